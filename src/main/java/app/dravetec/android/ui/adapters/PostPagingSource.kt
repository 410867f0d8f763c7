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
    private val apiService: AppRepository,
    private val queryMap: HashMap<String, String>,
    private val callback: FilterListener
) :
    PagingSource<Int, PostItem>() {

    override fun getRefreshKey(state: PagingState<Int, PostItem>): Int? {
        AppLogger.log("CustomApp", "In refresh Listener")
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostItem> {
        try {
            val pageNumber = params.key ?: 1
            val pageLimit = 20
            var token = SettingsManager.getInstance().token
            val page_no = (pageNumber - 1) * pageLimit
            queryMap.put("skip", page_no.toString())
            val prevKey = if (pageNumber == 1) null else pageNumber - 1
            var nextKey: Int? = null
            val view = SettingsManager.getInstance().viewMode
            val response = apiService.getAllPosts(token!!, queryMap)


            when (response) {

                is ApiResult.Failure -> {
                    if (response.isNetworkError) if (pageNumber == 1) {
                        callback.onNetworkError()
                    }
                    return LoadResult.Error(Exception("Please try again later"))
                }
                is ApiResult.Success -> {
                    val gson = Gson()

                    val jsonStr = gson.toJson(response.value)
                    val responseType = object : TypeToken<GetAllPostResponse?>() {}.type
                    val getAllPostResponse = gson.fromJson<GetAllPostResponse>(jsonStr, responseType)


                    val results: MutableList<PostItem> = ArrayList()
                    val posts = getAllPostResponse.listposts
                    val postItems: MutableList<PostItem> = ArrayList()
                    if (posts != null) {
                        for (p in posts) {
                            val posItem = PostItem()
                            if (p.status != null && p.status.equals("publish", false)) {
                                if (!SettingsManager.getInstance().currentPostId.equals(
                                        p.id, false)
                                ) {
                                    posItem.title = (p.title)
                                    posItem.url = (p.id)
                                    posItem.description = (p.description)
                                    posItem.date = (if (formatDate(p.createdAt) == null) "" else formatDate(
                                        p.createdAt
                                    ))
                                    posItem.imageUrl = p.sourceFile?.let { SettingsManager.getInstance().resolveImageUrl(it) }
                                    posItem.featured = (p.isFeatured)
                                    posItem.showAuthor = (if (view == 1) true else false)
                                    if (p.authorData != null) {
                                        posItem.author = (if (p.authorData?.name == null) "" else p.authorData!!.name)
                                        if (p.authorData?.profileImage != null && (p.authorData!!.profileImage?.isNotEmpty() == true)) posItem.authorImageUrl =
                                            (SettingsManager.getInstance()
                                                .resolveAvatarUrl(p.authorData!!.profileImage!!))
                                    }
                                    postItems.add(posItem)
                                    callback.onPostAdded(p)
                                }
                            }
                        }
                        val filters = ValueListFilter()
                        val filtersList = ArrayList<AttributeValues>()
                        if (!getAllPostResponse.attributes.isEmpty()) {
                            var filterObject = AttributeValues()
                            for (att in getAllPostResponse.attributes) {
                                filterObject = AttributeValues()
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
            return LoadResult.Error(e)
        }
    }


}
