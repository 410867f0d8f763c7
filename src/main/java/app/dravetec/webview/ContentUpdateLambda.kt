package app.dravetec.webview

import androidx.compose.runtime.Composer

internal class ContentUpdateLambda(private val dialog: LanguageConfirmSheet, private val changedBits: Int) : Function2<Composer, Int, Unit> {

    override operator fun invoke(composer: Composer, changed: Int) {
        dialog.RenderContent(composer, changedBits or 1)
    }
}
