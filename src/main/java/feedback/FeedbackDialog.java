package feedback;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.models.SalesIQChat;

import app.chat.message.MessageUtils;
import app.listeners.ClickActionHandler;
import chat.messageactions.ActionClickListener;

/**
 * The feedback dialog of a chat: a comment field under the rating the visitor gave. Its submit
 * button hands the dialog to ClickActionHandler (kind 2), which checks the input, adds the
 * feedback message to the chat, tells the server when the rating changed and dismisses it.
 * The rating starts at the one handed in (the chat's rating message); no rating picker is built
 * here, so a submit sends the feedback with that rating.
 */
public final class FeedbackDialog {
    public final SalesIQChat chat;
    /** The rating already given when the dialog opened; the server hears only a changed rating. */
    public final int previousRating;
    /** The rating that is submitted: 1 sad, 2 neutral, 3 happy, anything else none. */
    public int rating;
    public final View rootView;
    public final EditText feedbackInput;
    public final AlertDialog dialog;

    private FeedbackDialog(Context context, SalesIQChat chat, int rating) {
        this.chat = chat;
        this.previousRating = rating;
        this.rating = rating;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        layout.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.rootView = layout;
        this.feedbackInput = input;
        this.dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.salesiq_feedback_form_title)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** Opens the feedback dialog of the chat with the rating preselected when it is above 0. */
    public static void show(Context context, SalesIQChat chat, int rating) {
        FeedbackDialog feedbackDialog = new FeedbackDialog(context, chat, rating);
        feedbackDialog.dialog.show();
        // Set after show so that a submit with missing input keeps the dialog open.
        feedbackDialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ClickActionHandler(2, feedbackDialog));
        // Cancel skips the feedback (chat.messageactions.ActionClickListener kind 1).
        feedbackDialog.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new ActionClickListener(feedbackDialog, chat, feedbackDialog.dialog, 1));
    }

    /**
     * Notes that the visitor skipped this chat's feedback prompt (app.chat.message.FeedbackSkipState),
     * when the app lets the prompt come back after a skip; false for a chat without an id.
     */
    public boolean handleSkip() {
        String chatId = chat.getChid();
        if (chatId == null) {
            return false;
        }
        MessageUtils.feedbackState().markSkipped(true, chatId);
        return true;
    }

    /** A short message to the visitor about the feedback (thanks, or what is missing). */
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
