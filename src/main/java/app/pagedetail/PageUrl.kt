/*
 * Single mutable holder for a url, which is null when built with no argument.
 */
package app.pagedetail

class PageUrl constructor(
    var url: String? = null,
)
