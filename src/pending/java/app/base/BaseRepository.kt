package app.base

import network.ApiResult

import app.dravetec.android.network.response.ErrorBody

import ci.m_2

import com.google.gson.Gson

import h1.f_2

import i7.AppLogger

import java.net.SocketTimeoutException

import rg.q0_2

abstract class BaseRepository {
    companion object{
        open suspend fun<T : Any> safeApiCall(call: suspend () -> T): ApiResult<T> {
            return f_2.E(q0_2.c) {
                try {
                    ApiResult.Success(call())
                } catch (e: Throwable) {
                    e.printStackTrace()
                    //Handle Error raised from API
                    if (e is m_2) {
                        try {
                            val gson = Gson()
                            val errorBody = gson.fromJson(e.n?.c!!.b(), ErrorBody::class.java)
                            ApiResult.Failure(false, e.m, errorBody)
                        } catch (e1: Exception) {
                            AppLogger.log("----->", e.toString())
                            ApiResult.Failure(false, null, null)
                        }
                    }
                    //Handle other errors
                    else {

                        if (e is SocketTimeoutException) {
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
