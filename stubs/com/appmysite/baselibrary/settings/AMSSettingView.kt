// Stand-in for the maker's UI library (com.appmysite.baselibrary): the settings screen, drawn from a
// SettingsViewState: its title bar, one row per enabled entry (tapping it calls the SettingsContract), the
// app version.
package com.appmysite.baselibrary.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.settings.SettingsContract
import app.settings.SettingsViewState
import com.appmysite.baselibrary.addRow
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import listeners.ItemClickListener

class AMSSettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val titleBar = AMSTitleBar(context)
    private val rows = LinearLayout(context).apply { orientation = VERTICAL }
    private val version = TextView(context)

    init {
        orientation = VERTICAL
        addView(titleBar)
        addView(rows)
        addView(version)
    }

    /** Shows [state]. */
    fun b(state: SettingsViewState) {
        val l: SettingsContract? = state.listener
        titleBar.setTitleBarHeading(state.title)
        titleBar.setLeftButton(state.leftButton)
        titleBar.setTitleBarListener(object : ItemClickListener {
            override fun onLeftButtonClick(b: AMSTitleBar.LeftButton) {
                l?.onTitleBarAction(b)
            }
        })
        rows.removeAllViews()
        if (state.chatEnabled) rows.addRow(state.chatTitle) { l?.openProfilePage() }
        if (state.languageEnabled) rows.addRow(state.languageTitle, state.selectedLanguage) { l?.openLanguagePage() }
        if (state.siteEnabled) rows.addRow(state.siteTitle, state.siteValue) { l?.openSitePage() }
        if (state.notificationsEnabled) rows.addRow(state.notificationsTitle) { l?.openNotificationsPage() }
        rows.addRow(state.pushNotificationsTitle, if (state.pushNotificationsEnabled) "On" else "Off") {
            l?.openNotificationsPage()
        }
        if (state.additionalOptionEnabled) rows.addRow(state.additionalOptionTitle) { l?.openAdditionalOptionPage() }
        if (state.termsEnabled) rows.addRow(state.termsTitle) { l?.openTermsPage() }
        version.text = state.versionText
        l?.onSettingsShown()
    }
}
