/*
 * Declares suspend Retrofit endpoints for content. Each takes caller-supplied headers, and some
 * also take a query map or a path id. Responses are parsed by the client's Gson converter, and
 * every result except getCategories is declared nullable.
 */
package network

import app.dravetec.android.network.response.Categories
import app.dravetec.android.network.response.GetAllPagesResponseList
import app.dravetec.android.network.response.GetAllPostResponse
import app.dravetec.android.network.response.InitApiResponse
import app.dravetec.android.network.response.MasterTokenResponse
import app.dravetec.android.network.response.Tags
import app.dravetec.android.network.response.TagsResponse
import app.dravetec.android.network.response.settingsResponse.SettingsResponse

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ContentApi {
    /**
     * Relative paths such as "tags" resolve against the base URL. getTagsResponse calls this same
     * endpoint but parses the reply as a TagsResponse instead of a list.
     */
    @GET("tags")
    suspend fun getTags(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryData: Map<String, String>
    ): List<Tags>?


    @GET("/api/posts/{id}")
    suspend fun getPostById(
        @HeaderMap headers: Map<String, String>,
        @Path("id") id: String
    ): GetAllPagesResponseList?

    @GET("pages")
    suspend fun getPages(@HeaderMap headers: Map<String, String>): List<GetAllPagesResponseList>?

    @GET("master-token")
    suspend fun getMasterToken(
        @HeaderMap headers: Map<String, String>,
    ): MasterTokenResponse?

    @GET("get-latest-timestamp")
    suspend fun getLatestTimestamp(@HeaderMap headers: Map<String, String>): InitApiResponse?

    @GET("tags")
    suspend fun getTagsResponse(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryData: Map<String, String>
    ): TagsResponse?

    @GET("categories")
    suspend fun getCategories(@HeaderMap headers: Map<String, String>): List<Categories>


    /**
     * A leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL; getPostById works the same way.
     */
    @GET("/api/pages/{id}")
    suspend fun getPageById(
        @HeaderMap headers: Map<String, String>,
        @Path("id") id: String
    ): GetAllPagesResponseList?

    @GET("settings")
    suspend fun getSettings(
        @HeaderMap headers: Map<String, String>,
    ): SettingsResponse?

    @GET("posts/")
    suspend fun getPosts(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryData: Map<String, String>
    ): GetAllPostResponse?

}
