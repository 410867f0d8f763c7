package app.dravetec.android.network.response

data class GetAllPostResponse(val listposts: List<GetAllPagesResponseList>? = null, val attributes: List<Attributes> = listOf())

// A filter of the post list: categories, tags or an attribute, with its values.
data class Attributes(
    val id: String? = null,
    val label: String? = null,
    val icon_name: String? = null,
    val values: ArrayList<Values> = arrayListOf()
)

/**
 * Fields are var, unlike the other responses, so a Values can change in place.
 */
data class Values(var id: String? = null, var name: String? = null)
