/*
 * Stores visitor details taken from the VISITORDATA table nested in the payload's msg. The name
 * goes into preferences and, when the payload has a chid, is passed with that chat id to the form
 * context manager. The email goes to the email store and the phone into preferences. Each field is
 * handled on its own, and absent ones are skipped.
 */
package app.chat.message2

import java.util.Hashtable
import app.messages2.FormContextManager
import app.trigger2.PreferenceReader
import app.preferences.PreferenceKey
import app.notification.VisitorEmailStore

internal class VisitorInfoCoroutine(
    private val handler: ChatMessageHandler,
    private val data: Hashtable<String, Any>
) {
    suspend fun run() {
        val data = data
        val msg = data["msg"] as? Hashtable<*, *>
        // When msg or VISITORDATA is missing, all three values are null and nothing is stored.
        val visitorData = msg?.get("VISITORDATA") as Hashtable<*, *>?

        val fullName = visitorData?.get("name")?.toString()
        val visitorEmail = visitorData?.get("email")?.toString()
        val phone = visitorData?.get("phone")?.toString()

        if (fullName != null) {
            val batch = PreferenceReader.newPreferenceBatch()
            batch.putString(PreferenceKey.VisitorName, fullName)
            batch.apply(false)

            // The chat-level name handoff happens only when a name is present and the payload
            // carries chid.
            if (data.containsKey("chid")) {
                val formContextManager = handler.chatSettings.value
                val chatId = data["chid"].toString()
                (formContextManager as FormContextManager).getVisitorId(chatId, fullName)
            }
        }

        if (visitorEmail != null) {
            VisitorEmailStore.store(visitorEmail)
        }

        if (phone != null) {
            PreferenceReader.putStringPreference(PreferenceKey.VisitorPhone, phone).apply(false)
        }
    }
}
