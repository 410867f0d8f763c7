package app.bottombar

import model.BottomMenuItemConfig

interface OnMoreItemClickListener {
    fun onItemClick(item: BottomMenuItemConfig, position: Int)
}
