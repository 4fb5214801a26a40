/*
 * Exercises the plugin's method channels through the harness. It covers starting a chat in a
 * department and reading it back from getChats, a chat the operator side misses while its question
 * stays in the local messages table, and fetchAttenderImage returning Base64 image data or an
 * error string. Helpers read the chat list, count stored messages directly through the database's
 * open helper, and decode returned images to measure their width.
 */
package com.belvovia.plugin;

import static com.belvovia.plugin.PluginHarness.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chat started in a department, a missed chat, and the attenders' images, through the plugin's channels. */
@RunWith(RobolectricTestRunner.class)
public class ChatStartTest {

    @Test
    public void aChatStartedInADepartmentIsListedWithIt() throws Exception {
        try (PluginHarness app = new PluginHarness().started()) {
            app.call("belvovia_chat/chat", "startNewChat",
                    map("question", "Where is my order 42?", "custom_chat_id", "order-42", "department_name", "Support"));
            List<?> chats = (List<?>) app.call("belvovia_chat", "getChats", null);
            assertEquals("Support", ((Map<?, ?>) chats.get(0)).get("departmentName"));
        }
    }

    @Test
    public void aMissedChatKeepsItsQuestion() throws Exception {
        try (PluginHarness app = new PluginHarness(true).started()) {
            app.call("belvovia_chat/chat", "startNewChat", map("question", "Is my parcel insured?", "custom_chat_id", "parcel-7"));
            // Waits until exactly one stored message holds the question before the miss, so the
            // later check has a row that could be lost.
            assertTrue(app.await(() -> questions(app) == 1));
            // The server's operator misses the chat, and the test then waits for status 3 on the
            // first chat that getChats returns.
            app.server.operator().miss(null);
            assertTrue(app.await(() -> Integer.valueOf(3).equals(((Map<?, ?>) chats(app).get(0)).get("status"))));
            // This await is expected to run out. assertFalse passes only if the count never drops
            // to zero during the wait, so the question's row must survive the miss.
            assertFalse(app.await(() -> questions(app) == 0));
        }
    }

    /**
     * Wraps the checked InterruptedException from call so the helper can be used inside await's
     * lambda.
     */
    private static List<?> chats(PluginHarness app) {
        try {
            return (List<?>) app.call("belvovia_chat", "getChats", null);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Counts rows whose text contains the question; the % on both sides lets any surrounding text
     * match. It returns 0 only if the cursor has no row.
     */
    private static int questions(PluginHarness app) {
        try (Cursor cursor = MobilistenDatabase.getInstance(app.application).getOpenHelper().getReadableDatabase()
                .query("SELECT COUNT(*) FROM messages WHERE message LIKE ?", new Object[] {"%Is my parcel insured?%"})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    @Test
    public void attenderImageIsTheOperatorsOrTheDefaultOne() throws Exception {
        try (PluginHarness app = new PluginHarness().started()) {
            // The stand-in's operator image is 32 pixels wide, the default art 48.
            assertEquals(32, width(app.call("belvovia_chat", "fetchAttenderImage", map("attender_id", "op-1", "fetch_default_image", true))));
            // With fetch_default_image true, op-9 comes back as the 48-pixel default art. With
            // false, the call returns the exact error string instead of image data.
            assertEquals(48, width(app.call("belvovia_chat", "fetchAttenderImage", map("attender_id", "op-9", "fetch_default_image", true))));
            assertEquals("error 607: image loading failed",
                    app.call("belvovia_chat", "fetchAttenderImage", map("attender_id", "op-9", "fetch_default_image", false)));
        }
    }

    /**
     * Decodes the Base64 text to bytes and lets BitmapFactory read them. A result that is not an
     * image gives a null bitmap, and getWidth then throws.
     */
    private static int width(Object base64) {
        byte[] jpeg = Base64.decode((String) base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        return bitmap.getWidth();
    }
}
