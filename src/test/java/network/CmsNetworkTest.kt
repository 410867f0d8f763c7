/*
 * Calls SplashViewModel, AppRepository, PostPagingSource and BaseRepository.safeApiCall directly
 * against CmsServer, with no screens. Before each test, AppConstants is given the server's content
 * URL and the demo credentials. The view model's results come as LiveData, so await pumps the main
 * looper until a value arrives.
 */
package network

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import app.base.BaseRepository
import app.dravetec.android.network.models.ValueListFilter
import app.dravetec.android.network.response.GetAllPagesResponseList
import app.dravetec.android.ui.adapters.PostPagingSource
import cms.CmsServer
import i6.SplashViewModel
import kotlinx.coroutines.runBlocking
import listeners.FilterListener
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.AppRepository
import java.net.SocketTimeoutException

// The network layer against the stand-in CMS server.
@RunWith(RobolectricTestRunner::class)
class CmsNetworkTest {
    private val repository by lazy { AppRepository(ApiClient.createService()) }

    @Before
    fun pointAtServer() {
        AppConstants.baseUrl = CmsServer.contentUrl
        AppConstants.clientId = "dravetec-demo"
        AppConstants.clientSecret = "demo-secret"
    }

    /**
     * Polls every 10 ms for up to 10 s, idling the main looper each time so posted values are
     * delivered. If nothing arrives, value!! fails the test.
     */
    private fun <T> LiveData<T>.await(): T {
        val end = System.currentTimeMillis() + 10_000
        while (value == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return value!!
    }

    @Test
    fun splashGetsTokenThenSettingsThenTimestamp() {
        val viewModel = SplashViewModel(repository)
        // Each step waits for the one before, since settings and initApi need the token the first
        // call returns.
        viewModel.fetchToken()
        val token = (viewModel.tokenResult.await() as ApiResult.Success).value.access_token!!
        viewModel.fetchSettings(token)
        val settings = (viewModel.settingsResult.await() as ApiResult.Success).value
        viewModel.initApi(token)
        val latest = (viewModel.initApiResult.await() as ApiResult.Success).value
        assertEquals("Dravetec", settings.general1?.title)
        // The server copies _id and init_updated_at from the settings into its timestamp answer,
        // so the two pairs must match.
        assertEquals(settings._id to settings.init_updated_at, latest._id to latest.init_updated_at)
    }

    @Test
    fun splashRefusesWrongCredentials() {
        AppConstants.clientSecret = "wrong"
        val viewModel = SplashViewModel(repository)
        viewModel.fetchToken()
        val failure = viewModel.tokenResult.await() as ApiResult.Failure
        assertEquals("Invalid client_id or client_secret", failure.errorBody?.message)
    }

    @Test
    fun postsAreSortedSearchedAndFiltered() = runBlocking {
        // The server issues "mt-" plus the client id, so this is the token it accepts for the demo
        // client.
        AppConstants.masterToken = CmsServer.masterToken("dravetec-demo")
        val filters = ArrayList<ValueListFilter>()
        val listener = object : FilterListener {
            override fun onPostAdded(post: GetAllPagesResponseList) {}
            override fun onFilterLoaded(filter: ValueListFilter) {
                filters.add(filter)
            }
            override fun onNetworkError() {}
        }
        // The server keeps titles containing "kotlin" (ignoring case) whose category is among the
        // comma-separated values, sorts them by createdAt ascending, and returns at most 20.
        val query = hashMapOf("sorting" to "asc", "search" to "kotlin", "limit" to "20", "filter[category]" to "cat-tech")
        val page = PostPagingSource(repository, query, listener)
            .load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page
        assertEquals(
            listOf("Kotlin for Java developers", "Kotlin flows for Android", "Kotlin coroutines in practice", "Getting started with Kotlin"),
            page.data.map { it.title }
        )
        // The server offers category and post_tag first, then the attributes of its data file, all
        // reported in one filter.
        assertEquals(listOf("category", "post_tag", "attr-level", "attr-format"), filters.single().attributeList.map { it.aId })
    }

    @Test
    fun httpErrorBodyIsReadIntoFailure() = runBlocking {
        val failure = repository.getSettings("not-a-master-token") as ApiResult.Failure
        // The server answers 419 when no client's master token matches, and the failure carries
        // that code and the message parsed from the body.
        assertEquals(419 to "Unauthenticated. Invalid Master token.", failure.errorCode to failure.errorBody?.message)
    }

    @Test
    fun timeOutIsNetworkError() = runBlocking {
        // A timeout thrown by the call must become a Failure whose first field is true, with no
        // code and no body.
        assertEquals(ApiResult.Failure(true, null, null), BaseRepository.safeApiCall<Any> { throw SocketTimeoutException() })
    }
}
