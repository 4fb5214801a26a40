/*
 * Has no members of its own; @JvmField makes the companion's fields plain statics for Java
 * callers.
 */
package app.data

/**
 * The SDK's repository that its lazy getters share: one instance for the process, made on first
 * use while [lock] is held and kept in [instance].
 */
class SharedRepository {

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        var instance: SharedRepository? = null
    }
}
