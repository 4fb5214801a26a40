package com.belvovia.plugin;

import static com.belvovia.plugin.PluginHarness.map;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chat started in a department, and the attenders' images, through the plugin's channels. */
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
    public void attenderImageIsTheOperatorsOrTheDefaultOne() throws Exception {
        try (PluginHarness app = new PluginHarness().started()) {
            // The stand-in's operator image is 32 pixels wide, the default art 48.
            assertEquals(32, width(app.call("belvovia_chat", "fetchAttenderImage", map("attender_id", "op-1", "fetch_default_image", true))));
            assertEquals(48, width(app.call("belvovia_chat", "fetchAttenderImage", map("attender_id", "op-9", "fetch_default_image", true))));
            assertEquals("error 607: image loading failed",
                    app.call("belvovia_chat", "fetchAttenderImage", map("attender_id", "op-9", "fetch_default_image", false)));
        }
    }

    private static int width(Object base64) {
        byte[] jpeg = Base64.decode((String) base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        return bitmap.getWidth();
    }
}
