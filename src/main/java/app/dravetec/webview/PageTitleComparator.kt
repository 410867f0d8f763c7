/*
 * Orders PageItem objects by title in natural string order, with null titles first.
 */
package app.dravetec.webview

import app.pagedetail.PageItem

import java.util.Comparator

class PageTitleComparator : Comparator<PageItem> {
    override fun compare(first: PageItem, second: PageItem): Int =
        compareValues(first.title, second.title)
}
