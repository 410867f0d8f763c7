package app.bottombar

import model.BottomMenuConfig
import model.BottomMenuItemConfig

interface MoreDataSource {
    val moreList: List<BottomMenuItemConfig>
    val moreBottomBar: BottomMenuConfig?
}
