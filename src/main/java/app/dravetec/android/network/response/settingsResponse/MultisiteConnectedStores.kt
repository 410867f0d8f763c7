/*
 * Describes one store connected in a multisite setup.
 */
package app.dravetec.android.network.response.settingsResponse

/**
 * is_parent and the five show_* fields are Int rather than Boolean, so callers compare them as
 * numbers.
 */
data class MultisiteConnectedStores(
    val client_id: String,
    val country_iso: String,
    val country_name: String,
    val secret: String,
    val app_name: String,
    val is_parent: Int,
    val app_icon_image: String,
    val site_url: String,
    val show_app_icon: Int,
    val show_app_name: Int,
    val show_country_flag: Int,
    val show_country_name: Int,
    val show_site_url: Int,
    val user_id: Int,
    val app_id: Int
)
