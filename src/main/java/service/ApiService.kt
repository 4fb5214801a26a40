/*
 * Declares the chat server's REST endpoints for Retrofit and builds their implementations. Every
 * method takes the request URL through @Url, so the base URL given to the builder only resolves
 * URLs that are relative. Suspend methods give a Response holding the HTTP status with the parsed
 * envelope; the two Call methods return a call the caller still has to execute or enqueue. The
 * private converter factory below is the only converter installed, so every body and every answer
 * passes through Gson.
 */
package service

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.zoho.livechat.android.modules.calls.data.model.CheckStatusResponse
import com.zoho.livechat.android.modules.calls.data.model.MediaResponse
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQRestResponse
import config.AppConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import requests.FetchRequest
import requests.SendPayloadRequest
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import java.lang.reflect.Type

/**
 * The SDK's REST calls to the chat server (Retrofit). Each takes its full URL, built with
 * AppConfig.buildUrl from the server_url setting; bodies and answers are JSON, an answer being
 * the server's {"data": ...} envelope.
 */
interface ApiService {

    /** Sends a payload (a file's content under its name) to the URL. */
    @POST
    suspend fun sendPayload(
        @Url url: String,
        @Query("filename") filename: String,
        @Body request: SendPayloadRequest,
    ): Response<SalesIQRestResponse<JsonElement>>

    /** Fetches the resource at the URL for the channel. */
    @GET
    suspend fun fetchResource(
        @Url url: String,
        @Query("_channel") channel: String,
    ): Response<SalesIQRestResponse<JsonElement>>

    /** Posts the request's parameters to the URL, for the uri. */
    @POST
    suspend fun requestWithParams(
        @Url url: String,
        @Query("uri") uri: String,
        @Body request: FetchRequest,
    ): Response<SalesIQRestResponse<JsonElement>>

    /** The state of a conversation's call; the visitor's access token authorises it. */
    @GET
    suspend fun checkStatus(
        @Url url: String,
        @Header("Authorization") authorization: String,
    ): Response<SalesIQRestResponse<CheckStatusResponse>>

    /** A conversation's media (call) session; the visitor's access token authorises it. */
    @GET
    suspend fun getMedia(
        @Url url: String,
        @Header("Authorization") authorization: String,
    ): Response<SalesIQRestResponse<MediaResponse>>

    /** Posts a JSON object to the URL (a blocking call). */
    @POST
    fun post(@Url url: String, @Body body: Map<String, String>): Call<SalesIQRestResponse<JsonElement>>

    /** The URL's answer (a blocking call). */
    @GET
    fun get(@Url url: String): Call<SalesIQRestResponse<JsonElement>>

    /**
     * Each create call builds a new Retrofit and a new OkHttpClient, so services made by separate
     * calls share no connection pool. The base URL gets a trailing slash because Retrofit rejects
     * a base URL whose path does not end in one.
     */
    companion object {
        /** A service on the chat server's base URL (the server_url setting), reading and writing JSON with the SDK's Gson. */
        fun create(): ApiService = create(ApiService::class.java)

        /** Another of the SDK's Retrofit services (app.visitor.VisitorFormApi) on the same base URL and Gson. */
        fun <T> create(service: Class<T>): T =
            Retrofit.Builder()
                .baseUrl(AppConfig.getServerUrl() + "/")
                .client(OkHttpClient())
                .addConverterFactory(GsonConverter(AppConfig.gson))
                .build()
                .create(service)
    }
}

/** Converts request bodies to JSON and JSON answers to the declared types, with the given Gson. */
private class GsonConverter(private val gson: Gson) : Converter.Factory() {

    /**
     * Retrofit asks with the type inside Response or Call, for example
     * SalesIQRestResponse<CheckStatusResponse>, so Gson fills the envelope and its data by the
     * full generic type; use closes the body after reading, also when parsing throws.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> = Converter<ResponseBody, Any?> { body ->
        body.use { gson.fromJson<Any?>(it.charStream(), type) }
    }

    /**
     * The declared parameter type drives serialization, so a Map<String, String> body becomes a
     * JSON object of string members; the text is sent as UTF-8 JSON.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody> = Converter<Any?, RequestBody> { value ->
        gson.toJson(value, type).toRequestBody("application/json; charset=utf-8".toMediaType())
    }
}
