/*
 * Builds the dialog's views in code: a horizontal group of three rating buttons and a multi-line
 * text field. The group's listener keeps the chosen rating in a mutable field. The views, dialog
 * and chat are exposed as fields so the click handlers can read the input and close the dialog.
 * The constructor is private, so show is the only entry point; it creates the dialog, shows it,
 * and only then replaces the button listeners.
 */
package feedback;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.models.SalesIQChat;

import app.chat.message.MessageUtils;
import app.listeners.ClickActionHandler;
import chat.messageactions.ActionClickListener;

/**
 * The feedback dialog of a chat: the rating (sad, neutral, happy) and a comment field. Its submit
 * button hands the dialog to ClickActionHandler (kind 2), which checks the input, adds the
 * feedback message to the chat, tells the server when the rating changed and dismisses it.
 * The rating starts at the one handed in (the chat's rating message).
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
        // previousRating and rating start equal, so a submit without touching the buttons counts
        // as an unchanged rating.
        this.previousRating = rating;
        this.rating = rating;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // One radio group, so checking a button unchecks the others. Its listener maps the checked
        // id back to a rating: the neutral button at index 1 gives 2, and a cleared group, which
        // reports id -1, gives 0, which means no rating.
        RadioGroup ratings = new RadioGroup(context);
        ratings.setOrientation(LinearLayout.HORIZONTAL);
        int[] ids = {R.id.feedback_rating_sad, R.id.feedback_rating_neutral, R.id.feedback_rating_happy};
        int[] labels = {R.string.feedback_rating_sad, R.string.feedback_rating_neutral, R.string.feedback_rating_happy};
        // Button i is checked when rating equals i + 1, so a starting rating of 0, or any value
        // outside 1 to 3, leaves none checked.
        for (int i = 0; i < ids.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(ids[i]);
            button.setText(labels[i]);
            button.setChecked(rating == i + 1);
            ratings.addView(button);
        }
        // The buttons stand for ratings 1 to 3 in their order.
        ratings.setOnCheckedChangeListener((group, checkedId) -> this.rating = indexOf(ids, checkedId) + 1);
        layout.addView(ratings);
        EditText input = new EditText(context);
        input.setId(R.id.feedback_input);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        layout.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.rootView = layout;
        this.feedbackInput = input;
        // Both buttons get null listeners here, because a listener set through the builder always
        // dismisses the dialog after it runs; show replaces them.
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
        // The dialog's buttons exist only after show, so getButton called before it would give
        // null.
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
        // Without a chat id there is nothing to key the skip by, and false tells the caller that
        // nothing was recorded.
        String chatId = chat.getChid();
        if (chatId == null) {
            return false;
        }
        MessageUtils.feedbackState().markSkipped(true, chatId);
        return true;
    }

    /**
     * Linear search over the three ids; -1 when the id is not one of them.
     */
    private static int indexOf(int[] ids, int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        return -1;
    }

    /** A short message to the visitor about the feedback (thanks, or what is missing). */
    public static void showMessage(Context context, String message) {
        // Shown for the short duration and not kept, so there is nothing to dismiss.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
