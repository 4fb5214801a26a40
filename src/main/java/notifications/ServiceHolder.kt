/*
 * Gives the notification code one shared holder whose chat repository is built on its first read
 * and then reused.
 */
package notifications

import repository.ChatRepository

/** Holds the SDK's repositories for the notification code: one instance, made on first use. */
internal class ServiceHolder private constructor() {

    val chatRepository: ChatRepository by lazy { ChatRepository() }

    companion object {
        private val instance: ServiceHolder by lazy { ServiceHolder() }

        fun get(): ServiceHolder = instance
    }
}
