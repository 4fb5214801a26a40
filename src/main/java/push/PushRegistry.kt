package push

import storage.UserStorage

/** The push registration of the SDK, kept through the visitor's stored data. */
class PushRegistry(@JvmField val userStorage: UserStorage)
