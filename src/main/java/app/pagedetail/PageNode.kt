/*
 * Tree node holding a title and url with nested children; PageData.children is a list of these,
 * and each node starts with no children.
 */
package app.pagedetail

class PageNode {
    var title: String? = null

    var url: String? = null

    var children: ArrayList<PageNode> = arrayListOf()
}
