package app.dravetec.android

import app.dravetec.android.ui.activities.HomeActivity
import cms.CmsServer
import launcher.AppLauncher
import network.AppConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The "my apps" preview launcher (J20): sign-in on the portal, the admin's apps, logout.
@RunWith(RobolectricTestRunner::class)
class MyAppsTest {
    private val device = AppLauncher()

    @After
    fun reloadServerData() = CmsServer.load()

    @Before
    fun signIn() {
        AppConstants.adminToken = ""
        device.start("AuthActivity")
        assertTrue(device.act("Continue"))
        assertTrue(device.act("SignIn"))
        assertEquals(CmsServer.data.getAsJsonObject("admin")["token"].asString, prefs.getString("admin_token", null))
    }

    @Test
    fun appsListedSearchedAndPickedAppStarts() {
        assertTrue(device.shown().containsAll(listOf("Dravetec Demo", "Dravetec US", "Dravetec UK")))
        assertTrue(device.act("Search=UK"))
        assertTrue(device.shown().contains("Dravetec UK"))
        assertFalse(device.shown().contains("Dravetec US"))
        assertTrue(device.act("Dravetec UK"))
        assertTrue(device.top is HomeActivity)
        assertEquals("dravetec-uk", prefs.getString("client_id", null))
        assertEquals(CmsServer.masterToken("dravetec-uk"), prefs.getString("masterToken", null))
    }

    @Test
    fun logoutClearsAdminToken() {
        assertTrue(device.act("Logout"))
        assertTrue(device.act("Logout"))
        assertNull(prefs.getString("admin_token", null))
        assertEquals("", AppConstants.adminToken)
    }
}
