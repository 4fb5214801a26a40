package app.mivovan

import app.scopes.ChatStateHub
import com.zoho.livechat.android.modules.conversations.ui.viewmodels.DorveNoFormViewModel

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
