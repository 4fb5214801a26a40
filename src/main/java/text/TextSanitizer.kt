package text

import app.sender.AttachmentInfo

/** Turns the texts that messages keep into the form the chat screens show. One instance serves all callers. */
class TextSanitizer private constructor() {

    /** A sender's display name as shown: its formatted form, else the name as given; empty for none. */
    fun sanitize(name: AttachmentInfo?): CharSequence = name?.formattedText ?: name?.text ?: ""

    companion object {
        private val instance = TextSanitizer()

        @JvmStatic
        fun getInstance(): TextSanitizer = instance
    }
}
