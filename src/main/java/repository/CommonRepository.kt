/*
 * Stores pre-chat forms in preferences as one JSON map per key, keyed by status name; formKey
 * sends both call statuses to one key and all others to the other. fetchForm merges a downloaded
 * form into its map or drops that status's entry, while getForm and clearForm read or prune one
 * entry. syncForm records the ongoing status first, and getCurrentFormMessage later reads it to
 * choose the form and skip requested messages. Every write rereads the whole map, so storing one
 * status's form never erases another's.
 */
package repository

import app.availability.AvailabilityStatus
import app.preferences.PreferenceKey
import app.trigger2.PreferenceReader
import com.google.gson.reflect.TypeToken
import com.zoho.livechat.android.modules.common.domain.entities.Form
import config.AppConfig
import coreentities.DebugInfoData
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.utils.LiveChatUtil
import app.visitor.VisitorFormApi
import com.zoho.livechat.android.modules.brand.data.remote.entities.FormResponse
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQRestResponse
import java.io.IOException
import retrofit2.Response
import service.ApiService

/**
 * The SDK's common repository: the pre-chat form and debug-log use cases of the chat screen's view
 * model are built on it (app.preferences2.CommonRepositoryHolder holds one). Its callers in this
 * tree only construct it; members are added with the callers that use them.
 *
 * The pre-chat forms are kept in the SDK's preferences as JSON: chat forms under ChatsDorveNoForm,
 * call forms under CallsDorveNoForm, each a map from the status name to the form for that status.
 */
class CommonRepository {

    /** The stored form for the status; null when none is stored. */
    fun getForm(status: AvailabilityStatus): Form? = readForms(formKey(status))[status.name]

    /**
     * The form message now asked in the ongoing conversation: the first message of the form for the
     * ongoing context's status whose input card was not requested yet, else (every one was
     * requested) the last, which the visitor answers now; null without an ongoing context or form.
     */
    fun getCurrentFormMessage(): Form.Message? {
        // No stored status name means no ongoing context, so there is no message to ask.
        val statusName = PreferenceReader.readStringPreference(PreferenceKey.OngoingConversationContextAppStatus)
            ?: return null
        // Matching against every enum value makes an unknown stored name give null instead of the
        // exception valueOf would throw.
        val status = AvailabilityStatus.values().firstOrNull { it.name == statusName } ?: return null
        val requestedMessages = PreferenceReader.getStringSet(PreferenceKey.OngoingConversationContextRequestedMessages)
        val messages = getForm(status)?.messages ?: return null
        // Example: with messages A, B and C and the keys of A and B in the set, C is returned;
        // with all three keys there, none passes and lastOrNull gives C as well. Without a stored
        // set, A is returned. A message whose meta has no input card type gets a null key and
        // counts as not requested.
        return messages.firstOrNull { message ->
            val key = message.meta?.inputCard?.type?.let { Form.Message.Meta.InputCard.Type.toKey(it) }
            requestedMessages == null || !requestedMessages.contains(key)
        } ?: messages.lastOrNull()
    }

    /**
     * Makes the form of the status the ongoing conversation's form and fetches it from the server
     * for the visitor's question ([fetchForm]), so that a fallback that follows sees the synced
     * form. A cleared context forgets the messages already requested, so the form is asked from
     * its first message again; a started one (LiveChatUtil.isFormContextStarted) keeps them, as
     * each answer syncs the form again (SyncFormStatusTask).
     */
    suspend fun syncForm(clearContext: Boolean, question: String?, status: AvailabilityStatus): SalesIQResult<Unit> {
        if (clearContext && !LiveChatUtil.isFormContextStarted()) {
            PreferenceReader.removePreference(PreferenceKey.OngoingConversationContextRequestedMessages)
        }
        // The status is written before the fetch, so getCurrentFormMessage uses the new status
        // even when the fetch below fails.
        PreferenceReader.putStringPreference(PreferenceKey.OngoingConversationContextAppStatus, status.name).apply(false)
        return fetchForm(clearContext, question, status)
    }

    /**
     * Fetches the pre-chat form of the status from the server (app.visitor.VisitorFormApi) for
     * the visitor's question, and stores it as the form of that status (getForm reads it); an
     * answer without a form removes the stored one.
     */
    suspend fun fetchForm(clearContext: Boolean, question: String?, status: AvailabilityStatus): SalesIQResult<Unit> = try {
        val api = ApiService.create(VisitorFormApi::class.java)
        val response: Response<SalesIQRestResponse<FormResponse>> = api.getDorvenoForm(
            LiveChatUtil.getScreenName(), AppConfig.getPreferences()?.getString("app_id", null), LiveChatUtil.getAnnonID(),
            clearContext, status.name, question, true, null, null, null
        )
        // A non-2xx answer is turned into an IOException, so the catch below logs it and returns a
        // failed result, and the stored map stays as it was.
        if (!response.isSuccessful) throw IOException("HTTP ${response.code()} for the pre-chat form")
        val form = response.body()?.data?.form
        val key = formKey(status)
        val forms = readForms(key)
        // plus adds or replaces the status's entry; minus of an absent entry leaves the map equal,
        // and the map is written back either way.
        val updated = if (form != null) forms + (status.name to form) else forms - status.name
        PreferenceReader.putStringPreference(key, AppConfig.gson.toJson(updated)).apply(false)
        SalesIQResult(Unit)
    } catch (e: Exception) {
        LiveChatUtil.log(e)
        SalesIQResult.error(e)
    }

    /** Removes the stored form of the status; the forms of the other statuses stay. */
    fun clearForm(status: AvailabilityStatus) {
        val key = formKey(status)
        val forms = readForms(key)
        // Without an entry nothing is written, so preferences change only when a form is really
        // removed.
        if (status.name !in forms) return
        PreferenceReader.putStringPreference(key, AppConfig.gson.toJson(forms - status.name)).apply(false)
    }
    /**
     * Writes one debug event to the SDK's log as "debug_info" with its fields. This tree holds no
     * REST call that uploads debug events, so the log is where they go.
     */
    fun logDebugInfo(debugInfoData: DebugInfoData): SalesIQResult<Unit> =
        try {
            // Only the event's data is serialized; a Gson failure becomes a failed result instead
            // of being thrown.
            LiveChatUtil.log("debug_info " + AppConfig.gson.toJson(debugInfoData.data))
            SalesIQResult(Unit)
        } catch (e: Throwable) {
            SalesIQResult.error(e)
        }

    private fun formKey(status: AvailabilityStatus): PreferenceKey = when (status) {
        AvailabilityStatus.CallOnline, AvailabilityStatus.CallOffline -> PreferenceKey.CallsDorveNoForm
        else -> PreferenceKey.ChatsDorveNoForm
    }

    private fun readForms(key: PreferenceKey): Map<String, Form> {
        val json = PreferenceReader.readStringPreference(key) ?: return emptyMap()
        // The TypeToken keeps the Map's type arguments that erasure would drop, so entries
        // deserialize as Form. A stored JSON null becomes an empty map; malformed JSON throws out
        // of getForm and clearForm, while fetchForm returns it as a failed result.
        return AppConfig.gson.fromJson<Map<String, Form>>(json, object : TypeToken<Map<String, Form>>() {}.type)
            ?: emptyMap()
    }
}
