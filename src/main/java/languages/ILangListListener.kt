package languages

import listeners.ItemClickListener

/** The language screen's listener: its title bar, and a language picked (to be confirmed or cancelled). */
interface ILangListListener : ItemClickListener {
    /**
     * The caller has already moved the mark to this language; onChangeCancel moves it back,
     * onLanguageChangeConfirm keeps it.
     */
    fun showLanguageSheet(
        languageName: String,
        languageCode: String,
        languageTitle: String,
        onChangeCancel: () -> Unit,
        onLanguageChangeConfirm: () -> Unit,
    )
}
