/*
 * Mutable tree node with a title, URL, selection flag and optional children, all exposed as public
 * JVM fields.
 */
package app.sort

class Node {
    @JvmField
    var title: String? = null

    fun setTitle(title: String?) {
        this.title = title
    }

    @JvmField
    var url: String? = null

    fun setUrl(url: String?) {
        this.url = url
    }

    @JvmField
    var selected: Boolean = false

    @JvmField
    var children: List<Node>? = null
}
