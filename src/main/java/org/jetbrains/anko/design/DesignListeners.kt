/*
 * Adds extension functions that register listeners on design-library widgets. The offset version
 * passes the lambda straight through. The other two build a listener object, run the caller's init
 * block on it, then install it.
 */
package org.jetbrains.anko.design

import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.TabLayout

public fun AppBarLayout.onOffsetChanged(l: (AppBarLayout, Int) -> Unit): Unit = addOnOffsetChangedListener(l)

public fun CoordinatorLayout.onHierarchyChangeListener(init: __ViewGroup_OnHierarchyChangeListener.() -> Unit) =
        __ViewGroup_OnHierarchyChangeListener().apply { init() }.let { setOnHierarchyChangeListener(it) }


public fun TabLayout.onTabSelectedListener(init: __TabLayout_OnTabSelectedListener.() -> Unit) =
        __TabLayout_OnTabSelectedListener().apply { init() }.let { setOnTabSelectedListener(it) }
