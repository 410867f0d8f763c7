/*
 * Holds reading settings: the default home page, the featured post and the posts-per-page count.
 */
package app.dravetec.android.network.response.settingsResponse

data class Reading(
    val default_home_page: String,
    val featured_post: Int,
    val posts_per_page: Int
)
