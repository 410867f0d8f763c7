/*
 * Dismisses the sheet, then calls onDismiss on its callback when one is set.
 */
package app.dravetec.webview

internal class DismissDialogAction(private val dialog: LanguageConfirmSheet) : Function0<Unit> {

    override operator fun invoke() {
        dialog.dismiss()
        dialog.dismissCallback?.onDismiss()
    }
}
