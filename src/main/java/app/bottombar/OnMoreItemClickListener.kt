/*
 * Receives a tapped item and its zero-based position from BottomMoreFragment.
 */
package app.bottombar

import menuconfig.BottomMenuItemConfig

interface OnMoreItemClickListener {
    fun onItemClick(item: BottomMenuItemConfig, position: Int)
}
