/*
 * Maps each availability status onto one stored boolean preference. Chat statuses write the chat
 * key and call statuses write the call key, with online stored as true and offline as false.
 */
package formusecases

import app.availability.AvailabilityStatus
import app.preferences.PreferenceKey
import app.trigger2.PreferenceReader

/**
 * Keeps the availability that a failed conversation call revealed (the pre-chat form's
 * DorveNoFormViewModel.prepareFormSession): a chat status sets the stored app-wide chat status
 * (PreferenceKey.AppChatStatus), a call status the call status (AppCallStatus), so the form of
 * that status is the one asked next.
 */
class FormStateStore {
    fun update(status: AvailabilityStatus) {
        // The when is exhaustive over the four statuses, so each branch yields what
        // putBooleanPreference returns, and apply(false) is called exactly once on it. For
        // example, CallOffline writes AppCallStatus as false.
        when (status) {
            AvailabilityStatus.Online -> PreferenceReader.putBooleanPreference(PreferenceKey.AppChatStatus, true)
            AvailabilityStatus.Offline -> PreferenceReader.putBooleanPreference(PreferenceKey.AppChatStatus, false)
            AvailabilityStatus.CallOnline -> PreferenceReader.putBooleanPreference(PreferenceKey.AppCallStatus, true)
            AvailabilityStatus.CallOffline -> PreferenceReader.putBooleanPreference(PreferenceKey.AppCallStatus, false)
        }.apply(false)
    }
}
