/*
 * Builds Retrofit APIs on one shared OkHttp client. Each API gets an interceptor that attaches the
 * current session and a call adapter that turns failures into ApiExceptions. build is the single
 * path; create and createApi are shortcuts that always use the main server and authentication. The
 * adapter delegates to the RxJava2 adapter and rewrites the error of each stream it returns,
 * parsing error replies into labels and parameter errors.
 */
package ru.mibetec.base.model.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenberel.delivery.client.api.Api
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.mibetec.base.model.network.error.ApiError
import ru.mibetec.base.model.network.error.ApiErrorType
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.session.SessionProvider
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Makes the Retrofit APIs of the newer code. Calls return Rx types; a failed call (an error reply
 * or no reply) arrives as [ApiException]. With needAuthentication the session of [sessionProvider]
 * goes with each call.
 */
class ApiBuilder(private val sessionProvider: SessionProvider) {

    /**
     * The base client, with 30-second connect and read timeouts; each API derives its own client
     * from it with newBuilder, which shares its connection pool.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * tag names the log entries of failed calls; the base URL is read once here, so an API built
     * before the base URL setting changes keeps the old one.
     */
    fun <T> build(
        apiClass: Class<T>,
        apiType: ApiType = ApiType.MAIN,
        gson: Gson = Gson(),
        needAuthentication: Boolean = true,
        tag: String = apiClass.simpleName
    ): T {
        val httpClient = client.newBuilder()
            .addInterceptor { chain ->
                val session = sessionProvider.session
                val request = if (needAuthentication && session != null) {
                    chain.request().newBuilder().header(Api.SESSION_HEADER, session).build()
                } else {
                    chain.request()
                }
                chain.proceed(request)
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(apiType.baseUrl)
            .client(httpClient)
            .addCallAdapterFactory(ErrorMappingCallAdapterFactory(tag))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(apiClass)
    }

    fun <T> create(apiDefinitionClass: Class<T>, gson: Gson = Gson()): T =
        build(apiDefinitionClass, gson = gson)

    fun <T> createApi(apiClass: Class<T>, gsonBuilder: GsonBuilder = GsonBuilder()): T =
        build(apiClass, gson = gsonBuilder.create())

    /**
     * Wraps Retrofit's Rx adapter so that errors become [ApiException]s naming the called path.
     */
    private class ErrorMappingCallAdapterFactory(private val tag: String) : CallAdapter.Factory() {
        private val rx = RxJava2CallAdapterFactory.create()

        // Returning null when the Rx factory does not handle the return type lets Retrofit try its
        // other adapter factories.
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            @Suppress("UNCHECKED_CAST")
            val adapter = rx.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
            return object : CallAdapter<Any, Any> {
                override fun responseType(): Type = adapter.responseType()

                override fun adapt(call: Call<Any>): Any {
                    // The path relative to the base URL names the method: with base path "/api/"
                    // and request path "/api/orders/5", method is "orders/5".
                    val method = call.request().url.encodedPath.removePrefix(
                        retrofit.baseUrl().encodedPath
                    )
                    val map = { error: Throwable -> toApiException(error, method) }
                    // Each Rx type gets the same mapping through its own onErrorResumeNext; any
                    // other result is returned as is.
                    return when (val result = adapter.adapt(call)) {
                        is Single<*> -> result.onErrorResumeNext { e: Throwable -> Single.error(map(e)) }
                        is Completable -> result.onErrorResumeNext { e -> Completable.error(map(e)) }
                        is Observable<*> -> result.onErrorResumeNext { e: Throwable -> Observable.error(map(e)) }
                        is Maybe<*> -> result.onErrorResumeNext { e: Throwable -> Maybe.error(map(e)) }
                        is Flowable<*> -> result.onErrorResumeNext { e: Throwable -> Flowable.error(map(e)) }
                        else -> result
                    }
                }
            }
        }

        // HTTP error replies and IOExceptions (no reply) become ApiExceptions; any other error
        // passes through unchanged and unlogged; each ApiException is logged as a warning under
        // tag.
        private fun toApiException(error: Throwable, method: String): Throwable = when (error) {
            is HttpException -> {
                // A body that cannot be read or parsed, or that is not a JSON object, leaves body
                // null.
                val body = try {
                    error.response()?.errorBody()?.string()?.let { JsonParser.parseString(it) as? JsonObject }
                } catch (e: Exception) {
                    null
                }
                // Labels come from the "errors" array; parameter_errors counts only when it is a
                // JSON object, and it is kept as its JSON text.
                val labels = body?.getAsJsonArray("errors")?.map { it.asString }.orEmpty()
                val parameterErrors = body?.get("parameter_errors")?.takeIf { it.isJsonObject }
                // With no labels, a parameter_errors object gives "invalid_parameters" and
                // anything else gives "unexpected_error"; an unknown label keeps its text as code
                // but gets type UNEXPECTED_ERROR, while {"errors":["unauthorized"]} gives
                // UNAUTHORIZED.
                ApiException(
                    methodName = method,
                    apiErrors = labels.ifEmpty {
                        listOf(if (parameterErrors != null) "invalid_parameters" else "unexpected_error")
                    }.map { ApiError(ApiErrorType.fromRaw(it), it) },
                    parameterErrors = parameterErrors?.toString(),
                    cause = error
                )
            }
            is IOException -> ApiException(
                methodName = method,
                apiErrors = listOf(ApiError(ApiErrorType.NO_CONNECTION, ApiErrorType.NO_CONNECTION.raw())),
                cause = error
            )
            else -> error
        }.also { if (it is ApiException) android.util.Log.w(tag, it.message ?: method) }
    }
}
