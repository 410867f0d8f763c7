/*
 * Runs a suspending network call on the IO dispatcher and returns an ApiResult instead of
 * throwing. A value becomes Success, and every Throwable becomes a Failure whose fields tell
 * whether it timed out, which HTTP code came back, and any parsed error body.
 */
package app.base

import network.ApiResult

import app.dravetec.android.network.response.ErrorBody

import retrofit2.HttpException

import com.google.gson.Gson

import kotlinx.coroutines.withContext

import logging.AppLogger

import java.net.SocketTimeoutException

import kotlinx.coroutines.Dispatchers

abstract class BaseRepository {
    companion object{
        open suspend fun<T : Any> safeApiCall(call: suspend () -> T): ApiResult<T> {
            return withContext(Dispatchers.IO) {
                try {
                    ApiResult.Success(call())
                } catch (e: Throwable) {
                    e.printStackTrace()
                    //Handle Error raised from API
                    if (e is HttpException) {
                        try {
                            val gson = Gson()
                            // A missing body trips the !! and malformed JSON fails in Gson. Either
                            // case falls to the catch below, which keeps the HTTP code but drops
                            // the body.
                            val errorBody = gson.fromJson(e.response()?.errorBody()!!.string(), ErrorBody::class.java)
                            ApiResult.Failure(false, e.code(), errorBody)
                        } catch (e1: Exception) {
                            AppLogger.log("----->", e.toString())
                            ApiResult.Failure(false, e.code(), null)
                        }
                    }
                    //Handle other errors
                    else {

                        if (e is SocketTimeoutException) {
                            // The first Failure argument is true only for socket timeouts.
                            ApiResult.Failure(true, null, null)
                        } else {
                            AppLogger.log("------->", e.toString())
                            ApiResult.Failure(false, null, null);
                        }
                    }
                }
            }
        }
    }
}
