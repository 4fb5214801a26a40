package app.mivovan

import app.availability.AvailabilityStatus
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
    ChatStateHub.runWithChannel {
        onResult(shouldShowForm)
    }
}

/**
 * The check as Java starts it (ChatActionHandler kind 0, on the messages scope): runs
 * [dorveno_formVisibilityCoroutine] with these arguments.
 */
internal class DorveNoOfflineCheckCoroutine(
    private val model: DorveNoFormViewModel,
    private val featureType: FeatureType,
    private val statusOverride: AvailabilityStatus?,
    private val onResult: (Boolean) -> Unit,
) {
    suspend fun run() = dorveno_formVisibilityCoroutine(model, featureType, statusOverride, onResult)
}
