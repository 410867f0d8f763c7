/*
 * Holds general settings values; the force-update flag defaults to 1 and the default language to
 * null.
 */
package app.dravetec.android.network.response.settingsResponse

data class general1(
    val title:String?,
    val website_terms_conditions_page_url:String?,
    val force_app_to_update_latest_version:Int? = 1,
    val default_language:String?=null
)
