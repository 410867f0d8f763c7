/*
 * Tests the admin's app launcher. Before each test, signIn resets the admin token, starts
 * AuthActivity, taps Continue and SignIn, and checks that the admin token from CmsServer's data is
 * saved. Every test therefore begins signed in on the list of apps. The tests cover search and
 * picking an app, logout through two Logout taps, what OkHttp logs, logout with no server,
 * recreating the sign-in screen, and the login service's websocket connections to PusherServer.
 */
package app.dravetec.android

import app.dravetec.android.services.LoginService
import app.dravetec.android.ui.activities.AuthActivity
import app.dravetec.android.ui.activities.HomeActivity
import cms.CmsServer
import launcher.AppLauncher
import network.AppConstants
import okhttp3.OkHttpClient
import org.java_websocket.server.WebSocketServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import portal.PusherServer
import java.net.ServerSocket
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

// The "my apps" preview launcher (J20): sign-in on the portal, the admin's apps, logout.
@RunWith(RobolectricTestRunner::class)
class MyAppsTest {
    private val device = AppLauncher()

    @After
    fun reloadServerData() = CmsServer.load()

    @Before
    fun signIn() {
        // AppConstants keeps its values across tests in the same JVM, so the token is cleared
        // before each sign-in.
        AppConstants.adminToken = ""
        device.start("AuthActivity")
        assertTrue(device.act("Continue"))
        assertTrue(device.act("SignIn"))
        assertEquals(CmsServer.data.getAsJsonObject("admin")["token"].asString, prefs.getString("admin_token", null))
    }

    @Test
    fun appsListedSearchedAndPickedAppStarts() {
        assertTrue(device.shown().containsAll(listOf("Dravetec Demo", "Dravetec US", "Dravetec UK")))
        // "Search=UK" enters UK in the search field, and the server keeps apps whose name contains
        // it, ignoring case.
        assertTrue(device.act("Search=UK"))
        assertTrue(device.shown().contains("Dravetec UK"))
        assertFalse(device.shown().contains("Dravetec US"))
        assertTrue(device.act("Dravetec UK"))
        assertTrue(device.top is HomeActivity)
        // Picking an app saves its client id, and the app then fetches that client's master token,
        // "mt-dravetec-uk".
        assertEquals("dravetec-uk", prefs.getString("client_id", null))
        assertEquals(CmsServer.masterToken("dravetec-uk"), prefs.getString("masterToken", null))
    }

    @Test
    fun logoutClearsAdminToken() {
        // Both Logout taps come before the checks, which expect the token gone from both the
        // preferences and AppConstants.
        assertTrue(device.act("Logout"))
        assertTrue(device.act("Logout"))
        assertNull(prefs.getString("admin_token", null))
        assertEquals("", AppConstants.adminToken)
    }

    @Test
    fun adminCallsLogNeitherTokenNorSecrets() {
        val logged = ArrayList<String>()
        val log = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() {}
            override fun close() {}
        }
        // Collects every message logged to the logger named after OkHttpClient during the admin
        // calls.
        val okhttp = Logger.getLogger(OkHttpClient::class.java.name).apply { addHandler(log) }
        try {
            assertTrue(device.act("Search=UK"))
            assertTrue(device.act("Logout"))
            assertTrue(device.act("Logout"))
        } finally {
            // Removed in finally, so the handler is gone even when an assertion above fails.
            okhttp.removeHandler(log)
        }
        assertFalse(logged.any { "admin-token" in it || "secret" in it })
    }

    @Test
    fun logoutOfflineKeepsUserSignedIn() {
        device.start("AuthActivity")
        assertTrue(device.act("Continue"))
        // ServerSocket(0) takes a free port and use closes it at once, so the admin calls that
        // follow go to a port with no listener.
        AppConstants.adminBaseUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/admin/"
        assertTrue(device.act("SignIn"))
        val crashes = ArrayList<Throwable>() // what would end the app on a device
        // Collects uncaught exceptions on this thread so they can be asserted empty, and the
        // handler is reset in finally.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            assertTrue(device.act("Logout"))
            assertTrue(device.act("Logout"))
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
        assertEquals(emptyList<Throwable>(), crashes)
        assertTrue(device.top is AuthActivity)
        // The failed logout keeps the user on AuthActivity with the admin token still saved.
        assertEquals(CmsServer.data.getAsJsonObject("admin")["token"].asString, prefs.getString("admin_token", null))
    }

    @Test
    fun recreatedSignInScreenIsNotDoubled() {
        // recreate() rebuilds the activity as on a configuration change, and it must then hold one
        // fragment, not a restored one plus a new one.
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().recreate().get()
        assertEquals(1, auth.supportFragmentManager.fragments.size)
    }

    @Test
    fun signInServiceKeepsOneConnectionAndClosesItWhenStopped() {
        // Reads PusherServer's private "server" field by reflection to count its open connections.
        val server = ReflectionHelpers.getField<WebSocketServer>(PusherServer, "server")
        fun connections(expected: Int) {
            // Polls every 50 ms for up to 5 s, because connections open and close on other
            // threads.
            val end = System.currentTimeMillis() + 5000
            while (server.connections.size != expected && System.currentTimeMillis() < end) Thread.sleep(50)
            assertEquals(expected, server.connections.size)
        }
        connections(0)
        val service = Robolectric.buildService(LoginService::class.java).create().startCommand(0, 1)
        connections(1)
        service.startCommand(0, 2) // Continue tapped again
        // Gives a second connection time to appear before the count is checked to still be 1.
        Thread.sleep(500)
        connections(1)
        // Destroying the service must close its connection.
        service.destroy()
        connections(0)
    }
}
