// Stand-in for OneSignal (not served): the optional extra headers an HTTP call may carry; the
// project's network.http.HttpClient takes one per call and reads no member of it yet.
package com.onesignal.core.internal.http.impl;

public final class OptionalHeaders {
}
