/*
 * Holds the bottom bar's settings and its "More" sheet's settings in one mutable class, filled
 * through two builders. Each setter changes the builder's current config and returns the builder,
 * so calls chain. build() returns that config and starts a new one, so one build's settings never
 * reach the next. Both builders are process-wide objects, so a config must be set and built in one
 * unbroken run of calls.
 */
package menuconfig

import model.BarColorSpec
import model.BarTextColor

/** The bottom bar: its items, colours and what its tabs show; for the "More" sheet, its colours and layout. */
class BottomMenuConfig {
    var items: List<BottomMenuItemConfig> = emptyList()
    var iconColor: BarColorSpec? = null
    var selectedIconColor: BarColorSpec? = null
    var textColor: BarColorSpec? = null
    var selectedTextColor: BarColorSpec? = null
    var backgroundColor: BarColorSpec? = null
    var showText = true
    var showIcon = true
    var tileShape = 1
    var moreMenuItem: BottomMenuItemConfig? = null
    var moreViewBackgroundColor: BarTextColor? = null
    var moreBottomContainerBackground: BarTextColor? = null
    var moreBottomBarItemBackground: BarTextColor? = null
    var moreBottomBarToggleBackground: BarTextColor? = null
    var moreViewDividerColor: BarColorSpec? = null
    var moreBottomIconColor: BarColorSpec? = null
    var moreBottomBarTitleColor: BarColorSpec? = null
    var moreBottomSelectedColor: BarColorSpec? = null
    var moreBottomUnselectedColor: BarColorSpec? = null
    var moreBottomBarTextColor: BarColorSpec? = null
    /**
     * Null until MoreMenuBuilder.setShowGrid sets it, so a reader must handle "not set" as well as
     * true and false.
     */
    var moreBottomToggableView: Boolean? = null
    /**
     * Holds the column count from MoreMenuBuilder.setColumns; it is null until that call.
     */
    var moreBottomLayoutStyle: Int? = null

    /** Builds the bar's config; build() hands it out and starts a new one. */
    object Builder {
        private var config = BottomMenuConfig()
        /**
         * Runs the block with the current config as receiver, and apply returns the builder itself
         * for chaining.
         */
        private fun set(block: BottomMenuConfig.() -> Unit) = apply { config.block() }

        fun setItems(items: List<BottomMenuItemConfig>) = set { this.items = items }
        fun setIconColor(c: BarColorSpec) = set { iconColor = c }
        fun setSelectedIconColor(c: BarColorSpec) = set { selectedIconColor = c }
        fun setTextColor(c: BarColorSpec) = set { textColor = c }
        fun setSelectedTextColor(c: BarColorSpec) = set { selectedTextColor = c }
        fun setBackgroundColor(c: BarColorSpec) = set { backgroundColor = c }
        fun setShowText(show: Boolean) = set { showText = show }
        fun setShowIcon(show: Boolean) = set { showIcon = show }
        /**
         * also hands out the filled config before the field is replaced by an empty one.
         */
        fun build() = config.also { config = BottomMenuConfig() }
    }

    /** Builds the "More" sheet's config; build() hands it out and starts a new one. */
    object MoreMenuBuilder {
        private var config = BottomMenuConfig()
        private fun set(block: BottomMenuConfig.() -> Unit) = apply { config.block() }

        /**
         * Setter names here do not match the field names they write. For example, setTextColor
         * writes moreBottomBarTitleColor, setIconColor writes moreBottomUnselectedColor and
         * setTileBorder writes moreBottomBarTextColor, so a reader of the config must use this
         * mapping.
         */
        fun setBackground(c: BarTextColor) = set { moreBottomContainerBackground = c }
        fun setPageBackground(c: BarTextColor) = set { moreViewBackgroundColor = c }
        fun setTileBackground(c: BarTextColor) = set { moreBottomBarItemBackground = c }
        fun setSelectedTileBackground(c: BarTextColor) = set { moreBottomBarToggleBackground = c }
        fun setTextColor(c: BarColorSpec) = set { moreBottomBarTitleColor = c }
        fun setSelectedTextColor(c: BarColorSpec) = set { moreBottomSelectedColor = c }
        fun setIconColor(c: BarColorSpec) = set { moreBottomUnselectedColor = c }
        fun setSelectedIconColor(c: BarColorSpec) = set { moreBottomIconColor = c }
        fun setTileBorder(c: BarColorSpec) = set { moreBottomBarTextColor = c }
        fun setSelectedTileBorder(c: BarColorSpec) = set { moreViewDividerColor = c }
        fun setShowGrid(show: Boolean) = set { moreBottomToggableView = show }
        /**
         * Writes the same showIcon and showText fields as the bar's builder, but on this builder's
         * own config object.
         */
        fun setShowIcon(show: Boolean) = set { showIcon = show }
        fun setShowText(show: Boolean) = set { showText = show }
        fun setColumns(columns: Int) = set { moreBottomLayoutStyle = columns }
        fun setTileShape(shape: Int) = set { tileShape = shape }
        fun setMenuItem(item: BottomMenuItemConfig) = set { moreMenuItem = item }
        fun build() = config.also { config = BottomMenuConfig() }
    }
}
