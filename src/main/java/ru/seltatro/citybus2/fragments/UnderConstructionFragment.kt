package ru.seltatro.citybus2.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.seltatro.citybus2.R
import ru.seltatro.citybus2.tools.BaseFragmentAbstract

/**
 * Placeholder page for drawer items whose screen is not written yet (nav_subs). It shows a static
 * layout, needs no injection and has no options menu. MainActivity creates it through
 * createInstance, so it keeps the no-argument constructor.
 */
class UnderConstructionFragment : BaseFragmentAbstract(titleId = R.string.fragment_title_under_construction) {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_under_construction, container, false)
    }
}
