/*
 * Callbacks for a tapped sort option, or for the close button.
 */
package app.sort

interface SortListener {
    fun onSortSelected(text: String, id: Int)
    fun onCancel()
}
