/*
 * Tests the settings screen, reached by tapping More and then Settings after a demo launch. Tests
 * edit the add-ons of CmsServer.settings before opening it. WebEngine is installed as a shadow,
 * and the terms test expects a loaded page to show as the text "[web page <url>]".
 */
package app.dravetec.android

import app.dravetec.android.ui.activities.HomeActivity
import app.dravetec.webview.TermsFragment
import cms.CmsServer
import launcher.AppLauncher
import launcher.WebEngine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

// The settings screen (J12) and what its rows open: language (J13), multi-site picker (J14), terms (J15).
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WebEngine::class])
class SettingsTest {
    private val device = AppLauncher()

    @After
    fun reloadServerData() = CmsServer.load()

    /**
     * A getter, so each use reads the current data object, which load() replaces after every test.
     */
    private val addOns get() = CmsServer.settings.getAsJsonObject("billing").getAsJsonObject("subscription_add_ons")

    private fun openSettings() {
        device.start("dravetec-demo", "demo-secret")
        assertTrue(device.act("More"))
        assertTrue(device.act("Settings"))
    }

    @Test
    fun rowsFollowSettings() {
        addOns.getAsJsonObject("customer_support_modules").getAsJsonObject("chatSetting").addProperty("chatLinkTextInSettings", "Talk to us")
        openSettings()
        assertTrue(device.shown().containsAll(listOf("Talk to us", "Terms and conditions")))
        // Multi-site is off in these settings, so no "Site" row is shown.
        assertFalse(device.shown().contains("Site"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun languageChoiceRestartsHomeInItAndIsSaved() {
        openSettings()
        assertTrue(device.act("Language"))
        // Choosing "Suomi" and tapping Continue should restart home with the Finnish date and save
        // "fi" under "langLocal".
        assertTrue(device.act("Suomi"))
        assertTrue(device.act("Continue"))
        assertTrue(device.top is HomeActivity)
        assertTrue(device.shown().contains("28 toukok. 2024"))
        assertEquals("fi", prefs.getString("langLocal", null))
    }

    @Test
    @Config(qualifiers = "+en-rGB")
    fun siteChoiceSavesItsCredentialsAndRestartsSplash() {
        addOns.getAsJsonObject("multisite_support_feature").addProperty("status", 1)
        openSettings()
        assertTrue(device.act("Site"))
        // Picking a site saves that client's id and secret, and the app fetches and saves its
        // master token before home shows again.
        assertTrue(device.act("Dravetec US"))
        assertEquals("dravetec-us", prefs.getString("client_id", null))
        assertEquals("us-secret", prefs.getString("client_secret", null))
        assertEquals(CmsServer.masterToken("dravetec-us"), prefs.getString("masterToken", null))
        assertTrue(device.top is HomeActivity)
    }

    @Test
    fun termsRowLoadsSettingsTermsPage() {
        openSettings()
        assertTrue(device.act("Terms and conditions"))
        device.fragment<TermsFragment>()
        assertTrue(device.shown().containsAll(listOf("[web page ${CmsServer.url}/terms]", "By using the Dravetec app you agree to these terms.")))
    }
}
