package app.dravetec.android.network.models

import app.dravetec.android.network.response.Values
import com.google.gson.Gson

// The filters of the post list: the categories, tags and attributes, and which are selected.
class ValueListFilter {
    var categoriesList: ArrayList<Values>? = null
    var tagList: ArrayList<Values>? = null
    var attributeList: ArrayList<AttributeValues> = ArrayList()
    var fromCategory: Boolean = false
    var fromTags: Boolean = false

    /**
     * A copy made by a Gson round trip shares no list with this filter, so editing the copy leaves
     * this one unchanged.
     */
    fun deepCopy(): ValueListFilter = Gson().let { it.fromJson(it.toJson(this), ValueListFilter::class.java) }
}
