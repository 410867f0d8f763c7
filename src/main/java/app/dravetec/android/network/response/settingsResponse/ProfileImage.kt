/*
 * Wraps an optional profile image string, which is null when not supplied.
 */
package app.dravetec.android.network.response.settingsResponse

data class ProfileImage(
    val profile_image: String? = null
)
