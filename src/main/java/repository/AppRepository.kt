/*
 * Wraps each ContentApi call in BaseRepository's safeApiCall. getToken sends the client id and
 * secret from AppConstants, so these must be set before it runs. Every other call takes a token
 * and sends it as a Bearer Authorization header.
 */
package repository

import app.base.BaseRepository
import network.AppConstants
import network.ContentApi

// The CMS content API: the token call sends the client id and secret, every later call the master token.
class AppRepository(private val api: ContentApi) : BaseRepository() {

    private fun auth(token: String) = mapOf("Authorization" to "Bearer $token")

    suspend fun getToken() = safeApiCall {
        // The !! turns a null response into a NullPointerException inside the block given to
        // safeApiCall.
        api.getMasterToken(mapOf("client_id" to AppConstants.clientId, "client_secret" to AppConstants.clientSecret))!!
    }

    suspend fun getSettings(token: String) = safeApiCall { api.getSettings(auth(token))!! }

    suspend fun getInitApi(token: String) = safeApiCall { api.getLatestTimestamp(auth(token))!! }

    suspend fun getAllPages(token: String) = safeApiCall { api.getPages(auth(token))!! }

    suspend fun getPostDetails(token: String, id: String) = safeApiCall { api.getPostById(auth(token), id)!! }

    suspend fun getPagesDetails(token: String, id: String) = safeApiCall { api.getPageById(auth(token), id)!! }

    /**
     * Unlike the other calls it has no !!, so a null response is passed on as it is.
     */
    suspend fun getAllCategories(token: String) = safeApiCall { api.getCategories(auth(token)) }

    suspend fun getAllTagsSearch(token: String, query: Map<String, String>) = safeApiCall { api.getTags(auth(token), query)!! }

    suspend fun getAllTags(token: String, query: Map<String, String>) = safeApiCall { api.getTagsResponse(auth(token), query)!! }

    suspend fun getAllPosts(token: String, query: HashMap<String, String>) = safeApiCall { api.getPosts(auth(token), query)!! }
}
