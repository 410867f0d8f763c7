/*
 * The list of a user's apps; each UserApp gives its id, name, image, client credentials and
 * website technology code.
 */
package app.dravetec.android.network.response

data class AllAppsResponse(val code: Int = 0, val data: List<UserApp>? = null)

data class UserApp(
    val id: Int = 0,
    val app_name: String? = null,
    val client_id: String? = null,
    val client_secret: String? = null,
    val image: String? = null,
    val website_technology: Int = 0
)

class LogOutResponse
