/*
 * Pairs an optional AppData value with a required portal_data string.
 */
package app.dravetec.android.network.response.settingsResponse

data class ButtonColorObject(val app_data: AppData? = null, val portal_data: String)
