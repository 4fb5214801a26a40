package app.mivovan

import app.availability.AvailabilityStatus
import app.scopes.executeInChatStateHub
import app.scopes.ChatStateHub
import com.zoho.livechat.android.modules.conversations.ui.viewmodels.DorveNoFormViewModel
import features.FeatureType

/**
 * Reports through the ChatStateHub channel whether the form should be shown for this feature.
 */
private suspend fun dorveno_formVisibilityCoroutine(
    model: DorveNoFormViewModel,
    featureType: FeatureType,
    statusOverride: AvailabilityStatus?,
    onResult: (Boolean) -> Unit,
) {
    val shouldShowForm = model.shouldShowForm(featureType, statusOverride, false)
    executeInChatStateHub {
        onResult(shouldShowForm)
    }
}

/**
 * The form visibility check as the pre-chat form's department picker launches it: Java callers
 * run it as `(scope, continuation) -> new DorveNoOfflineCheckCoroutine(...).run(continuation)`.
 */
internal class DorveNoOfflineCheckCoroutine(
    private val model: DorveNoFormViewModel,
    private val featureType: FeatureType,
    private val statusOverride: AvailabilityStatus?,
    private val onResult: (Boolean) -> Unit,
) {
    suspend fun run() = dorveno_formVisibilityCoroutine(model, featureType, statusOverride, onResult)
}
