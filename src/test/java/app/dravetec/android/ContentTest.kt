/*
 * Robolectric tests that launch the app against CmsServer's data through AppLauncher, tap things
 * by their visible text and check what the screen shows. Some tests edit CmsServer.data before
 * launch, and the reload after each test restores it. openRichPost opens the one post that the
 * block, gallery and video tests share.
 */
package app.dravetec.android

import android.view.View
import android.widget.FrameLayout
import app.dravetec.android.ui.activities.GalleryActivity
import app.dravetec.webview.FullViewFragment
import app.dravetec.webview.PageDetailFragment
import app.dravetec.webview.RemoveFragmentAction
import cms.CmsServer
import com.google.gson.JsonArray
import launcher.AppLauncher
import launcher.WebEngine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The CMS's content: pages (J7), a post's detail (J8), categories (J10), tags (J11), gallery (J16), full view (J17).
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WebEngine::class])
class ContentTest {
    private val device = AppLauncher()

    /**
     * Runs after every test, so an edit to the server data in one test cannot reach the next.
     */
    @After
    fun reloadServerData() = CmsServer.load()

    private fun launch() = device.start("dravetec-demo", "demo-secret")

    private fun openRichPost() {
        launch()
        assertTrue(device.act("Everything a post can hold"))
    }

    @Test
    fun pageWithChildrenListsThemAndOpensOne() {
        launch()
        assertTrue(device.act("Pages"))
        assertTrue(device.act("›"))
        assertTrue(device.shown().containsAll(listOf("About us", "Our team", "History")))
        assertTrue(device.act("Our team"))
        device.fragment<PageDetailFragment>()
        assertTrue(device.shown().contains("Ada, Ben and Chloe."))
    }

    @Test
    fun pageWithoutLevelIsListed() {
        // Removes "level" from the page with id "page-contact" before launch, so the list is
        // checked with a page that lacks it.
        CmsServer.data.getAsJsonArray("pages").map { it.asJsonObject }.first { it["id"].asString == "page-contact" }.remove("level")
        launch()
        assertTrue(device.act("Pages"))
        assertTrue(device.shown().containsAll(listOf("Welcome", "About us", "Contact")))
    }

    @Test
    fun postDetailShowsBlocksInPositionOrderAndItsLinksOpen() {
        // the blocks in the reverse of their positions: the app orders them
        val post = CmsServer.data.getAsJsonArray("posts")[0].asJsonObject
        // Replaces the post's content with a reversed copy, so the order the app shows can only
        // come from its own ordering.
        post.add("content", JsonArray().apply { post.getAsJsonArray("content").reversed().forEach { add(it) } })
        openRichPost()
        val blocks = listOf("Blocks of every kind", "Text, bold and italic.", "Open a page", "fun main() = println(\"Hello\")", "Level")
        // filter keeps the shown order and drops other texts, so equality checks both presence and
        // order.
        assertEquals(blocks, device.shown().filter { it in blocks })
        assertTrue(device.act("Open a page"))
        assertTrue(device.shown().contains("A small team writing about technology and travel."))
        assertTrue(device.act("#back"))
        assertTrue(device.act("Technology"))
        assertEquals(postsWith("categories", "cat-tech"), device.postTitles())
    }

    @Test
    fun categoryOpensSubCategoriesThenPosts() {
        launch()
        assertTrue(device.act("Categories"))
        assertTrue(device.act("Technology"))
        assertTrue(device.shown().contains("Mobile"))
        assertTrue(device.act("Mobile"))
        assertTrue(device.act("Android"))
        assertEquals(postsWith("categories", "cat-android"), device.postTitles())
    }

    @Test
    fun tagOpensItsPosts() {
        launch()
        assertTrue(device.act("Tags"))
        assertTrue(device.act("Compose"))
        assertEquals(postsWith("tags", "tag-compose"), device.postTitles())
    }

    @Test
    fun galleryOpensAtTappedImage() {
        openRichPost()
        assertTrue(device.act("Gallery image 2"))
        val gallery = device.top as GalleryActivity
        assertEquals(3, gallery.imageList.size)
        // The second of three images was tapped, and pager indexes start at 0, so the gallery must
        // start at 1.
        assertEquals(1, gallery.viewPagerImage.currentItem)
    }

    @Test
    fun videoOpensFullViewWithItsEmbed() {
        openRichPost()
        assertTrue(device.act("[Play video]"))
        device.fragment<FullViewFragment>()
        assertTrue(device.shown().contains("[embed ${CmsServer.url}/files/1001/2002/videos/intro.mp4]"))
    }

    @Test
    fun fullScreenVideoLeftGivesBackTheWindow() {
        openRichPost()
        assertTrue(device.act("[Play video]"))
        val decor = device.top!!.window.decorView as FrameLayout
        // Records the window flags before full screen, so the test can check that hiding the video
        // restores exactly these.
        val bars = decor.systemUiVisibility
        val chrome = shadowOf(device.fragment<FullViewFragment>().binding.videoView).webChromeClient!!
        val video = View(device.top)
        chrome.onShowCustomView(video, null)
        chrome.onHideCustomView()
        // After onHideCustomView the video view must be detached and the flags equal to the saved
        // ones.
        assertNull(video.parent)
        assertEquals(bars, decor.systemUiVisibility)
    }

    @Test
    fun closeTappedAfterFullViewLeftDoesNothing() {
        // Runs the action for a fragment that was never added; the test passes only if this throws
        // nothing.
        RemoveFragmentAction(FullViewFragment())()
    }
}
