package dialogs

import app.dravetec.android.network.models.AttributeValues
import app.dravetec.android.network.models.ValueListFilter

/** The filter screen's contract with the post list: the applied filter, the one being edited, the result. */
interface SortDialogListener {
    fun getAppliedFilter(): ValueListFilter
    fun getWorkingFilter(): ValueListFilter
    fun onAttributesChanged(list: ArrayList<AttributeValues>)
    /**
     * Optional: it defaults to a no-op, so implementers override it only if a reset needs work.
     */
    fun onReset() {}
}
