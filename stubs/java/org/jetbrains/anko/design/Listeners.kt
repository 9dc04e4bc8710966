// Stand-in for Anko's design listener helpers (org.jetbrains.anko.design), which are not served: only the two classes DesignListeners.kt names.
package org.jetbrains.anko.design

import android.support.design.widget.TabLayout
import android.view.View
import android.view.ViewGroup

/** ViewGroup.OnHierarchyChangeListener whose handlers are set with the same-named builder calls. */
class __ViewGroup_OnHierarchyChangeListener : ViewGroup.OnHierarchyChangeListener {
    private var _onChildViewAdded: ((View?, View?) -> Unit)? = null
    private var _onChildViewRemoved: ((View?, View?) -> Unit)? = null

    override fun onChildViewAdded(parent: View?, child: View?) {
        _onChildViewAdded?.invoke(parent, child)
    }

    fun onChildViewAdded(listener: (View?, View?) -> Unit) {
        _onChildViewAdded = listener
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
        _onChildViewRemoved?.invoke(parent, child)
    }

    fun onChildViewRemoved(listener: (View?, View?) -> Unit) {
        _onChildViewRemoved = listener
    }
}

/** TabLayout.OnTabSelectedListener whose handlers are set with the same-named builder calls. */
class __TabLayout_OnTabSelectedListener : TabLayout.OnTabSelectedListener {
    private var _onTabSelected: ((TabLayout.Tab?) -> Unit)? = null
    private var _onTabUnselected: ((TabLayout.Tab?) -> Unit)? = null
    private var _onTabReselected: ((TabLayout.Tab?) -> Unit)? = null

    override fun onTabSelected(tab: TabLayout.Tab?) {
        _onTabSelected?.invoke(tab)
    }

    fun onTabSelected(listener: (TabLayout.Tab?) -> Unit) {
        _onTabSelected = listener
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        _onTabUnselected?.invoke(tab)
    }

    fun onTabUnselected(listener: (TabLayout.Tab?) -> Unit) {
        _onTabUnselected = listener
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        _onTabReselected?.invoke(tab)
    }

    fun onTabReselected(listener: (TabLayout.Tab?) -> Unit) {
        _onTabReselected = listener
    }
}
