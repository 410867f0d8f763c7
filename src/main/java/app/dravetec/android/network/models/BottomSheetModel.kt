/*
 * Text for a dialog: title, description and two button labels, all nullable.
 */
package app.dravetec.android.network.models

class BottomSheetModel {
    var dialogTitle: String? = null
    var dialogDescription: String? = null
    var positiveButtonText: String? = null
    var negativeButtonText: String? = null
}
