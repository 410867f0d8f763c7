/*
 * Calls onCancel on the sheet's dismiss callback when one is set.
 */
package app.dravetec.webview

internal class CancelCallbackAction(private val dialog: LanguageConfirmSheet) : Function0<Unit> {

    override operator fun invoke() {
        dialog.dismissCallback?.onCancel()
    }
}
