/*
 * Reacts to a SalesIQChat result, which may be null, for a ChatFormController, in three variants
 * chosen by kind. Every variant ignores the result unless the controller is active. With a null
 * chat, variants 0 and 1 re-resolve the selected department, refresh its availability and may show
 * a status message when it is online, while the default variant only refreshes the form and clears
 * loading. With a non-null chat, each variant opens the chat, shows it, or finishes the host
 * activity, depending on the chat status and the can_finish_activity_on_call input argument.
 */
package app.dorveno;

import app.background.tasks.BackgroundTask;
import app.embed.ChatHelper;

import android.app.Activity;
import android.os.BaseBundle;

import androidx.fragment.app.FragmentActivity;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.core.domain.entities.Channel;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;

import helpers.ChatIdEncoder;
import app.util.ToastUtil;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;

public final class ChatStateHandler implements Function1 {
    public final ChatFormController viewModel;
    public final FragmentActivity fragment;

    /**
     * 0 and 1 select their own variants in invoke, and any other value takes the default one.
     */
    public final int kind;

    public ChatStateHandler(ChatFormController viewModel, FragmentActivity activity, int i) {
        kind = i;
        this.viewModel = viewModel;
        fragment = activity;
    }

    @Override
    public final Object invoke(Object p) {
        switch (kind) {
            case 0:
                ChatFormController cramChatState = this.viewModel;
                SalesIQChat salesIQChat = (SalesIQChat) p;
                // An inactive controller leaves everything as it is, and Unit is still returned.
                if (cramChatState.isActive()) {
                    if (salesIQChat == null) {
                        Channel.Department department = null;
                        // Linear search for the department in ChatHelper.getDepartments whose id
                        // equals the selected department's id, so the fresh entry replaces the
                        // stored one; entries with a null id are skipped.
                        Iterator<Channel.Department> it = ChatHelper.getDepartments().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Channel.Department department2 = it.next();
                            if (department2.getId() != null && department2.getId().equals(cramChatState.selectedDepartment.getId())) {
                                department = department2;
                                break;
                            }
                        }
                        // With no match, the stored selection and status are kept, but the form is
                        // still refreshed and loading is cleared.
                        if (department != null) {
                            if (department.isOnline() == Boolean.TRUE) {
                                ToastUtil.show(cramChatState.statusContainer, cramChatState.statusTextView, 2131821157);
                            }
                            cramChatState.selectedDepartment = department;
                            cramChatState.availabilityStatus = cramChatState.availabilityStatusFor(department.isOnline() == Boolean.TRUE);
                        }
                        cramChatState.refreshForm();
                        cramChatState.setLoading(false);
                    } else {
                        Activity activity = fragment;
                        BaseBundle inputArgs = cramChatState.inputArgs;
                        if (inputArgs != null) {
                            // The activity finishes when the argument allows it or when it is a
                            // ChatActivity, and otherwise the chat is opened; without input
                            // arguments neither happens.
                            if (inputArgs.getBoolean("can_finish_activity_on_call") || (activity instanceof ChatActivity)) {
                                activity.finish();
                            } else {
                                cramChatState.openChat();
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            case 1:
                ChatFormController cramChatState2 = this.viewModel;
                SalesIQChat salesIQChat2 = (SalesIQChat) p;
                if (cramChatState2.isActive()) {
                    if (salesIQChat2 != null) {
                        // Status 3 takes the same finish-or-open decision as variant 0, and any
                        // other status shows the chat in the form.
                        if (salesIQChat2.getStatus() == 3) {
                            BaseBundle inputArgs = cramChatState2.inputArgs;
                            if (inputArgs != null) {
                                // Unlike variant 0, the finish path here also guards against a
                                // null fragment.
                                if (!inputArgs.getBoolean("can_finish_activity_on_call") && !(fragment instanceof ChatActivity)) {
                                    cramChatState2.openChat();
                                } else if (fragment != null) {
                                    fragment.finish();
                                }
                            }
                        } else {
                            cramChatState2.showChat(salesIQChat2);
                        }
                    } else {
                        // The starting flag and loading are cleared before the department is
                        // restored from the chat's deptid.
                        cramChatState2.isStartingChat = false;
                        cramChatState2.setLoading(false);
                        Channel.Department generateChatId = ChatIdEncoder.findDepartment(cramChatState2.chat.getDeptid());
                        // A null lookup result leaves selection, status and fields untouched.
                        if (generateChatId != null) {
                            cramChatState2.selectedDepartment = generateChatId;
                            if (generateChatId.isOnline() == Boolean.TRUE) {
                                ToastUtil.show(cramChatState2.statusContainer, cramChatState2.statusTextView, 2131821157);
                            }
                            cramChatState2.availabilityStatus = cramChatState2.availabilityStatusFor(generateChatId.isOnline() == Boolean.TRUE);
                            // The same refresh sequence as a department pick in ChatActionHandler,
                            // except that the background task gets null instead of the question.
                            cramChatState2.updateFormFields();
                            LiveChatUtil.submitTaskToExecutorServiceSafely(new BackgroundTask(cramChatState2, generateChatId, null, 6));
                            cramChatState2.refreshSubmitState();
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                ChatFormController cramChatState3 = this.viewModel;
                SalesIQChat salesIQChat3 = (SalesIQChat) p;
                if (cramChatState3.isActive()) {
                    if (salesIQChat3 != null) {
                        // The chat is opened first, and the activity is finished afterwards only
                        // when can_finish_activity_on_call is set.
                        cramChatState3.openChat();
                        BaseBundle inputArgs2 = cramChatState3.inputArgs;
                        if (inputArgs2 != null && inputArgs2.getBoolean("can_finish_activity_on_call")) {
                            fragment.finish();
                        }
                    } else {
                        cramChatState3.refreshForm();
                        cramChatState3.setLoading(false);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
