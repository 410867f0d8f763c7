package languages

import listeners.ItemClickListener

/** Passes the language screen's title-bar events on to its listener. */
class TitleBarClickHandler(params: LanguageParams) : ItemClickListener by params.listener
