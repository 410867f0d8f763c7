/*
 * Mutable holder of a side menu's content and look: items and sub-items, title texts, and paired
 * selected and unselected colors, font weights, shapes, font-size levels and image or text
 * visibility flags. ItemContentComposable reads one side of each pair by showSelectedStyle and
 * applies !! to the color and weight fields, so those must be set before a tile is drawn.
 */
package app.sidemenu

import model.BarColorSpec
import model.BarTextColor
import app.model.MenuItem

class SideMenuState {

    var title: String
        = ""

    var caption: String
        = ""

    var borderWeight: BarTextColor? = null
    var borderColor: BarColorSpec? = null

    var selectedBackgroundColor: BarColorSpec? = null
    var selectedFontWeight: BarTextColor? = null
    var selectedTextColor: BarColorSpec? = null
    var unselectedBackgroundColor: BarColorSpec? = null
    var unselectedFontWeight: BarTextColor? = null
    var unselectedTextColor: BarColorSpec? = null
    var selectedIconColor: BarColorSpec? = null
    var unselectedIconColor: BarColorSpec? = null

    var showSubtitle: Boolean = false
    var showBadge: Boolean = false

    var pressedColor: BarColorSpec? = null

    var items: List<MenuItem> = ArrayList()

    var fontFamily: String
        = ""

    var iconUrl: String
        = ""

    /**
     * Only clearSelection assigns this in the code shown, and always to false.
     */
    var hasSelection: Boolean = false
        private set

    var shape: String
        = ""

    var selectedShape: String
        = ""

    var subItems: List<MenuItem> = ArrayList()

    var selectedShowImage: Boolean = false
    var selectedShowText: Boolean = false

    var unselectedShowImage: Boolean = false
    var unselectedShowText: Boolean = false

    /**
     * A null level is treated as 2 when rendered; levels other than 2 or 3 get the smallest size.
     */
    var selectedFontSizeLevel: Int? = 2
    var unselectedFontSizeLevel: Int? = 2

    fun clearSelection() {
        hasSelection = false
    }
}
