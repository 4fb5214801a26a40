// Stand-in for OneSignal (not served): the SDK's implementation object, made fresh by the
// project's app.notifications2.SingletonFactory; no member of it is called yet.
package com.onesignal.internal;

public final class a_2 {
}
