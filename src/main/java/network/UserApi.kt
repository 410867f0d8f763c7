/*
 * Declares user-account POST endpoints. Both return Retrofit Response wrappers, so a non-2xx
 * status comes back to the caller to inspect instead of being thrown.
 */
package network

import app.dravetec.android.network.models.AllAppsModel
import app.dravetec.android.network.response.AllAppsResponse
import app.dravetec.android.network.response.LogOutResponse

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface UserApi {
    @POST("user/logout")
    suspend fun logOut(@HeaderMap headers: Map<String, String>):
            Response<LogOutResponse>

    @POST("user/user-app")
    suspend fun userApp(@HeaderMap headers: Map<String, String>, @Body body: AllAppsModel):
            Response<AllAppsResponse>
}
