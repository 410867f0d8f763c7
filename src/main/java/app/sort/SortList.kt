/*
 * Carries the nullable list of options the sort sheet renders.
 */
package app.sort

class SortList {
    var sortItems: List<SortItem>? = null
}
