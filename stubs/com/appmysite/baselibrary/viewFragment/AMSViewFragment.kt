// Stand-in for the maker's UI library (com.appmysite.baselibrary): the home screen's tab container. It
// holds the fragments of its FragmentTabAdapter in an inner container (R.id.ams_home_container) and the
// screens opened over each tab, which a tab keeps while another is shown.
package com.appmysite.baselibrary.viewFragment

import adapters.FragmentTabAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.dravetec.android.R

class AMSViewFragment @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var tabAdapter: FragmentTabAdapter? = null

    /** The tab shown; showing a tab again shows the screen last opened over it. */
    var currentPosition = 0
        set(value) {
            field = value
            val adapter = tabAdapter ?: return
            val top = adapter.openedFragments[value]?.lastOrNull() ?: return
            adapter.show(top, hidden = adapter.fragmentsByIndex[value])
        }

    init {
        addView(FrameLayout(context).apply { id = R.id.ams_home_container })
    }

    fun setViewAdapter(adapter: FragmentTabAdapter) {
        tabAdapter = adapter
    }

    /** Opens [fragment] over the current tab; with [addToBackStack], going back from it returns here. */
    fun openFragment(fragment: Fragment, addToBackStack: Boolean) {
        val adapter = tabAdapter!!
        adapter.fragmentManager.beginTransaction().add(R.id.ams_home_container, fragment).commitAllowingStateLoss()
        adapter.show(fragment, hidden = getFragment(currentPosition))
        if (addToBackStack) adapter.openedFragments.getOrPut(currentPosition) { ArrayList() }.add(fragment)
    }

    /** The screen shown on the tab at [position]. */
    fun getFragment(position: Int): Fragment? =
        tabAdapter?.run { openedFragments[position]?.lastOrNull() ?: fragmentsByIndex[position] }

    /** The root fragment of the tab at [position], once added. */
    fun findFragment(position: Int): Fragment? = tabAdapter?.fragmentManager?.findFragmentByTag("$position")

    /** Closes the screens opened over the tab at [position] and shows its root. */
    fun reloadFragment(position: Int) {
        val adapter = tabAdapter ?: return
        val opened = adapter.openedFragments.remove(position) ?: return
        adapter.show(adapter.fragmentsByIndex.getValue(position), hidden = null, removed = opened)
    }
}
