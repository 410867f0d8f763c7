/*
 * Tests the post list of the home screen against CmsServer's posts. Each test launches with the
 * demo client, taps search, scrolls to the end, or sorts or filters, then reads the loaded titles
 * in order through postTitles. The posts are reloaded from the data files after each test.
 */
package app.dravetec.android

import app.dravetec.webview.PostSearchFragment
import cms.CmsServer
import launcher.AppLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The posts list (J9): search and its history, paging, sort, filter.
@RunWith(RobolectricTestRunner::class)
class PostsTest {
    private val device = AppLauncher()

    @After
    fun reloadServerData() = CmsServer.load()

    private fun launch() = device.start("dravetec-demo", "demo-secret")

    @Test
    fun searchListsMatchesAndKeepsHistory() {
        launch()
        // "🔍" opens search, "←" leaves it, and reopening the search should show "kotlin" from the
        // history.
        assertTrue(device.act("🔍"))
        assertTrue(device.act("Search=kotlin"))
        assertEquals(listOf("Getting started with Kotlin", "Kotlin coroutines in practice", "Kotlin flows for Android", "Kotlin for Java developers"), device.postTitles())
        assertTrue(device.act("←"))
        assertTrue(device.act("🔍"))
        device.fragment<PostSearchFragment>()
        assertTrue(device.shown().contains("kotlin"))
    }

    @Test
    fun endOfListLoadsNextPage() {
        launch()
        // The server pages 20 posts unless told otherwise, and one of the first 20 is a draft,
        // which is not listed.
        assertEquals(19, device.postTitles().size) // the first 20, less the draft
        // "#end" scrolls to the end of the list, which must load the next page.
        assertTrue(device.act("#end"))
        assertEquals(24, device.postTitles().size)
        assertEquals("First steps with Compose", device.postTitles().last())
    }

    @Test
    fun postWithoutImageIsListed() {
        // Removes the sourceFile of one post, and the list must still show all 19.
        CmsServer.data.getAsJsonArray("posts").map { it.asJsonObject }.first { it["id"].asString == "post-02" }.remove("sourceFile")
        launch()
        assertEquals(19, device.postTitles().size)
        assertTrue(device.postTitles().contains("Getting started with Kotlin"))
    }

    @Test
    fun sortOldestReachesList() {
        launch()
        assertTrue(device.act("Sort"))
        assertTrue(device.act("Oldest"))
        // "First steps with Compose" is oldest, as it is also the last title once every page has
        // loaded.
        assertEquals(listOf("First steps with Compose", "Island hopping in Greece", "Gradle without tears"), device.postTitles().take(3))
    }

    @Test
    fun filterApplyReachesList() {
        launch()
        assertTrue(device.act("Filter"))
        assertTrue(device.act("Food"))
        assertTrue(device.act("Apply"))
        // postsWith computes the expected titles from the server's data: published posts carrying
        // tag-food, newest first.
        assertEquals(postsWith("tags", "tag-food"), device.postTitles())
    }
}
