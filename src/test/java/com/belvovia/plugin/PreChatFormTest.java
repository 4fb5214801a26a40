/*
 * Tests the pre-chat form that the app-form data file switches on, reached from the home screen's
 * new-chat button. openForm opens the home screen, the form, and its department sheet, then clicks
 * the department given by name. Each test then fills or leaves fields and checks the conversation
 * the server stores. layoutOf reaches a field's TextInputLayout to read its error, and listIn
 * finds the sheet's ListView inside a dialog's view tree.
 */
package com.belvovia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.zoho.livechat.android.R;
import com.zoho.livechat.android.modules.common.ui.activities.PreChatFormActivity;
import com.zoho.livechat.android.modules.common.ui.activities.SalesIQActivity;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;
import io.flutter.plugin.common.MethodChannel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The pre-chat form, switched on in the backend stand-in's data file, as the home screen's new
 * chat shows it: its required fields, a started chat, a message left for an offline department.
 */
@RunWith(RobolectricTestRunner.class)
public class PreChatFormTest {

    @Test
    public void emptyRequiredFieldsShowTheirErrorAndAFilledFormStartsTheChat() throws Exception {
        try (PluginHarness app = new PluginHarness("stubs/backend/app-form.json")) {
            PreChatFormActivity form = openForm(app, "Support");
            // Starting with every field empty must leave the form open with errors.
            form.findViewById(R.id.chat_form_start).performClick();
            PluginHarness.idle(100);
            String required = form.getString(R.string.prechat_form_field_required);
            assertEquals(required, String.valueOf(layoutOf(form, R.id.prechat_form_name).getError()));
            assertEquals(required, String.valueOf(layoutOf(form, R.id.prechat_form_question).getError()));
            // Email has no error, so of the three fields only name and question are required.
            assertNull(layoutOf(form, R.id.prechat_form_email).getError());

            ((EditText) form.findViewById(R.id.prechat_form_name)).setText("Ana");
            ((EditText) form.findViewById(R.id.prechat_form_question)).setText("How do I change my email?");
            form.findViewById(R.id.chat_form_start).performClick();
            // Once filled, start opens the chat screen, and the server has a conversation with the
            // question.
            app.next(ChatActivity.class);
            JsonObject conversation = app.get("conversations?visitor_id=" + LiveChatUtil.getAnnonID()).getAsJsonArray().get(0).getAsJsonObject();
            assertEquals("How do I change my email?", conversation.get("question").getAsString());
            // A started chat has state 1, compared with 3 for the offline message in the next
            // test.
            assertEquals(1, conversation.getAsJsonObject("chat_status").get("state").getAsInt());
        }
    }

    @Test
    public void withTheDepartmentOfflineTheQuestionIsLeftAsAMessageThatTheServerStores() throws Exception {
        try (PluginHarness app = new PluginHarness("stubs/backend/app-form.json")) {
            PreChatFormActivity form = openForm(app, "Sales");
            Button start = form.findViewById(R.id.chat_form_start);
            // For the offline department the button shows the leave-message text.
            assertEquals(form.getString(R.string.chat_form_leave_message), start.getText().toString());
            ((EditText) form.findViewById(R.id.prechat_form_name)).setText("Ana");
            ((EditText) form.findViewById(R.id.prechat_form_question)).setText("Which plan fits a team of five?");
            start.performClick();
            // No chat screen is opened, so the test waits 2000 ms for the request to reach the
            // server.
            PluginHarness.idle(2000);
            JsonObject conversation = app.get("conversations?visitor_id=" + LiveChatUtil.getAnnonID()).getAsJsonArray().get(0).getAsJsonObject();
            assertEquals("Which plan fits a team of five?", conversation.get("question").getAsString());
            // The stored department id is "2", the one picked by name from the sheet.
            assertEquals("2", conversation.get("department_id").getAsString());
            assertEquals(3, conversation.getAsJsonObject("chat_status").get("state").getAsInt());
        }
    }

    @Test
    public void withThePreChatFormHiddenByTheAppTheNewChatOpensTheChatScreen() throws Exception {
        try (PluginHarness app = new PluginHarness("stubs/backend/app-form.json")) {
            // Sent with no result callback, so there is no reply to wait for before the chat is
            // opened.
            new MethodChannel(app.dart, "belvovia_chat/chat").invokeMethod("setChatComponentVisibility",
                    PluginHarness.map("component_name", "pre_chat_form", "visible", false), null);
            LiveChatUtil.openChat(app.host, false, false, false, false);
            // With the form hidden, the new-chat button must start ChatActivity; any other queued
            // screen fails next().
            app.next(SalesIQActivity.class).findViewById(R.id.fab_new_chat).performClick();
            app.next(ChatActivity.class);
        }
    }

    /** The home screen's new chat opens the form; the department is picked from its sheet. */
    private static PreChatFormActivity openForm(PluginHarness app, String department) {
        LiveChatUtil.openChat(app.host, false, false, false, false);
        app.next(SalesIQActivity.class).findViewById(R.id.fab_new_chat).performClick();
        PreChatFormActivity form = app.next(PreChatFormActivity.class);
        PluginHarness.idle(1000);
        // Clicking the department field opens a dialog, found next as the latest dialog.
        form.findViewById(R.id.prechat_form_department).performClick();
        ListView departments = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Every item equal to the name is clicked; if none matches, nothing is clicked and the
        // form keeps its default department.
        for (int i = 0; i < departments.getCount(); i++) {
            if (department.equals(departments.getItemAtPosition(i))) {
                departments.performItemClick(null, i, i);
            }
        }
        // The wait lets the choice reach the form, such as Sales changing the button text.
        PluginHarness.idle(1000);
        return form;
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when the tree has
     * none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextInputLayout layoutOf(PreChatFormActivity form, int inputId) {
        // The TextInputLayout is the field's grandparent, two getParent() steps up; any other
        // nesting throws ClassCastException.
        return (TextInputLayout) form.findViewById(inputId).getParent().getParent();
    }
}
