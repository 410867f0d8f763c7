/*
 * Two nullable lists of hash strings, one for categories and one for tags.
 */
package app.dravetec.android.network.models

class FilterModel {
    var filterCategoryPostHashList: ArrayList<String>? = null
    var filterTagPostHashList: ArrayList<String>? = null
}
