// Stand-in for OneSignal (not served): the SDK's creation of its implementation object, which
// app.notifications2.ServiceLocator (the SDK's entry object) makes once, on first use. It runs
// the first commit's SingletonFactory, which makes com.onesignal.internal.a_2.
package app.notifications2

object ServiceProviderFactory {
    fun detectProvider(): SdkFacade = SingletonFactory.INSTANCE.invoke() as SdkFacade
}
