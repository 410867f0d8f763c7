/*
 * Loads pages of tags for a Paging 3 list, 100 per page. The skip and limit values are written
 * into the shared query map before the repository's tag call is made with the stored token. A
 * successful value is re-parsed through Gson as TagsResponse, and each non-null tag becomes a
 * PageItem with its name as the title and its id as the url. The listener is used only to report a
 * network failure on the first page.
 */
package app.dravetec.android.ui.adapters

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.dravetec.android.network.response.TagsResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import network.ApiResult
import network.SettingsManager
import listeners.FilterListener
import logging.AppLogger
import app.pagedetail.PageItem
import repository.AppRepository

class TagspagingSource(
    private val repository: AppRepository,
    private val queryMap: HashMap<String, String>,
    private val callback: FilterListener
) :
    PagingSource<Int, PageItem>() {

    /**
     * Refresh always restarts from page 1, regardless of scroll position.
     */
    override fun getRefreshKey(state: PagingState<Int, PageItem>): Int? {
        AppLogger.log("CustomApp", "In refresh Listener")
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PageItem> {
        try {
            val pageNumber = params.key ?: 1
            val pageLimit = 100
            var token = SettingsManager.getInstance().token
            // Example: page 2 gives skip 100 and limit 100. Both keys stay in the caller's map
            // afterwards.
            val offset = (pageNumber - 1) * pageLimit
            queryMap.put("skip", offset.toString())
            queryMap.put("limit", pageLimit.toString())

            val prevKey = if (pageNumber == 1) null else pageNumber - 1
            var nextKey: Int? = null
            val response = repository.getAllTags(token!!, queryMap)


            when (response) {

                is ApiResult.Failure -> {
                    // Only a network error on the first page reaches the listener. Every failure
                    // still returns an Error result.
                    if (response.isNetworkError) if (pageNumber == 1) {
                        callback.onNetworkError()
                    }
                    return LoadResult.Error(Exception("Please try again later"))
                }
                is ApiResult.Success -> {
                    val gson = Gson()

                    // The value is serialized and parsed again, so its JSON must match the shape
                    // of TagsResponse.
                    val jsonStr = gson.toJson(response.value)
                    val responseType = object : TypeToken<TagsResponse?>() {}.type
                    val tagsResponse = gson.fromJson<TagsResponse>(jsonStr, responseType)


                    val results: MutableList<PageItem> = ArrayList()
                    val tags = tagsResponse.tagsList
                    val pageItemList: MutableList<PageItem> = ArrayList()

                    if (tags != null) {
                        for (tag in tags) {
                            val pageItem = PageItem()
                            // Null entries are skipped, so a page can hold fewer items than tags
                            // received.
                            tag?.let {
                                pageItem.title = it.name
                                pageItem.url = tag.id
                                pageItemList.add(pageItem)
                            }
                        }

                    }
                    results.addAll(pageItemList)
                    if (tags != null) {
                        if (tags.isNotEmpty()) {
                            // A next page is requested only when exactly the limit or more tags
                            // came back. For example, 100 tags on page 1 give nextKey 2, while 99
                            // tags end paging.
                            if (tags.size >= pageLimit) nextKey = pageNumber + 1
                        } else results.addAll(emptyList())


                    }

                    return LoadResult.Page(
                        data = results,
                        prevKey = prevKey,
                        nextKey = nextKey
                    )


                }
            }
        } catch (e: Exception) {
            // Any exception during the request or parsing is returned as an Error result rather
            // than thrown.
            return LoadResult.Error(e)
        }
    }


}
