package app.dravetec.android.network.response.settingsResponse

// A colour setting: app_data holds one colour, or the stops of a gradient.
data class ColorObject(val app_data: AppData? = null)

data class AppData(val colors: List<AppColor>? = null)

/**
 * Hex and alpha are separate, and either may be absent.
 */
data class AppColor(val hex: String? = null, val alpha: Float? = null)
