/*
 * Success carries the result value; Failure carries a network-error flag, plus an optional status
 * code and error body.
 */
package network

import app.dravetec.android.network.response.ErrorBody

sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>()
    data class Failure(
        val isNetworkError: Boolean,
        val errorCode: Int?,
        val errorBody: ErrorBody?
    ) : ApiResult<Nothing>()
}
