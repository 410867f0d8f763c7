/*
 * A category of a post, with its parent, level and image.
 */
package app.dravetec.android.network.response

data class Categories(
    val id: String? = null,
    val name: String? = null,
    val parent: String? = null,
    val level: Int? = null,
    val image: Gallery? = null
)
