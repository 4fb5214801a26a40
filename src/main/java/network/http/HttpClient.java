/*
 * Contract for an HTTP client whose calls take a Kotlin Continuation and return Object, the shape
 * a Kotlin suspend function has from Java. The awaited value is an HttpResponse. GET and DELETE
 * send only headers; POST, PUT and PATCH also send a JSONObject body.
 */
package network.http;

import com.onesignal.core.internal.http.impl.OptionalHeaders;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;

/**
 * HTTP client interface for making requests
 */
public interface HttpClient {
    Object get(String url, OptionalHeaders headers, Continuation<? super HttpResponse> continuation);
    Object post(String url, JSONObject requestJSON, OptionalHeaders headers, Continuation<? super HttpResponse> continuation);
    Object put(String url, JSONObject requestJSON, OptionalHeaders headers, Continuation<? super HttpResponse> continuation);
    Object patch(String url, JSONObject requestJSON, OptionalHeaders headers, Continuation<? super HttpResponse> continuation);
    Object delete(String url, OptionalHeaders headers, Continuation<? super HttpResponse> continuation);
}
