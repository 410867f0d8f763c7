/*
 * Loads the custom apps list page by page for the Paging library, sending the page number, a fixed
 * size of 20 and the search text to UserApi.userApp with freshly built headers. load turns a body
 * with code 200 into AppItem rows and page keys. It reports HTTP failures and body code 401 to the
 * AdminListener. Every other outcome, thrown exceptions included, becomes a LoadResult.Error
 * rather than a crash.
 */
package adapters

import network.AppConstants
import network.UserApi
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.apps.AppItem
import app.dravetec.android.network.models.AllAppsModel
import app.dravetec.android.network.response.AllAppsResponse
import listeners.AdminListener
import logging.AppLogger

class AllAppsPagingSource(
    private val apiService: UserApi,
    private val search: String,
    private val errorHandler: AdminListener
) : PagingSource<Int, AppItem>() {

    /**
     * Ignores the scroll position in state and always reloads from page 1, so the list position is
     * not kept after invalidation.
     */
    override fun getRefreshKey(state: PagingState<Int, AppItem>): Int? {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AppItem> {
        return try {
            // The key is null on the first load, which then starts at page 1.
            val page = params.key ?: 1
            val response = apiService.userApp(
                buildHeaders(),
                AllAppsModel(
                    page,
                    20,
                    search,
                    "custom"
                )
            )
            if (response.isSuccessful) {
                // Api success
                val responseModel: AllAppsResponse? = response.body()

                if (responseModel != null) {
                    // The body carries its own status code apart from the HTTP status; only 200
                    // yields data, and among body codes only 401 notifies the error handler.
                    when (responseModel.code) {
                        200 -> {
                            val appModelList: MutableList<AppItem> = ArrayList()

                            val dataList = responseModel.data ?: listOf()
                            appModelList.addAll(
                                dataList.map {
                                    AppItem().apply {
                                        name = it.app_name
                                        id = it.id
                                        packageName = it.client_id
                                        shortDescription = it.client_secret
                                        logoUrl = it.image
                                        // Technology codes 2 to 5 get display labels; any other
                                        // value, including 1, becomes Unspecified.
                                        technology = when (it.website_technology) {
                                            2 -> "Web to App"
                                            3 -> "Custom App"
                                            4 -> "WordPress"
                                            5 -> "WooCommerce"
                                            else -> "Unspecified"
                                        }
                                    }
                                }
                            )

                            AppLogger.log("CustomApp", "All Apps Code ${responseModel.code}")

                            // A short page marks the end: page 3 with 20 items gives prevKey 2 and
                            // nextKey 4, while page 3 with 7 items gives nextKey null; page 1
                            // never has a prevKey.
                            LoadResult.Page(
                                data = appModelList,
                                prevKey = if (page == 1) null else page - 1,
                                nextKey = if (dataList.isEmpty() || dataList.size < 20) null else page + 1
                            )
                        }
                        401 -> {
                            errorHandler.handleError()
                            LoadResult.Error(Exception("Null Pointer"))
                        }
                        else -> {
                            LoadResult.Error(Exception("Null Pointer"))
                        }
                    }
                } else {
                    LoadResult.Error(Exception("Null Pointer"))
                }
            } else {
                // Any HTTP-level failure, not only 401, triggers the handler.
                errorHandler.handleError()
                LoadResult.Error(Exception("Null Pointer"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.log("CustomApp", "Error Inside All Apps")
            LoadResult.Error(e)
        }
    }

    companion object {
        /**
         * Built on every load, so AppConstants.adminToken is read again for each request.
         */
        private fun buildHeaders(): HashMap<String, String> {
            val headers = HashMap<String, String>()
            headers["Authorization"] = "Bearer " + AppConstants.adminToken
            headers["key"] = "YOUR_API_KEY"
            headers["Content-Type"] = "application/json"
            headers["X-App-Device-Type"] = "android"
            return headers
        }

    }

}
