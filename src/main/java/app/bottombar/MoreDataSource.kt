/*
 * Supplies the item list and an optional styling config to BottomMoreFragment.
 */
package app.bottombar

import menuconfig.BottomMenuConfig
import menuconfig.BottomMenuItemConfig

interface MoreDataSource {
    val moreList: List<BottomMenuItemConfig>
    val moreBottomBar: BottomMenuConfig?
}
