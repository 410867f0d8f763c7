/*
 * Robolectric tests of the home screen: bottom bar, "More" sheet, website tab, side menu, chat and
 * push messages. Each test may edit CmsServer.settings before launch, and the reload after each
 * test restores it. Bar tabs are read by each child's contentDescription, and screens by the
 * fragments AppLauncher reports.
 */
package app.dravetec.android

import android.app.Notification
import android.app.NotificationManager
import app.bottombar.BottomMoreFragment
import app.dravetec.android.ui.activities.HomeActivity
import app.dravetec.webview.CustomChatFragment
import cms.CmsServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import launcher.AppLauncher
import launcher.WebEngine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The home shell (J4) and what it opens: website tab (J5), side menu (J6), chat (J18), push (J19).
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WebEngine::class])
class HomeTest {
    private val device = AppLauncher()

    /**
     * Runs after every test, so settings edited in one test do not carry over to the next.
     */
    @After
    fun reloadServerData() = CmsServer.load()

    private fun launch() = device.start("dravetec-demo", "demo-secret")

    /**
     * A getter, not a stored value, so it reads the reloaded settings after CmsServer.load.
     */
    private val bottomMenu get() = CmsServer.settings.getAsJsonObject("appearance").getAsJsonObject("bottom_menu")

    @Test
    fun itemsPastFiveGoToMoreSheetInPositionOrder() {
        // the items in the reverse of their positions: the app sorts them, and leaves out the disabled one
        bottomMenu.add("bottom_menu_items", JsonArray().apply { bottomMenu.getAsJsonArray("bottom_menu_items").reversed().forEach { add(it) } })
        launch()
        val bar = (device.top as HomeActivity).bottomBar
        // The items sorted by position, with four tabs and then "More" because there are more
        // items than the bar holds.
        assertEquals(listOf("Pages", "Blog", "Categories", "Tags", "More"), (0 until bar.childCount).map { bar.getChildAt(it).contentDescription })
        assertTrue(device.act("More"))
        // The rest of the items appear in the sheet in position order, after the four in the bar.
        assertEquals(listOf("Website", "Menu", "Chat", "Settings", "About us"), device.fragment<BottomMoreFragment>().moreList!!.map { it.iconTitle })
    }

    @Test
    fun refusedTabTakesNoPlaceInBar() {
        // five items, the side menu's refused (no side menu): the bar's tabs open their own screens
        bottomMenu.getAsJsonArray("bottom_menu_items").map { it.asJsonObject }
            .filter { it["item_name"].asString in listOf("Blog", "Categories", "Tags", "Website") }.forEach { it.addProperty("status", 0) }
        CmsServer.settings.getAsJsonObject("appearance").getAsJsonObject("side_menu").addProperty("enable_menu", 0)
        launch()
        val bar = (device.top as HomeActivity).bottomBar
        assertEquals(listOf("Pages", "Chat", "Settings", "About us"), (0 until bar.childCount).map { bar.getChildAt(it).contentDescription })
        assertTrue(device.act("About us"))
        assertTrue(device.shown().contains("A small team writing about technology and travel."))
    }

    @Test
    fun refusedTabAmongFirstFourLeavesMoreFifth() {
        // the side menu's item (refused: no side menu) third: the next items move up
        bottomMenu.getAsJsonArray("bottom_menu_items").map { it.asJsonObject }.first { it["item_name"].asString == "Menu" }.addProperty("item_position", 2)
        CmsServer.settings.getAsJsonObject("appearance").getAsJsonObject("side_menu").addProperty("enable_menu", 0)
        launch()
        val bar = (device.top as HomeActivity).bottomBar
        assertEquals(listOf("Pages", "Blog", "Categories", "Tags", "More"), (0 until bar.childCount).map { bar.getChildAt(it).contentDescription })
        assertTrue(device.act("Tags"))
        // Tapping Tags must leave TagsFragment as the only fragment shown.
        assertEquals(listOf("TagsFragment"), device.fragments())
    }

    @Test
    fun moreSheetOpensWithPageBackgroundWithoutColours() {
        // An empty colour object for the grid page background must still let the sheet open with
        // the same items.
        bottomMenu.getAsJsonObject("bottom_menu_style").add("bottom_menu_grid_page_bg_color_object", JsonObject())
        launch()
        assertTrue(device.act("More"))
        assertEquals(listOf("Website", "Menu", "Chat", "Settings", "About us"), device.fragment<BottomMoreFragment>().moreList!!.map { it.iconTitle })
    }

    @Test
    fun emptyBottomMenuShowsNoInternetScreen() {
        // With no bottom-menu items at all, the app must show only the no-internet screen.
        bottomMenu.add("bottom_menu_items", JsonArray())
        launch()
        assertEquals(listOf("NoInternetFragment"), device.fragments())
    }

    @Test
    fun websiteTabFollowsLinksAndGoesBack() {
        launch()
        assertTrue(device.act("More"))
        assertTrue(device.act("Website"))
        assertTrue(device.shown().contains("Welcome to Dravetec"))
        assertTrue(device.act("About the company"))
        assertTrue(device.shown().contains("Dravetec writes about technology, travel and the world."))
        assertTrue(device.act("#back"))
        // After back, the site's root page is shown again and the linked page's text is gone.
        assertTrue(device.shown().contains("[web page ${CmsServer.url}/site/]"))
        assertFalse(device.shown().contains("Dravetec writes about technology, travel and the world."))
    }

    @Test
    fun websiteLoadsWithoutPermissionFlagsOrWebViewAds() {
        // Without the camera-permission flag and with web-view ads on, the website tab must still
        // load.
        CmsServer.settings.getAsJsonObject("androidPermissions").remove("isEnableCameraPermission")
        CmsServer.settings.getAsJsonObject("app_monetization").getAsJsonObject("android").addProperty("webViewToggle", 1)
        launch()
        assertTrue(device.act("More"))
        assertTrue(device.act("Website"))
        assertTrue(device.shown().contains("Welcome to Dravetec"))
    }

    @Test
    fun sideMenuSubMenuOpensCategoryPosts() {
        launch()
        // The side menu's "Topics" entry expands into its sub-items, and tapping one lists that
        // category's posts.
        assertTrue(device.act("☰"))
        assertTrue(device.act("Topics"))
        assertTrue(device.shown().containsAll(listOf("News", "Technology")))
        assertTrue(device.act("News"))
        assertEquals(postsWith("categories", "cat-news"), device.postTitles())
    }

    @Test
    fun floatingChatIconOpensSettingsChat() {
        launch()
        assertTrue(device.act("[Chat]"))
        device.fragment<CustomChatFragment>()
        // The floating chat icon opens CustomChatFragment on the server's /chat page.
        assertTrue(device.shown().contains("[web page ${CmsServer.url}/chat]"))
    }

    @Test
    fun pushMessageNotifiesAndOpensApp() {
        launch()
        // The act carries a push whose title and text the last notification must show.
        assertTrue(device.act("Push=Sale|Everything half price"))
        val notification = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications.last()
        assertEquals("Sale", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Everything half price", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // With the activity finished, tapping the notification must start HomeActivity again.
        device.top!!.finish() // the app closed: the notification opens it again
        assertTrue(device.act("Sale"))
        assertTrue(device.top is HomeActivity)
        // A new messaging token must be stored under "fcmToken".
        assertTrue(device.act("Token=fcm-new"))
        assertEquals("fcm-new", prefs.getString("fcmToken", null))
    }
}
