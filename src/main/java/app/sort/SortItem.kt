/*
 * Holds one sort option: its display name, the id passed back on selection, and whether it shows
 * as checked. The no-arg constructor gives a null name, id 0 and unchecked.
 */
package app.sort

data class SortItem(val sortName: String?,
                    val sortId: Int,
                    var sortCheck: Boolean
) {
    constructor() : this(null, 0, false,)

    override fun hashCode(): Int {
        var result = sortId.hashCode()
        result = 31 * result + (sortName?.hashCode() ?: 0)
        result = 31 * result + (if (sortCheck) 1 else 0)
        return result
    }

    override fun toString(): String =
        "AMSValueList(sortId=$sortId, sortName=$sortName, sortCheck=$sortCheck)"
}
