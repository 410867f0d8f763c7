/*
 * Builds the Retrofit ContentApi service. Each createService call assembles a new OkHttp client
 * with logging and Sentry interceptors, 30-second connect and read timeouts, and a default Gson
 * converter, so calls share no client or service.
 */
package network

import okhttp3.OkHttpClient

import icons.IconPaths

import retrofit2.Retrofit

import com.google.gson.Gson

import retrofit2.converter.gson.GsonConverterFactory

import io.sentry.HttpStatusCodeRange
import io.sentry.android.okhttp.SentryOkHttpInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.logging.HttpLoggingInterceptor

class ApiClient {
    companion object {
        /**
         * Initializing the companion first runs IconPaths.init with the environment value, then
         * takes AppConstants.baseUrl. The run block discards the environment value itself.
         */
        val baseUrl = AppConstants.environment.also {
            IconPaths.init(it)
        }.run {
            AppConstants.baseUrl
        }
        fun createService(): ContentApi {
            val builder = Retrofit.Builder()
                .baseUrl(baseUrl)
            val clientBuilder = OkHttpClient.Builder()
            val loggingInterceptor = HttpLoggingInterceptor()

            // Only the exact value "live" turns logging off; any other environment logs full
            // request and response bodies.
            if (AppConstants.environment == "live") {
                loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            } else {
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            }
            clientBuilder.interceptors().add(loggingInterceptor)

            // Responses with status 400 through 599 are reported to Sentry as failed requests.
            val sentryInterceptor = SentryOkHttpInterceptor(
                captureFailedRequests = true,
                failedRequestStatusCodes = listOf(HttpStatusCodeRange(400, 599)),
            )
            clientBuilder.interceptors().add(sentryInterceptor)

            clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
            clientBuilder.readTimeout(30, TimeUnit.SECONDS)

            builder.client(clientBuilder.build())

            val gson = Gson()
            val gsonConverterFactory = GsonConverterFactory.create(gson)
            builder.converterFactories().add(gsonConverterFactory)

            val retrofit = builder.build()
            return retrofit.create(ContentApi::class.java)
        }
    }
}
