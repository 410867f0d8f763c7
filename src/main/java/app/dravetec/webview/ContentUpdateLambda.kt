/*
 * Wraps the sheet's renderContent in a composable lambda and runs it with the stored change bits,
 * ignoring the changed value the caller passes in.
 */
package app.dravetec.webview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal class ContentUpdateLambda(private val dialog: LanguageConfirmSheet, private val changedBits: Int) : Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = { dialog.renderContent() }

    override operator fun invoke(composer: Composer, changed: Int) {
        composableLambdaInstance(0, false, content).invoke(composer, changedBits or 1)
    }
}
