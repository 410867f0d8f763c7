/*
 * Mutable holder for one page's display data; PageDetailTitleContent hands it to the detail view's
 * listener when its title tile is clicked. Every field has a default, so PageData() builds an
 * empty page with type 3, two columns, empty lists and all three flags false. key is the only
 * field that cannot change after construction.
 */
package app.pagedetail

import app.sort.Node
import model.BarTextColor
import java.util.ArrayList

class PageData constructor(
    var type: Int = 3,
    var title: String? = null,
    val key: String = "",
    var subtitle: String? = null,
    var description: String? = null,
    var count: Int? = null,
    var imageUrl: String? = null,
    var image: BarTextColor? = null,
    var background: BarTextColor? = null,
    var buttonText: String? = null,
    var columns: Int = 2,
    var tags: List<String> = listOf(),
    var paddingStart: Float? = null,
    var paddingEnd: Float? = null,
    var hint: String? = null,
    var icon: BarTextColor? = null,
    var blocks: ArrayList<String> = arrayListOf(),
    var footerBlocks: ArrayList<Node> = arrayListOf(),
    var color: BarTextColor? = null,
    var link: String? = null,
    var children: ArrayList<PageNode> = arrayListOf(),
    var visible: Boolean = false,
    var enabled: Boolean = false,
    var selected: Boolean = false,
    var date: String? = null,
    var author: String? = null,
    var categories: ArrayList<Node> = arrayListOf(),
)
