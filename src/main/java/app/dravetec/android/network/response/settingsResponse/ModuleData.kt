/*
 * Carries module settings; each field is nullable and defaults to empty text or 0, and only
 * module_licence_id can be reassigned.
 */
package app.dravetec.android.network.response.settingsResponse

class ModuleData(
    val module_url: String? = "",
    var module_licence_id: String? = "",
    val module_account_key: String? = "",
    val module_script: String? = "",
    val show_chat_on_all_screen: Int? = 0,
    val android_app_id: String? = "",
    val android_api_key: String? = ""
)
