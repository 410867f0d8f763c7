package app.dravetec.webview

import app.pagedetail.PageItem

import java.util.Comparator

class PageTitleComparator : Comparator<PageItem> {
    override fun compare(searchResponse: PageItem, searchResponse1: PageItem): Int =
        compareValues(searchResponse.title, searchResponse1.title)
}
