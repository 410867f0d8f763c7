package app.model

/** A side-menu entry: its title (shown with toString()), its icon, whether the icon is tinted, its sub-menu. */
class MenuItem(
    var title: Any? = null,
    var imageUrl: String? = null,
    var tintIcon: Boolean = false,
    var children: List<MenuItem>? = null,
)
