package app.chat.ui

/** Checks the chat screen makes on what it shows of the attender. */
object ChatUtils {

    /** Whether there is an attender name to show (the "connected to" banner needs one). */
    @JvmStatic
    fun isSenderNameEnabled(name: String?): Boolean = !name.isNullOrBlank()
}
