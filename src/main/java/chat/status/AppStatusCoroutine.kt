/*
 * Syncs the chat feature through the sync service, then sends a local "appstatus" broadcast to the
 * chat receivers. It does nothing when the preference store has no current session.
 */
package chat.status

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import features.FeatureType
import preferences.PreferenceStore

suspend fun appStatusCoroutine(chatManager: ChatController) {
    chatManager.getPreferenceStore()
    // Without a session there is nothing to sync, so neither the sync nor the broadcast happens.
    if (PreferenceStore.getCurrentSession() == null) {
        return
    }
    val service = chatManager.syncService.value
    val features = listOf(FeatureType.Chat)
    service.syncFeatures(features)
    val instance = LocalBroadcastManager.getInstance(chatManager.context)
    val intent = Intent("receivelivechat")
    intent.putExtra("message", "appstatus")
    instance.sendBroadcast(intent)
}
