/*
 * Holds one attribute's icon name, label and id, plus its values and a separate selected list,
 * both starting empty.
 */
package app.dravetec.android.network.models

import app.dravetec.android.network.response.Values

class AttributeValues {
    var aIconName: String? = null
    var aLabel: String? = null
    var aId: String? = null
    var attributeList: ArrayList<Values> = ArrayList()
    var selectedAttributeList: ArrayList<Values> = ArrayList()

}
