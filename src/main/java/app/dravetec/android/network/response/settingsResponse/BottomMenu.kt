/*
 * Models the bottom menu of the settings: whether it is on, its items and its style.
 * BottomMenuItem also serves the side menu, where children hold a sub-menu. MainMenuFragment shows
 * item_name, builds the icon path from item_icon_type and item_icon, and maps children the same
 * way.
 */
package app.dravetec.android.network.response.settingsResponse

/**
 * items defaults to an empty list and the style to an empty BottomMenuStyle, so neither is null
 * when the data leaves them out.
 */
data class BottomMenu(
    val enable_bottom_menu: Int? = null,
    val bottom_menu_items: List<BottomMenuItem> = listOf(),
    val bottom_menu_style: BottomMenuStyle = BottomMenuStyle()
)

// An item of the bottom menu or of the side menu.
data class BottomMenuItem(
    val status: Int? = null,
    val item_position: Int = 0,
    val item_name: String = "",
    val item_type: String? = null,
    val item_icon: String? = null,
    val item_icon_type: String? = null,
    val item_icon_flaticon_color: String? = null,
    val is_default: Int? = null,
    val web_view_url: String? = null,
    val invidual_selected_item_id: String? = null,
    val individual_selected_item_id: String? = null,
    val children: List<BottomMenuItem>? = null
)

/**
 * Styles the tab bar and its grid view: Int switches for text, icon and grid, the grid's column
 * count and tile shape, and ColorObject colours for normal and selected tiles.
 */
data class BottomMenuStyle(
    val bottom_menu_show_text: Int? = null,
    val bottom_menu_show_icon: Int? = null,
    val bottom_menu_icon_for_menu: String? = null,
    val bottom_menu_text_for_menu: String? = null,
    val bottom_menu_show_grid_view: Int? = null,
    val bottom_menu_grid_view_show_icon: Int? = null,
    val bottom_menu_grid_view_show_text: Int? = null,
    val bottom_menu_grid_view_column: Int? = null,
    val bottom_menu_grid_view_tile_shape: String? = null,
    val bottom_menu_grid_page_bg_color_object: ColorObject? = null,
    val bottom_menu_grid_view_bg_color_object: ColorObject? = null,
    val bottom_menu_grid_view_icon_color_object: ColorObject? = null,
    val bottom_menu_grid_view_icon_text_color_object: ColorObject? = null,
    val bottom_menu_grid_view_tile_background_color_object: ColorObject? = null,
    val bottom_menu_grid_view_tile_border_color_object: ColorObject? = null,
    val bottom_menu_grid_view_selected_icon_color_object: ColorObject? = null,
    val bottom_menu_grid_view_selected_icon_text_color_object: ColorObject? = null,
    val bottom_menu_grid_view_selected_tile_background_color_object: ColorObject? = null,
    val bottom_menu_grid_view_selected_tile_border_color_object: ColorObject? = null
)
