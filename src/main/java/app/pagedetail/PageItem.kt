/*
 * Row data for the paged list, nestable through children; PageItemContent draws a bare PageItem()
 * for a row that has not loaded yet.
 */
package app.pagedetail

class PageItem constructor(
    var title: String? = null,
    var url: String? = null,
    var description: String? = null,
    var children: List<PageItem>? = null,
    var summary: String = "",
)
