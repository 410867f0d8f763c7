/*
 * Drives the app's launch through AppLauncher against CmsServer, one case per test. Each test
 * first edits CmsServer.settings or the app's preferences, then calls launch(). It then checks the
 * top activity, the shown fragments and texts, and the saved preferences. The server's data is
 * shared by the whole JVM and edited in place, so it is reloaded from its files after every test.
 */
package app.dravetec.android

import app.dravetec.android.ui.activities.HomeActivity
import cms.CmsServer
import launcher.AppLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// Issue #4: MainActivity launched as Android would, with the stand-in's client in the launch intent, against
// the stand-in CMS server (the launcher of stubs/launcher does the device's part).
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * JUnit builds a new instance of the class for each test method, so each test gets its own
     * launcher.
     */
    private val device = AppLauncher()

    /**
     * Restores the data files' values, so a feature switched on by one test does not carry into
     * the next.
     */
    @After
    fun reloadServerData() = CmsServer.load()

    /**
     * Tests that launch with "demo-secret" reach the home screen, while the one passing "wrong"
     * expects the credential error.
     */
    private fun launch(secret: String = "demo-secret") = device.start("dravetec-demo", secret)

    /**
     * Setting status 1 switches the consent form on, and it must run before launch(), since the
     * app reads these settings while launching.
     */
    private fun consentOn() = CmsServer.settings.getAsJsonObject("billing").getAsJsonObject("subscription_add_ons")
        .getAsJsonObject("consent_form_feature").addProperty("status", 1)

    /**
     * Takes a locale code such as "fi_FI", while the test expects only "fi" to be saved under
     * "defaultLang".
     */
    private fun defaultLanguage(code: String) = CmsServer.settings.getAsJsonObject("general1").addProperty("default_language", code)

    @Test
    fun launchOpensHomeWithBottomBarFromSettings() {
        launch()
        val bar = (device.top as HomeActivity).bottomBar
        // The tabs are compared by content description in child order, so this checks both their
        // labels and their order. The shown fragment is the blog list, not one named after the
        // first tab.
        assertEquals(listOf("Pages", "Blog", "Categories", "Tags", "More"), (0 until bar.childCount).map { bar.getChildAt(it).contentDescription })
        assertEquals(listOf("PostBlogListFragment"), device.fragments())
    }

    @Test
    fun wrongCredentialsStayOnSplash() {
        launch(secret = "wrong")
        // The toast shows the message body of the server's 401 answer for credentials that match
        // no client.
        assertEquals("Invalid client_id or client_secret", ShadowToast.getTextOfLatestToast())
        assertTrue(device.top is MainActivity)
        assertEquals(listOf("SplashFragment"), device.fragments())
    }

    @Test
    fun consentAcceptedOpensHome() {
        consentOn()
        launch()
        assertEquals(listOf("ConsentFragment"), device.fragments())
        assertTrue(device.act("Accept"))
        assertTrue(device.top is HomeActivity)
    }

    @Test
    fun consentDeclinedClosesApp() {
        consentOn()
        launch()
        assertTrue(device.act("Decline"))
        // Declining finishes the app, leaving no activity on top.
        assertNull(device.top)
    }

    @Test
    fun simpleConsentFormWithoutButtonColourShows() {
        consentOn()
        // Removes headingText and buttonBgColourObject, so the form must still show and accept
        // without those fields.
        CmsServer.settings.getAsJsonObject("billing").getAsJsonObject("subscription_add_ons").getAsJsonObject("consent_form_feature")
            .getAsJsonObject("data").apply { remove("headingText"); remove("buttonBgColourObject") }
        launch()
        assertTrue(device.act("Accept"))
        assertTrue(device.top is HomeActivity)
    }

    @Test
    fun backOnRootTabAsksToExit() {
        launch()
        // "#back" presses back, and on the root tab of home that shows an exit confirmation
        // instead of leaving.
        assertTrue(device.act("#back"))
        assertTrue(device.shown().containsAll(listOf("Exit?", "Are you sure you want to exit?")))
    }

    @Test
    fun settingsDefaultLanguageAppliesWhenNoneChosen() {
        defaultLanguage("fi_FI")
        launch()
        // The date in Finnish form shows that the settings' default language was applied when no
        // language had been chosen.
        assertTrue(device.shown().contains("28 toukok. 2024"))
        assertEquals("fi", prefs.getString("defaultLang", null))
    }

    @Test
    fun chosenLanguageWinsOverSettingsDefault() {
        defaultLanguage("fi_FI")
        // commit() writes at once, so the chosen language is stored before launch() reads it.
        prefs.edit().putString("langLocal", "de").commit()
        launch()
        assertTrue(device.shown().contains("28 Mai 2024"))
    }

    @Test
    fun refusedMasterTokenIsRenewed() {
        // The server issues "mt-" plus the client id, so this token matches no client and the app
        // must fetch and store a new one.
        prefs.edit().putString("masterToken", "mt-expired").commit()
        launch()
        assertTrue(device.top is HomeActivity)
        assertEquals(CmsServer.masterToken("dravetec-demo"), prefs.getString("masterToken", null))
    }

    // J2: the store of the device's country, when multi-site is on
    @Test
    @Config(qualifiers = "+en-rGB")
    fun multiSiteStoreChosenByDeviceCountry() {
        // With the "+en-rGB" qualifier the device's country is GB, so switching multi-site on
        // should lead the app to save the UK client id.
        CmsServer.settings.getAsJsonObject("billing").getAsJsonObject("subscription_add_ons")
            .getAsJsonObject("multisite_support_feature").addProperty("status", 1)
        launch()
        assertEquals("dravetec-uk", prefs.getString("client_id", null))
        assertTrue(device.top is HomeActivity)
    }
}
