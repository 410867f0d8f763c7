/*
 * Carries the screenshot-prevention response as an untyped data list plus an integer status.
 */
package app.dravetec.android.network.response.settingsResponse

data class PreventScreenshotFeature(
    val `data`: List<Any>,
    val status: Int
)
