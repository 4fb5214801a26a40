/*
 * Suspend work chosen by kind. Only kind 2 is defined; any other kind throws
 * IllegalStateException. For kind 2 the unique id comes from the authentication repository's user
 * profile, and a failed read counts as no id.
 */
package app.channel.handlers

import app.adapter.DispatchAdapter
import app.auth.Providers
import com.zoho.livechat.android.modules.common.ui.models.SalesIQUser
import com.zoho.salesiqembed.ZohoSalesIQ

/**
 * Work that follows a visitor-registration failure, run on the plugin's channel scope; [kind]
 * picks it. Kind 2 (ChatTriggerHelper.notifyRegistrationFailure): the SDK's encrypted preferences
 * failed, so the registered visitor (the unique id the app registered, JwtVisitorUniqueId) is
 * registered again. DispatchAdapter (kind 4, with the visitor) hears the outcome; its success
 * acknowledges the failure, so it is not reported again. Without a registered visitor there is
 * nobody to register again.
 */
class RegistrationFailureCoroutine(val kind: Int) {

    suspend fun run() {
        when (kind) {
            2 -> {
                val profile = Providers.getSyncRepository().authenticationRepository.getUserProfile()
                val uniqueId = if (profile.isSuccess) profile.data else null
                // A null or empty id skips the registration.
                if (!uniqueId.isNullOrEmpty()) {
                    // run does not inspect the registration's result; the adapter receives it.
                    ZohoSalesIQ.registerVisitor(uniqueId, DispatchAdapter(4, SalesIQUser(uniqueId)))
                }
            }
            else -> throw IllegalStateException("RegistrationFailureCoroutine kind $kind has no work")
        }
    }
}
