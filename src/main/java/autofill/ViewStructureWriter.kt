/*
 * Forwards each call unchanged to the matching ViewStructure method, giving one place to set child
 * counts, child nodes, bounds and ids.
 */
package autofill

import android.view.ViewStructure

object ViewStructureWriter {
    /**
     * Returns the index of the first child slot added, and newChild indexes start there.
     */
    fun addChildCount(viewStructure: ViewStructure, num: Int): Int {
        return viewStructure.addChildCount(num)
    }

    fun newChild(viewStructure: ViewStructure, index: Int): ViewStructure? {
        return viewStructure.newChild(index)
    }

    fun setDimens(
        viewStructure: ViewStructure,
        left: Int,
        top: Int,
        scrollX: Int,
        scrollY: Int,
        width: Int,
        height: Int
    ) {
        viewStructure.setDimens(left, top, scrollX, scrollY, width, height)
    }

    fun setId(viewStructure: ViewStructure, id: Int, idPackage: String?, idType: String?, idEntry: String?) {
        viewStructure.setId(id, idPackage, idType, idEntry)
    }
}
