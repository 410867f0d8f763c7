/*
 * Two item callbacks, each given the PageItem the click concerns.
 */
package app.categories

import app.pagedetail.PageItem

interface TagClickListener {
    fun onItemClick(item: PageItem)
    fun onArrowClick(item:PageItem)
}
