/*
 * The close-button action for FullViewFragment. It restores the HomeActivity bottom bar, then
 * hands the fragment to pushFragment, but only while the fragment is attached.
 */
package app.dravetec.webview

import app.dravetec.android.ui.activities.HomeActivity
import logging.AppLogger

class RemoveFragmentAction(private val fragment: FullViewFragment) : () -> Unit {
    override fun invoke() {
        (fragment.activity as? HomeActivity)?.updateBottomBarVisibility()
        try {
            // Guards requireActivity, which would throw once the fragment is detached.
            if (fragment.isAdded){// Check if fragment is attached
                AppLogger.log("CustomApp", "Inside Remove")
                (fragment.requireActivity() as HomeActivity).pushFragment(fragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
