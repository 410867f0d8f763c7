/*
 * Groups the appearance sections of the settings response. None of its properties carry
 * @SerializedName, so the JSON keys must match the property names exactly.
 */
package app.dravetec.android.network.response.settingsResponse

data class Appearance(
    val base_style: BaseStyle,
    val bottom_menu: BottomMenu,
    val discussion: Discussion,
    val home_screen: String,
    val reading: Reading,
    val side_menu: SideMenu,
    val customer_information: CustomerInformation
)
