package listeners

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** What a title bar reports: its buttons, its search field. */
interface ItemClickListener {
    fun onLeftButtonClick(b: AMSTitleBar.LeftButton) {}
    fun onRightButtonClick(b: AMSTitleBar.RightButton) {}
    fun onSearchTextChanged(q: String?) {}
    fun onSearchClosed() {}
    fun onBackClick() {}
    fun onMenuClick() {}
}
