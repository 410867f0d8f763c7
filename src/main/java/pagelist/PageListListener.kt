package pagelist

import app.pagedetail.PageItem
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** What the page list view reports: its title-bar buttons, taps on a page or on its arrow, reloads, load results. */
interface PageListListener {
    fun onReset()
    fun onRightButtonClick()
    fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton)
    fun onPageClick(selectedItem: PageItem)
    fun onArrowClick(selectedItem: PageItem)
    /**
     * These three default to doing nothing; the five above must be implemented.
     */
    fun reload() {}
    fun onLoadError() {}
    fun onLoadComplete() {}
}
