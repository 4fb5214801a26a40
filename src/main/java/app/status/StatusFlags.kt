/*
 * Keeps one private, process-wide Boolean. setFlag overwrites it and is its only access.
 */
package app.status

/**
 * A flag of the chat's status that every chat action but a missed chat clears (with
 * SessionState.flag); no caller shows where it is set or read.
 */
object StatusFlags {

    private var flag: Boolean = false

    @JvmStatic
    fun setFlag(value: Boolean) {
        flag = value
    }
}
