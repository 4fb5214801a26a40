/*
 * Exercises the visitor lifecycle through the plugin's method channels: init with good and bad
 * keys, visitor registration, JWT sign-in, and push registration followed by unregistering. Each
 * result is checked twice: through the answer string the channel returns, and through the SDK
 * state it leaves behind. That state is read from LiveChatUtil, from the storage in Providers,
 * from the AppConfig preferences, and from the harness's server records through get.
 */
package com.belvovia.plugin;

import static com.belvovia.plugin.PluginHarness.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.auth.Providers;
import auth2.SessionStage;
import com.zoho.livechat.android.modules.jwt.ui.models.SalesIQJWTAuth;
import com.zoho.livechat.android.utils.LiveChatUtil;
import config.AppConfig;
import java.util.Base64;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Init, visitor registration and push registration through the plugin's channels. */
@RunWith(RobolectricTestRunner.class)
public class VisitorTest {

    @Test
    public void refusedKeysAndRefusedVisitorIdsAnswerTheServersError() throws Exception {
        // This harness is not started, so this test's own init call is what brings the SDK up, and
        // the refused init can be seen before the accepted one.
        try (PluginHarness app = new PluginHarness()) {
            assertEquals("error 2: Unknown app key or access key",
                    app.call("belvovia_chat", "init", map("app_key", "other", "access_key", "other")));
            // A refused init leaves the SDK disabled.
            assertFalse(LiveChatUtil.isEnabled());
            assertEquals("InitSuccess", app.call("belvovia_chat", "init", map("app_key", "localappkey", "access_key", "localaccesskey")));
            // An empty unique id is refused with an error code of its own, distinct from the key
            // error above.
            assertEquals("error 3: The unique id must not be empty", app.call("belvovia_chat", "registerVisitor", map("unique_id", "")));
            assertEquals("Success", app.call("belvovia_chat", "registerVisitor", map("unique_id", "visitor-1")));
            // The registered id is read back from the one preference store the SDK writes.
            assertEquals("visitor-1", Providers.getStorage().getUserProfile().getData());
        }
    }

    @Test
    public void aJwtSignsInTheVisitorItNamesAndAnotherTokenIsRefused() throws Exception {
        try (PluginHarness app = new PluginHarness().started()) {
            SalesIQJWTAuth jwt = new SalesIQJWTAuth();
            // The token's middle part is the unpadded URL-safe Base64 of a JSON object whose sub
            // claim names the visitor, and the parts around it are fixed text.
            jwt.setToken("e30." + Base64.getUrlEncoder().withoutPadding().encodeToString("{\"sub\":\"olivia-7\"}".getBytes()) + ".sig");
            assertTrue(Providers.authenticateSync(jwt, SessionStage.Initialisation).isSuccess());
            // The server's visitor record, keyed by the anonymous id, takes the JWT's sub as its
            // unique_id.
            assertEquals("olivia-7", app.get("visitors/" + LiveChatUtil.getAnnonID()).getAsJsonObject().get("unique_id").getAsString());
            assertEquals("olivia-7", Providers.getStorage().getUserProfile().getData());
            jwt.setToken("no-jwt");
            // At renewal, a token with no JWT shape is refused with an error whose code is 6301.
            assertEquals(Integer.valueOf(6301), Providers.authenticateSync(jwt, SessionStage.Renewal).error().code);
        }
    }

    @Test
    public void pushIsRegisteredForTheVisitorAndUnregisteringRemovesBoth() throws Exception {
        try (PluginHarness app = new PluginHarness().started()) {
            app.call("belvovia_chat/notification", "registerPush", map("token", "tok-abc", "isTestDevice", true));
            // Push registration finishes after the call returns, so the test polls until the
            // stored pushstatus flag is set.
            assertTrue(app.await(() -> AppConfig.getPreferences().getBoolean("pushstatus", false)));
            app.call("belvovia_chat/chat", "startNewChat", map("question", "Hello", "custom_chat_id", null, "department_name", null));
            assertEquals(1, ((List<?>) app.call("belvovia_chat", "getChats", null)).size());
            // The anonymous id is kept here so the test can show that unregistering replaces it.
            String visitor = LiveChatUtil.getAnnonID();

            assertEquals("Success", app.call("belvovia_chat", "unregisterVisitor", null));
            // The default of true means this check passes only if pushstatus is stored as false,
            // not merely when the key is absent.
            assertFalse(AppConfig.getPreferences().getBoolean("pushstatus", true));
            assertNotEquals(visitor, LiveChatUtil.getAnnonID());
            assertEquals(0, ((List<?>) app.call("belvovia_chat", "getChats", null)).size());
        }
    }
}
