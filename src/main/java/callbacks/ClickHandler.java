package callbacks;

import android.view.View;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.salesiqembed.ZohoSalesIQ;

import app.dorveno.ChatFormController;
import app.dorveno.ChatStateHandler;
import androidx.core.util.Pair;

/**
 * Click listener that dispatches on kind. Kind 1 is the pre-chat form's start button (wired by the
 * form build, BackgroundTask kind 6): it starts the chat with the typed question in the chosen
 * department; the outcome goes to ChatStateHandler kind 1 on the main thread.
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
                if (form.isStartingChat) {
                    return;
                }
                // A form that asks for the question needs one typed before it can start.
                boolean asksQuestion = false;
                for (Object row : form.formRows) {
                    asksQuestion |= row instanceof Pair && ((Pair<?, ?>) row).first == ChatFormController.FieldType.Message;
                }
                if (asksQuestion && form.isInputInvalid()) {
                    return;
                }
                form.isStartingChat = true;
                form.setLoading(true);
                String question = form.inputText != null ? form.inputText : form.formArguments.getString("question");
                String chatId = form.chat != null ? form.chat.getChid() : null;
                String department = form.selectedDepartment != null ? form.selectedDepartment.getName() : null;
                ChatStateHandler onResult = new ChatStateHandler(form, form.getActivity(), 1);
                ZohoSalesIQ.Chat.start(question, chatId, department, result -> form.handler.post(() -> {
                    Object chat = result.isSuccess() ? result.getData() : null;
                    onResult.invoke(chat instanceof SalesIQChat ? chat : null);
                }));
                break;
            }
            default:
                break;
        }
    }
}
