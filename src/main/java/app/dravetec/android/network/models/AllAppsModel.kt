/*
 * Paging and search parameters for listing apps; every field is nullable, search is serialised as
 * search_field.
 */
package app.dravetec.android.network.models

import com.google.gson.annotations.SerializedName

data class AllAppsModel(
    @SerializedName("page")
    val page: Int? = null,
    @SerializedName("limit")
    val limit: Int? = null,
    @SerializedName("search_field")
    val search: String? = null,
    @SerializedName("product")
    val product: String? = null,
)
