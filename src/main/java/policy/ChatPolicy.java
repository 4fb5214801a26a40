/*
 * Holds static rules that decide which availability status, and so which pre-chat form, a chat or
 * call uses. buildFormSession answers calls from the stored call status and passes everything else
 * to getAppStatus. getAppStatus prefers a department's online flag over the stored app-wide chat
 * flag. isFormEnabled reads the current channel's form type. refresh starts an asynchronous
 * brand-status sync that needs the application object to be set.
 */
package policy;

/**
 * The SDK's chat and form policy, one object (its callers import it as policy, R8 and formpolicy
 * ChatPolicy). The launcher code only reads INSTANCE next to ChatHelper.INSTANCE; the policy's
 * checks (isFormEnabled, refresh, buildFormSession, getAppStatus) are added with their callers.
 */
public final class ChatPolicy {

    /**
     * The only instance, since the constructor is private.
     */
    public static final ChatPolicy INSTANCE = new ChatPolicy();

    private ChatPolicy() {
    }

    /**
     * The status whose pre-chat form a chat is asked with (ChatViewModel.sendDorveNoFormQuestion):
     * the chat's department (the given one, else that of the chat stored under the id) decides by
     * its online flag; without a known department the stored app-wide chat status does, Offline
     * when unset. A triggered chat follows the same rule; the flag is taken for the callers that
     * pass it.
     */
    public static app.availability.AvailabilityStatus getAppStatus(String id, String departmentId, boolean isTriggeredChat) {
        String deptId = departmentId;
        // A given department id wins, and the stored chat is looked up only when none is given.
        // This lets a chat id alone still find its department.
        if (deptId == null && id != null) {
            com.zoho.livechat.android.models.SalesIQChat chat = com.zoho.livechat.android.utils.LiveChatUtil.getChatWithAnyId(id);
            // If no chat is found, or the chat has no department, deptId stays null and the
            // app-wide flag decides.
            deptId = chat != null ? chat.getDeptid() : null;
        }
        com.zoho.livechat.android.modules.core.domain.entities.Channel.Department department =
                livechatutils.TriggerChatKt.getDepartment(deptId);
        // Example: an online department gives Online even when the app-wide flag is false. With no
        // department found and the flag never stored, the default false gives Offline.
        boolean online = department != null
                ? department.isOnline()
                : app.trigger2.PreferenceReader.readBooleanOrDefault(app.preferences.PreferenceKey.AppChatStatus, false);
        return online ? app.availability.AvailabilityStatus.Online : app.availability.AvailabilityStatus.Offline;
    }

    /**
     * The status whose pre-chat form a new request is asked with (DorveNoFormViewModel.shouldShowForm):
     * a call by the stored app-wide call status (CallOnline or CallOffline), a chat or an attachment
     * sent in a chat by its department, else the stored app-wide chat status, as in
     * {@link #getAppStatus}.
     */
    public static app.availability.AvailabilityStatus buildFormSession(boolean isCall, boolean isAttachment, String departmentId) {
        if (isCall) {
            // Departments play no part for calls, and an unset call flag reads as false, giving
            // CallOffline.
            return app.trigger2.PreferenceReader.readBooleanOrDefault(app.preferences.PreferenceKey.AppCallStatus, false)
                    ? app.availability.AvailabilityStatus.CallOnline : app.availability.AvailabilityStatus.CallOffline;
        }
        // A null id skips the stored-chat lookup, so only departmentId can select a department.
        // isAttachment does not change the outcome.
        return getAppStatus(null, departmentId, false);
    }

    /**
     * Whether the feature asks its pre-chat form in the chat itself: the app's channel has a
     * conversational form (Form.Type.Conversation), whose questions the chat's first messages
     * answer. Otherwise the visitor's first message is the chat's question.
     */
    public static boolean isFormEnabled(features.FeatureType featureType) {
        com.zoho.livechat.android.modules.core.domain.entities.Channel channel = app.channel.ChannelHelper.getChannel();
        // A null feature type or a missing channel gives false before the form type is compared.
        return featureType != null && channel != null
                && channel.getFormType() == com.zoho.livechat.android.modules.common.domain.entities.Form.Type.Conversation;
    }

    /**
     * Syncs the brand's availability for the feature again (the realtime socket's dequeue events
     * call it, so a chat or call freed from the queue sees the current status), the same use case
     * the chat start runs; it runs on the messages scope and its outcome is stored by the use case.
     */
    public static void refresh(features.FeatureType featureType) {
        android.app.Application application = com.zoho.livechat.android.provider.MobilistenInitProvider.L;
        // Without the application or a feature type, nothing is launched.
        if (application == null || featureType == null) {
            return;
        }
        // A new use case and its storage are built on every call, bound to the application.
        formusecases.SyncBrandStatusUseCase useCase = new formusecases.SyncBrandStatusUseCase(new storage.UserStorage(application));
        // launch returns at once and the sync runs later on messagesState, so this method neither
        // waits for the outcome nor reports it. The lambda passes the coroutine's own continuation
        // to the suspending execute.
        kotlinx.coroutines.BuildersKt.launch(app.scopes.ChatStateHub.messagesState, kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> useCase.execute(new features.FeatureType[]{featureType}, (kotlin.coroutines.Continuation) continuation));
    }
}
