/*
 * A post tag, and a list of tags whose entries may themselves be null.
 */
package app.dravetec.android.network.response

data class Tags(val id: String? = null, val name: String? = null)

data class TagsResponse(val tagsList: List<Tags?>? = null)
