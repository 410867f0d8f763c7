package listeners

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** What a title bar reports: its buttons, its search field. */
interface ItemClickListener {
    /**
     * Every callback defaults to doing nothing, so a delegate may override any subset of them.
     */
    fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton) {}
    fun onRightButtonClick(rightButton: AMSTitleBar.RightButton) {}
    fun onSearchTextChanged(query: String?) {}
    fun onSearchClosed() {}
    fun onBackClick() {}
    fun onMenuClick() {}
}
