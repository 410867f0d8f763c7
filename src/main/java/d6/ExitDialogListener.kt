/*
 * Either choice dismisses the sheet; confirming also calls finishAffinity, closing this activity
 * and those beneath it in its task.
 */
package d6

import app.dravetec.android.ui.activities.HomeActivity
import app.dravetec.webview.LanguageConfirmSheet
import callback.BottomSheetListener

class ExitDialogListener(
    val dialog: LanguageConfirmSheet,
    val activity: HomeActivity,
) : BottomSheetListener {

    override fun onConfirm() {
        dialog.dismiss()
        activity.finishAffinity()
    }

    override fun onCancel() {
        dialog.dismiss()
    }
}
