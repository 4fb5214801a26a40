// Stand-in for OneSignal (not served): the SDK object seen as the provider of its internal services;
// app.notifications2.ServiceLocator.getConcreteProvider hands the SDK object (com.onesignal.internal.a_2)
// out under it. No member of it is called.
package com.onesignal.common.services;

public interface IServiceProvider {
}
