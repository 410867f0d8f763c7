package app.categories

import model.BarColorSpec
import model.BarTextColor

/**
 * Data holder for category page configuration.
 */
data class AMSCategoryValue(
    var uiType: Int = 0,
    var isInverted: Boolean = false,
    var hasBackground: Boolean = false,
    var isTextInSide: Boolean = false,
    var imageRatio: String? = null,
    var imageShape: String? = null,
    var colCount: Int? = 0,
    var uiLayout: Int? = 0,
    var backgroundColor: BarTextColor? = null,
    var imageOverlayColor: BarTextColor? = null,
    var tileBackColor: BarTextColor? = null,
    var textColor: BarColorSpec? = null,
    var showImage: Boolean = true
)
