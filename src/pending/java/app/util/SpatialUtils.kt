/*
 * Two static checks over Compose semantics nodes. One derives a value from each consecutive pair
 * of nodes, folds these values and compares two components of the result. The other tests a node
 * for collection or selectable-group properties.
 */
package app.util

import a3.k_2
import d2.m_2
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import i1.c_2

object SpatialUtils {
    // True if neighbouring items lie further apart along X than along Y
    @JvmStatic
    fun isHorizontallyStacked(list: ArrayList<SemanticsNode>): Boolean {
        // An empty or single-node list returns true at once. This guard also means x gets at least
        // one entry, so the reduce below cannot throw on an empty list.
        if (list.size < 2) return true
        
        val x = mutableListOf<c_2>()
        var p = list[0]
        for (i in 1 until list.size) {
            val c = list[i]
            val dX = Math.abs(c_2.c(p.e().b()) - c_2.c(c.e().b()))
            val dY = Math.abs(c_2.d(p.e().b()) - c_2.d(c.e().b()))
            x.add(c_2(k_2.f(dX, dY)))
            p = c
        }
        
        // Sum all distance deltas
        val r = if (x.size == 1) x[0].a else x.reduce { s, v -> c_2(c_2.f(s.a, v.a)) }.a
        
        return c_2.d(r) < c_2.c(r)
    }
    
    @JvmStatic
    fun hasCollectionInfo(r: SemanticsNode): Boolean {
        return m_2.a(r.h(), SemanticsProperties.CollectionInfo) != null ||
               m_2.a(r.h(), SemanticsProperties.SelectableGroup) != null
    }
}
