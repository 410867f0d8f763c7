package menuconfig

/** One entry of the bottom menu: its title, its icon, whether it is the default tab and whether its icon takes the bar's colours. */
class BottomMenuItemConfig {
    var name: String? = null
    var iconPath: String? = null
    var isDefault: Int? = null
    var useDefaultIconColor = true
    /**
     * Never null: a missing name gives an empty title.
     */
    val iconTitle: String get() = name ?: ""
}
