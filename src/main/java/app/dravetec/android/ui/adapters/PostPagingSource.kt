/*
 * Loads pages of posts for a Paging 3 list. Each page number is turned into a skip offset, which
 * is written into the shared query map before the repository is called with the stored token. A
 * successful value is re-parsed through Gson as GetAllPostResponse and mapped to PostItem rows.
 * While mapping, the listener is told about each kept post, about the filter sets built from the
 * response attributes, and about a network failure on the first page. Paging continues only while
 * a page returns at least 20 raw posts.
 */
package app.dravetec.android.ui.adapters

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.dravetec.android.network.models.AttributeValues
import app.dravetec.android.network.models.ValueListFilter
import app.dravetec.android.network.response.GetAllPostResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import network.ApiResult
import network.SettingsManager
import listeners.FilterListener
import logging.AppLogger
import app.post.list.PostItem
import repository.AppRepository
import utils.formatDate

class PostPagingSource(
    private val repository: AppRepository,
    private val queryMap: HashMap<String, String>,
    private val callback: FilterListener
) :
    PagingSource<Int, PostItem>() {

    /**
     * Refresh always restarts from page 1 and ignores the anchor position in state, so an
     * invalidation reloads the list from the top.
     */
    override fun getRefreshKey(state: PagingState<Int, PostItem>): Int? {
        AppLogger.log("CustomApp", "In refresh Listener")
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostItem> {
        try {
            val pageNumber = params.key ?: 1
            val pageLimit = 20
            var token = SettingsManager.getInstance().token
            // Example: page 3 with a limit of 20 gives skip 40. The caller's map is changed in
            // place, so it keeps the last skip written. No limit key is set here.
            val offset = (pageNumber - 1) * pageLimit
            queryMap.put("skip", offset.toString())
            // Page 1 has no previous page, so the pager never tries to load before it.
            val prevKey = if (pageNumber == 1) null else pageNumber - 1
            var nextKey: Int? = null
            val viewMode = SettingsManager.getInstance().viewMode
            val response = repository.getAllPosts(token!!, queryMap)


            when (response) {

                is ApiResult.Failure -> {
                    // The listener hears only about network errors on the first page. Other
                    // failures, and failures on later pages, only return an Error result.
                    if (response.isNetworkError) if (pageNumber == 1) {
                        callback.onNetworkError()
                    }
                    return LoadResult.Error(Exception("Please try again later"))
                }
                is ApiResult.Success -> {
                    val gson = Gson()

                    // The value is serialized and then parsed again, so its JSON field names must
                    // match GetAllPostResponse.
                    val jsonStr = gson.toJson(response.value)
                    val responseType = object : TypeToken<GetAllPostResponse?>() {}.type
                    val getAllPostResponse = gson.fromJson<GetAllPostResponse>(jsonStr, responseType)


                    val results: MutableList<PostItem> = ArrayList()
                    val posts = getAllPostResponse.listposts
                    val postItems: MutableList<PostItem> = ArrayList()
                    if (posts != null) {
                        for (post in posts) {
                            val postItem = PostItem()
                            // A post becomes an item only if its status exactly equals "publish"
                            // and its id differs from currentPostId. Any other post is dropped
                            // without a listener call.
                            if (post.status != null && post.status.equals("publish", false)) {
                                if (!SettingsManager.getInstance().currentPostId.equals(
                                        post.id, false)
                                ) {
                                    postItem.title = (post.title)
                                    postItem.url = (post.id)
                                    postItem.description = (post.description)
                                    // formatDate is called twice, and a null result becomes an
                                    // empty date string.
                                    postItem.date = (if (formatDate(post.createdAt) == null) "" else formatDate(
                                        post.createdAt
                                    ))
                                    // The image URL is resolved only when sourceFile is present.
                                    // Otherwise it is left unset.
                                    postItem.imageUrl = post.sourceFile?.let { SettingsManager.getInstance().resolveImageUrl(it) }
                                    postItem.featured = (post.isFeatured)
                                    // Author display is switched on only when viewMode equals 1.
                                    postItem.showAuthor = (if (viewMode == 1) true else false)
                                    if (post.authorData != null) {
                                        postItem.author = (if (post.authorData?.name == null) "" else post.authorData!!.name)
                                        // The avatar is resolved only for a non-empty
                                        // profileImage.
                                        if (post.authorData?.profileImage != null && (post.authorData!!.profileImage?.isNotEmpty() == true)) postItem.authorImageUrl =
                                            (SettingsManager.getInstance()
                                                .resolveAvatarUrl(post.authorData!!.profileImage!!))
                                    }
                                    postItems.add(postItem)
                                    callback.onPostAdded(post)
                                }
                            }
                        }
                        // A fresh filter set is built for every page whose post list is non-null.
                        // It is sent even when there are no attributes, in which case its lists
                        // are left unset.
                        val filters = ValueListFilter()
                        val filtersList = ArrayList<AttributeValues>()
                        if (!getAllPostResponse.attributes.isEmpty()) {
                            var filterObject = AttributeValues()
                            for (att in getAllPostResponse.attributes) {
                                filterObject = AttributeValues()
                                // The "category" and "post_tag" values also go into their own
                                // lists. Every attribute, including these two, is added to
                                // attributeList.
                                if (att.id.equals("category", false)) {
                                    filters.categoriesList = (att.values)
                                } else if (att.id.equals("post_tag", false)) {
                                    filters.tagList = (att.values)
                                }

                                filterObject.aId = (att.id)
                                filterObject.aLabel = (att.label)
                                filterObject.aIconName = (att.icon_name)
                                filterObject.attributeList = (att.values)
                                filtersList.add(filterObject)
                            }
                            filters.attributeList = (filtersList)
                        }
                        callback.onFilterLoaded(filters)
                    }
                    results.addAll(postItems)
                    if (posts != null) {
                        if (posts.isNotEmpty()) {
                            // The page size is checked against the raw post count, not the
                            // filtered count. Example: 20 posts on page 2 give nextKey 3, even if
                            // some were dropped. 19 posts give null, which ends paging.
                            if (posts.size >= pageLimit) nextKey = pageNumber + 1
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
            // Any exception thrown while loading or mapping becomes an Error result for the pager.
            return LoadResult.Error(e)
        }
    }


}
