// Stand-in for Firebase Sessions' stored session data (firebase-sessions is not served): the value
// its session datastore maps each preferences snapshot to (app.chat.flow.ChatStateCollector, kind 1),
// and the preferences key it reads the session id under.
package com.google.firebase.sessions

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/** The session id last stored by the sessions datastore; null before one was stored. */
data class FirebaseSessionsData(val sessionId: String?)

/** The preferences keys of the sessions datastore. */
object FirebaseSessionDataKeys {
    @JvmField
    val SESSION_ID: Preferences.Key<String> = stringPreferencesKey("session_id")
}
