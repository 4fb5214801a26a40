/*
 * Immutable result of an HTTP call: a status code, body text, an optional Throwable and two
 * optional retry hints.
 */
package network.http;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Response wrapper for the HTTP client
 */
public final class HttpResponse {
    private final int statusCode;
    private final String payload;
    private final Throwable throwable;
    private final Integer retryAfterSeconds;
    private final Integer retryLimit;

    public HttpResponse(int statusCode, String payload, Throwable throwable, Integer retryAfterSeconds, Integer retryLimit) {
        this.statusCode = statusCode;
        this.payload = payload;
        this.throwable = throwable;
        this.retryAfterSeconds = retryAfterSeconds;
        this.retryLimit = retryLimit;
    }

    // Bits in mask select which optional arguments fall back to null
    public HttpResponse(int statusCode, String payload, Throwable throwable, Integer retryAfterSeconds, Integer retryLimit, int mask, DefaultConstructorMarker marker) {
        // Example: mask 24 (8 + 16) keeps the throwable but nulls both retry values. Lower bits
        // are ignored, so the status code and payload always pass through.
        this(statusCode, payload, (mask & 4) != 0 ? null : throwable, (mask & 8) != 0 ? null : retryAfterSeconds, (mask & 16) != 0 ? null : retryLimit);
    }

    public final String getPayload() {
        return this.payload;
    }

    public final Integer getRetryAfterSeconds() {
        return this.retryAfterSeconds;
    }

    public final Integer getRetryLimit() {
        return this.retryLimit;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public final Throwable getThrowable() {
        return this.throwable;
    }

    /**
     * Only 200, 201, 202 and 304 count as success. Any other code, including 204, returns false
     * whatever the throwable holds.
     */
    public final boolean isSuccess() {
        int code = this.statusCode;
        return code == 200 || code == 202 || code == 304 || code == 201;
    }
}
