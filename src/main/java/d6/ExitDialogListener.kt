package d6

import app.dravetec.android.ui.activities.HomeActivity
import app.dravetec.webview.ConfirmDialog
import g6.DismissCallback

class ExitDialogListener(
    val dialog: ConfirmDialog,
    val activity: HomeActivity,
) : DismissCallback {

    override fun onConfirm() {
        dialog.dismiss()
        activity.finishAffinity()
    }

    override fun onCancel() {
        dialog.dismiss()
    }
}
