/*
 * Declares the Retrofit calls for the visitor form and presence endpoints. Each method takes a
 * Kotlin Continuation, so it is called as a suspend function and returns the HTTP response
 * wrapping a REST payload.
 */
package app.visitor;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

import com.zoho.livechat.android.modules.brand.data.remote.entities.BrandStatus;
import com.zoho.livechat.android.modules.brand.data.remote.entities.FormResponse;
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQRestResponse;

public interface VisitorFormApi {

    /**
     * screen_name and app_id fill the path segments. Retrofit leaves out any nullable boxed query
     * value that is null, but always sends clear_context, since it is a primitive boolean.
     */
    @GET("visitor/v2/{screen_name}/apps/{app_id}/forms/dorveno")
    Object getDorvenoForm(@Path("screen_name") String screenName, @Path("app_id") String appId, @Query ("avuid") String avuid,
                          @Query("clear_context") boolean clearContext, @Query("app_status") String appStatus, @Query("visitor_question") String visitorQuestion,@Query("fetchallfields") Boolean fetchallfields,
                          @Query("version") Integer version, @Query("visibility") String visibility, @Query("last_sync_time") Long lastSyncTime,
                          Continuation<? super Response<SalesIQRestResponse<FormResponse>>> cont);

    /**
     * components is sent as a single query string, and the typed body arrives inside the Response
     * wrapper, so callers must check the HTTP status themselves.
     */
    @GET("visitor/v2/{screen_name}/apps/{app_id}/presence")
    Object getPresence(@Path("screen_name") String screenName, @Path("app_id") String appId, @Query("components") String components, Continuation<? super Response<SalesIQRestResponse<BrandStatus>>> cont);

}
