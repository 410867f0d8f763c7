package app.settings

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** What the settings screen reports: shown, a row tapped, the title-bar button tapped. */
interface SettingsContract {
    fun onSettingsShown()
    fun openNotificationsPage()
    fun openAdditionalOptionPage()
    fun openProfilePage()
    fun openSitePage()
    fun openLanguagePage()
    fun openTermsPage()
    /**
     * Gets the kind of left button tapped, so one callback serves every title-bar style.
     */
    fun onTitleBarAction(type: AMSTitleBar.LeftButton)
}
