// Stand-in for the maker's colour/theme helper that R8 merged into a Glide package name (not Glide): turns
// the settings' colour objects into colour models and keeps the bottom bar's colours from the settings.
package com.bumptech.glide.manager

import app.dravetec.android.network.response.settingsResponse.AppData
import app.dravetec.android.network.response.settingsResponse.BottomMenuStyle
import app.dravetec.android.network.response.settingsResponse.ColorObject
import app.dravetec.android.network.response.settingsResponse.SettingsResponse
import model.BarColorSpec
import model.BarTextColor

object f_2 {
    /** The status-bar height in px, set by the window-insets listener. */
    @JvmField var j = 0

    private var style: BottomMenuStyle? = null

    /** Takes the colours of the bar from [settings]. */
    fun t(settings: SettingsResponse) {
        style = settings.appearance?.bottom_menu?.bottom_menu_style
    }

    /** All colours of [appData]: one colour, or a gradient through them. */
    fun m(appData: AppData?): BarTextColor {
        val colors = appData?.colors?.map { BarColorSpec(it.hex, it.alpha ?: 1f) } ?: return BarTextColor()
        colors.forEachIndexed { i, c -> c.stop = "${if (colors.size > 1) i * 100 / (colors.size - 1) else 0}%" }
        return BarTextColor(colors.toMutableList(), 180f, if (colors.size > 1) 2 else 1)
    }

    /** The first colour of [appData], or null if it has none. */
    fun o(appData: AppData?): BarTextColor? =
        appData?.colors?.firstOrNull()?.let { BarTextColor(mutableListOf(BarColorSpec(it.hex, it.alpha ?: 1f))) }

    fun n(hex: String) = BarTextColor(mutableListOf(BarColorSpec(hex, 1f)))

    /** The plain background. */
    fun p() = n("#FFFFFF")

    /** The background of the positive button. */
    fun k(): BarTextColor? = n("#000000")

    /** The bar's background. */
    fun d() = BarTextColor(mutableListOf(BarColorSpec(f(), e())))

    fun e(): Float? = color(style?.bottom_menu_grid_view_bg_color_object)?.alpha ?: 1f
    fun f(): String? = color(style?.bottom_menu_grid_view_bg_color_object)?.hex ?: "#FFFFFF"
    fun g(): String? = color(style?.bottom_menu_grid_view_icon_text_color_object)?.hex ?: "#5F6368"
    fun h(): String? = color(style?.bottom_menu_grid_view_icon_color_object)?.hex ?: "#5F6368"
    fun i(): String? = color(style?.bottom_menu_grid_view_selected_icon_text_color_object)?.hex ?: "#000000"
    fun j(): String? = color(style?.bottom_menu_grid_view_selected_icon_color_object)?.hex ?: "#000000"

    private fun color(c: ColorObject?) = c?.app_data?.colors?.firstOrNull()
}
