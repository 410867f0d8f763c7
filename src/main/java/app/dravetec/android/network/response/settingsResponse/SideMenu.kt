/*
 * The side-menu settings. MainMenuFragment uses primary_menu and secondary_menu when their status
 * is 1, and custom_cms_items when those give no items.
 */
package app.dravetec.android.network.response.settingsResponse

data class SideMenu(
    val enable_menu: Int? = null,
    val primary_menu_status: Int? = null,
    val secondary_menu_status: Int? = null,
    val primary_menu: List<BottomMenuItem>? = null,
    val secondary_menu: List<BottomMenuItem>? = null,
    val settings: Any? = null,
    val menu_type: String? = null,
    val custom_cms_items: List<BottomMenuItem>? = null
)

data class CustomerInformation(val enable_customer_information_bool: Int? = null)

data class BaseStyle(val button_text_color_object: ColorObject? = null)

class Discussion
