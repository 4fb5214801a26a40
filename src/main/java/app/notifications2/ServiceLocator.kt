/*
 * Holds one provider, chosen by ServiceProviderFactory on first use, and serves the user,
 * notification and in-app message services from it. Nothing is detected until a property or method
 * is first accessed.
 */
package app.notifications2

import android.content.Context
import inappmessages.InAppMessagesApi as InAppMessagesService
import notifications.NotificationsApi as NotificationsService
import user.UserApi as UserService
import app.notifications2.SdkFacade as ServiceProvider
import com.onesignal.common.services.IServiceProvider

object ServiceLocator {
    /**
     * The default lazy mode runs detection once across threads. If detection throws, the exception
     * reaches the caller and the next access retries.
     */
    private val services: Lazy<ServiceProvider> = lazy {
        ServiceProviderFactory.detectProvider()
    }

    val user2: UserService @Throws(Exception::class) get() = services.value.getUser()
    val notifications2: NotificationsService @Throws(Exception::class) get() = services.value.getNotifications()
    val inAppMessages2: InAppMessagesService @Throws(Exception::class) get() = services.value.getInAppMessages()

    /**
     * The cast throws if the detected provider does not implement IServiceProvider.
     */
    fun getConcreteProvider(): IServiceProvider = services.value as IServiceProvider

    // Explicit initialization
    fun initialize(context: Context): Boolean = services.value.initWithContext(context, null)
}
