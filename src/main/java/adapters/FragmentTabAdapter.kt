package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** The home screen's tabs: the root fragment of each tab, the one shown, and the screens opened over each tab. */
class FragmentTabAdapter(val fragmentManager: FragmentManager) {
    /**
     * Tab index to that tab's root fragment; setFragment fails on an index that was never added.
     */
    val fragmentsByIndex = HashMap<Int, Fragment>()
    var currentFragment: Fragment? = null
    /** The screens opened over each tab's root, the last one on top. */
    val openedFragments = HashMap<Int, ArrayList<Fragment>>()

    fun addFragment(f: Fragment, position: Int) {
        fragmentsByIndex[position] = f
    }

    /** Goes back from [f], opened over the tab at [position], to the screen under it. */
    fun setFragment(f: Fragment, position: Int) {
        // getValue throws NoSuchElementException if no root was added for this tab.
        val root = fragmentsByIndex.getValue(position)
        // Throws IllegalStateException when asked to go back from the root itself.
        check(f !== root) { "nothing under the root of tab $position" }
        openedFragments[position]?.remove(f)
        // Shows the topmost screen still opened over the tab, else its root; e.g. opened [A, B],
        // back from B shows A.
        show(openedFragments[position]?.lastOrNull() ?: root, hidden = null, removed = listOf(f))
    }

    /** Shows [f], hiding [hidden] and removing [removed]. */
    fun show(f: Fragment, hidden: Fragment?, removed: List<Fragment> = emptyList()) {
        val transaction = fragmentManager.beginTransaction()
        hidden?.let { transaction.hide(it) }
        removed.forEach { transaction.remove(it) }
        // Commits even after the state is saved, so this change can be lost when the activity is
        // restored.
        transaction.show(f).setPrimaryNavigationFragment(f).commitAllowingStateLoss()
        currentFragment = f
    }
}
