/*
 * Bundles two callbacks behind one two-argument function, picked by kind. Kind 0 handles a
 * department picked from the form's dropdown. It selects the department on the ChatFormController,
 * queues a background task with the form's question argument, refreshes the submit state and calls
 * the completion callback. When the new availability is a change that the controller's supported
 * statuses lack, it instead launches an offline check coroutine on ChatStateHub.messagesState and
 * hands the outcome to a DepartmentChatCallback. Any other kind forwards both arguments, with the
 * stored owner and state, to ZohoSalesIQ.Chat.startConversation.
 */
package app.dorveno;

import app.background.tasks.BackgroundTask;
import app.mivovan.DorveNoOfflineCheckCoroutine;
import app.scopes.ChatStateHub;

import com.zoho.livechat.android.listeners.ConversationListener;
import com.zoho.livechat.android.modules.conversations.ui.viewmodels.DorveNoFormViewModel;
import com.zoho.livechat.android.modules.core.domain.entities.Channel;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.ZohoSalesIQ;

import app.availability.AvailabilityStatus;

import features.FeatureType;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import sources.ChatSource;

public final class ChatActionHandler implements Function2 {
    /**
     * owner and state are typed per kind: a ChatFormController and a DropdownFieldHolder for kind
     * 0, a ChatSource and a ConversationListener for any other kind.
     */
    public final Object owner;
    public final Object state;

    /**
     * Chooses the branch in invoke, and any value other than 0 takes the conversation-start path.
     */
    public final int kind;

    public ChatActionHandler(Object obj, int i, Object obj2) {
        kind = i;
        owner = obj;
        state = obj2;
    }

    @Override
    public final Object invoke(Object p, Object p2) {
        switch (kind) {
            case 0:
                Channel.Department department = (Channel.Department) p;
                Function0 onComplete = (Function0) p2;
                ChatFormController controller = (ChatFormController) owner;
                if (department != null) {
                    // The department counts as online only when isOnline() yields true, and the
                    // same test feeds availabilityStatusFor below.
                    boolean online = department.isOnline() == Boolean.TRUE;
                    // True when the department's availability no longer matches the status currently shown
                    boolean statusChanged = online ? !(controller.availabilityStatus == AvailabilityStatus.Online || controller.availabilityStatus == AvailabilityStatus.CallOnline) : !(controller.availabilityStatus == AvailabilityStatus.Offline || controller.availabilityStatus == AvailabilityStatus.CallOffline);
                    AvailabilityStatus newAvailabilityStatus = controller.availabilityStatusFor(department.isOnline() == Boolean.TRUE);
                    DropdownFieldHolder s = (DropdownFieldHolder) state;
                    // For example, when the controller shows Offline and the picked department is
                    // offline, statusChanged is false and the pick is applied at once: status
                    // first, then selection, background task, submit refresh and completion.
                    if (!statusChanged) {
                        controller.availabilityStatus = newAvailabilityStatus;
                        controller.selectDepartment(s, department);
                        // The question comes from formArguments and is null when that argument is
                        // absent.
                        LiveChatUtil.submitTaskToExecutorServiceSafely(new BackgroundTask(controller, department, controller.formArguments.getString("question", null), 6));
                        controller.refreshSubmitState();
                        onComplete.invoke();
                    } else if (controller.supportedStatuses.contains(newAvailabilityStatus)) {
                        controller.availabilityStatus = newAvailabilityStatus;
                        controller.selectDepartment(s, department);
                        LiveChatUtil.submitTaskToExecutorServiceSafely(new BackgroundTask(controller, department, controller.formArguments.getString("question", null), 6));
                        controller.refreshSubmitState();
                        onComplete.invoke();
                    } else {
                        // Call mode checks Call availability and chat mode checks Chat, and
                        // onComplete is not invoked on this path but passed to the callback along
                        // with the new status, holder and department.
                        FeatureType featureType = controller.isCallMode ? FeatureType.Call : FeatureType.Chat;
                        DorveNoFormViewModel dorveNoFormViewModel = controller.dorveNoFormViewModel;
                        DepartmentChatCallback completionCallback = new DepartmentChatCallback(controller, newAvailabilityStatus, s, department, onComplete, 0);
                        BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DorveNoOfflineCheckCoroutine(dorveNoFormViewModel, featureType, newAvailabilityStatus, completionCallback).run(continuation));
                    }
                } else {
                    // A null department changes nothing on the controller and only signals
                    // completion.
                    onComplete.invoke();
                }
                return null;
            default:
                // p must be a Boolean and p2 a String, or the casts throw ClassCastException.
                return ZohoSalesIQ.Chat.startConversation((ChatSource) owner, (ConversationListener) state, (Boolean) p, (String) p2);
        }
    }
}
