/*
 * Shows a money-history screen by inflating a fixed layout and injecting dependencies through the
 * app component once the fragment is created. The calendar and add menu items go to handlers that
 * only show a short "not allowed yet" toast, and every other item is passed to the base class.
 */
package ru.seltatro.citybus2.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import ru.seltatro.citybus2.R
import ru.seltatro.citybus2.di.MyApp
import ru.seltatro.citybus2.tools.BaseFragmentAbstract

@Deprecated("doesn't used")
class MoneyHistoryFragment : BaseFragmentAbstract(R.menu.nav_money_activity, titleId = R.string.fragment_title_money_history) {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_money_history, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApp.instance.component.inject(this)
    }

    /**
     * A null item has a null id and falls through to the superclass. Both handlers return false,
     * so the selection is reported as not consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean = when(item?.itemId) {
        R.id.action_calendar -> onCalendarClicked()
        R.id.action_add -> onAddClicked()
        else -> super.onOptionsItemSelected(item)
    }

    private fun onCalendarClicked(): Boolean {
        Toast.makeText(context, R.string.not_allowed_yet, Toast.LENGTH_SHORT).show()
        return false
    }

    private fun onAddClicked(): Boolean {
        Toast.makeText(context, R.string.not_allowed_yet, Toast.LENGTH_SHORT).show()
        return false
    }
}
