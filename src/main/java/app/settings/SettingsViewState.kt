package app.settings

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** What the settings screen shows: its title bar, the rows the settings enable, their titles and values. */
class SettingsViewState {
    /**
     * Null until a host assigns it, so any call through it must allow for there being none.
     */
    var listener: SettingsContract? = null
    var leftButton = AMSTitleBar.LeftButton.BACK
    var title = ""
    var versionText = ""
    var selectedLanguage = ""
    var siteValue = ""
    /**
     * Every row flag starts false, so each row stays hidden until the settings turn it on.
     */
    var notificationsEnabled = false
    var pushNotificationsEnabled = false
    var chatEnabled = false
    var termsEnabled = false
    var languageEnabled = false
    var siteEnabled = false
    var additionalOptionEnabled = false
    var chatTitle = ""
    var siteTitle = ""
    var additionalOptionTitle = ""
    var pushNotificationsTitle = ""
    var notificationsTitle = ""
    var languageTitle = ""
    var termsTitle = ""
}
