package languages

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** The language screen's listener, title bar and the language in use. */
class LanguageParams(
    val listener: ILangListListener,
    val leftButton: AMSTitleBar.LeftButton?,
    val heading: String,
    val languageName: String,
)
