package app.session

/**
 * Session state shared by the chat code. Every chat action except a missed chat clears [flag]
 * (with StatusFlags); no caller shows where it is set or what isActive reads, so isActive is not
 * written here.
 */
class SessionState {

    @JvmField
    var flag: Boolean = false

    companion object {
        @JvmField
        val instance = SessionState()
    }
}
