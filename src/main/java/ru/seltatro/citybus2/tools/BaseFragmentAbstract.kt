/*
 * Base fragment that asks for an options menu only when menuOptionsId is given and runs
 * onInitEvents once the host activity is created. By default that hook binds ButterKnife to the
 * fragment's view. Menu items go to a single listener set by setOnActionMenu, and titleId defaults
 * to the app name.
 */
package ru.seltatro.citybus2.tools

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.MenuItem
import android.view.View

import butterknife.ButterKnife

import ru.seltatro.citybus2.R

/**
 * @param menuOptionsId Menu options id
 * @param initButter init butterknife
 */
abstract class BaseFragmentAbstract
(
        val menuOptionsId: Int? = null,
        private val initButter: Boolean = true,
        val titleId: Int = R.string.app_name
) : Fragment() {

    private var onActionMenu: ((MenuItem) -> Boolean)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (menuOptionsId != null)
            setHasOptionsMenu(true)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onInitEvents()
    }

    /**
     * Same like activity ButterKnife - init event.
     * change method instead onViewCreated or other
     */
    open fun onInitEvents(){
        if(initButter)
            // view!! throws if onCreateView gave no view, so fragments with initButter true must
            // supply one.
            ButterKnife.bind(this, this.view!!)
    }

    fun setOnActionMenu(listener: (MenuItem) -> Boolean) {
        onActionMenu = listener
    }

    fun onActionMenuHandler (item: MenuItem): Boolean {
        // False means the item was not handled, since no listener is set.
        if (onActionMenu == null) return false

        return onActionMenu!!.invoke(item)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    // The cast throws if the host is not a BaseActivityAbstract.
    fun getBaseActivity() = super.getActivity() as BaseActivityAbstract
}
