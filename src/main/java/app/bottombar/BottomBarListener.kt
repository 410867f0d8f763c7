package app.bottombar

import android.view.View
import menuconfig.BottomMenuItemConfig

/** What the bottom bar reports: a tab tapped (its view's id is the tab index), the "More" tab tapped twice, an item of the "More" sheet. */
interface BottomBarListener {
    fun onMoreClick(view: View)
    /**
     * Passes on the position the More sheet gives with the item.
     */
    fun onMenuItemSelected(item: BottomMenuItemConfig, index: Int)
    fun onUrlSelected(msg: String)
    fun onBottomBarClick(view: View)
}
