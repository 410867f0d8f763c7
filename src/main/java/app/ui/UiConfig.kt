package app.ui

/** Sizes measured at run time: the status-bar (title-bar offset) height in px. */
object UiConfig {
    /**
     * Stays 0 until measured at run time; anything offset by it starts at the very top until then.
     */
    var titleBarHeight = 0
}
