/*
 * A click listener whose kind picks the work and whose target is what that work acts on; only kind
 * 1 acts, and other kinds ignore the click. Kind 1 needs a ChatFormController as target and goes
 * in order: it blocks a second start, validates, puts the form into loading, and then leaves a
 * message or starts the chat.
 */
package callbacks;

import android.view.View;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.salesiqembed.ZohoSalesIQ;

import app.dorveno.ChatFormController;
import app.dorveno.ChatStateHandler;
import androidx.core.util.Pair;
import app.availability.AvailabilityStatus;
import results.ChatStatus;

/**
 * Click listener that dispatches on kind. Kind 1 is the pre-chat form's start button (wired by the
 * form build, BackgroundTask kind 6): it starts the chat with the typed question in the chosen
 * department (or, with the department offline, leaves the question as a message); a started chat
 * opens its own screen and the form ends, otherwise ChatStateHandler kind 2 makes the form usable
 * again, on the main thread. A field that must be filled and is not
 * stops the start and shows its error.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                ChatFormController form = (ChatFormController) target;
                // While a start is in progress, further taps do nothing, so a double tap does not
                // start a second chat.
                if (form.isStartingChat) {
                    return;
                }
                // A form that asks for the question needs one typed before it can start.
                boolean asksQuestion = false;
                for (Object row : form.formRows) {
                    // The form asks for a question when any row is a Pair whose first element is
                    // the Message field type; rows of other shapes are ignored.
                    asksQuestion |= row instanceof Pair && ((Pair<?, ?>) row).first == ChatFormController.FieldType.Message;
                }
                // Each field that must be filled and is not shows its error.
                boolean filled = form.validateFields();
                // && binds tighter than ||, so the start stops when validation failed, or when the
                // form asks a question and the input is invalid. validateFields ran on the line
                // before, so its errors show even when the question check already fails.
                if (asksQuestion && form.isInputInvalid() || !filled) {
                    return;
                }
                form.isStartingChat = true;
                form.setLoading(true);
                // Typed input wins; without it, the question from the form's arguments is used,
                // which may itself be null.
                String question = form.inputText != null ? form.inputText : form.formArguments.getString("question");
                // A message is left only when the status is offline and a department was chosen;
                // offline with no department still goes through a normal start.
                if (form.availabilityStatus == AvailabilityStatus.Offline && form.selectedDepartment != null) {
                    // No operator of the department is online: the question is left as a message.
                    ChatStateHandler onLeft = new ChatStateHandler(form, form.getActivity(), 2);
                    form.leaveMessage(question, chat -> {
                        onLeft.invoke(chat instanceof SalesIQChat ? chat : null);
                        return kotlin.Unit.INSTANCE;
                    });
                    break;
                }
                String chatId = form.chat != null ? form.chat.getChid() : null;
                String department = form.selectedDepartment != null ? form.selectedDepartment.getName() : null;
                ChatStateHandler onResult = new ChatStateHandler(form, form.getActivity(), 2);
                // chatId is null for a form without a chat, and department is null when none was
                // chosen. The result is posted through form.handler before the form is touched.
                ZohoSalesIQ.Chat.start(question, chatId, department, result -> form.handler.post(() -> {
                    // NEW_CHAT counts as started even when isSuccess is false, so the form closes
                    // in that case too.
                    if (result.isSuccess() || result.getStatus() == ChatStatus.NEW_CHAT) {
                        // The start opens the chat's screen itself (ChatStarter), so the form ends.
                        form.close();
                    } else {
                        onResult.invoke(null);
                    }
                }));
                break;
            }
            default:
                break;
        }
    }
}
