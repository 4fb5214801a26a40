/*
 * End-to-end tests of the home screen. The floating launcher is dragged and tapped, the home
 * screen opens conversations and starts new chats and calls, the new-chat button follows the app
 * status, a call asks for media with the visitor's token, and articles are opened and liked. Each
 * test opens a PluginHarness on a data file, so every screen the app starts stays queued until
 * next(type) brings it up and checks its class. The local backend is then queried over HTTP
 * through app.get to confirm what the UI did. The touch helper builds a single-pointer MotionEvent
 * and lets the looper run after dispatching it.
 */
package com.belvovia.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui2.ArticleFragment;
import app.auth.Providers;
import auth2.SessionStage;
import app.embed.ChatHelper;
import com.zoho.livechat.android.R;
import com.zoho.livechat.android.modules.jwt.ui.models.SalesIQJWTAuth;
import com.zoho.livechat.android.modules.common.ui.activities.SalesIQActivity;
import com.zoho.livechat.android.ui.activities.ArticlesActivity;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;
import config.AppConfig;
import java.util.HashMap;
import java.util.Map;
import launcher.LauncherManager;
import launcher.LauncherViews;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The floating launcher, the home screen it opens, and the articles, as the app's calls reach them. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launcherIsShownOverTheHostMovesWhenDraggedAndOpensTheHomeScreenWhenTapped() throws Exception {
        // The data-file constructor clears earlier chats and has already answered init, so
        // launcher calls can follow at once.
        try (PluginHarness app = new PluginHarness("stubs/backend/app.json")) {
            // Set before show so that the launcher shown next is built with these press values.
            app.call("belvovia_chat/launcher", "setMinimumPressDuration", 50, 100);
            Map<String, Object> always = new HashMap<>();
            always.put("visibility_mode", 0);
            // The last argument is how long call waits for the reply, here 500 ms.
            app.call("belvovia_chat/launcher", "show", always, 500);
            LauncherViews launcher = LauncherManager.getCurrentLauncher();
            assertTrue(launcher.touchLayout.isAttachedToWindow());
            View button = launcher.fabContainer.toggleFab.getBaseFab();

            // The drag is measured against the launcher window's x before any touch.
            int startX = launcher.windowParams.x;
            touch(button, MotionEvent.ACTION_DOWN, 20);
            // Holding the button 300 ms between the down and the move makes the gesture a held
            // press, not a tap.
            PluginHarness.idle(300);
            // The finger goes from local x 20 to -80, a change of -100.
            touch(button, MotionEvent.ACTION_MOVE, -80);
            // That -100 of the finger shows as +100 on windowParams.x, so a break in either the
            // drag handling or its sign fails here.
            assertEquals(startX + 100, launcher.windowParams.x);
            touch(button, MotionEvent.ACTION_UP, -80);
            // The wait after the up lets the release settle before the tap, so the tap is not read
            // as part of the drag.
            PluginHarness.idle(300);

            // A down and an up at the same x with only the helper's 10 ms between them is a tap,
            // which must start the home screen activity.
            touch(button, MotionEvent.ACTION_DOWN, 20);
            touch(button, MotionEvent.ACTION_UP, 20);
            app.next(SalesIQActivity.class);
        }
    }

    @Test
    public void homeScreenListsTheConversationsOpensOneAndItsNewChatStartsAConversation() throws Exception {
        try (PluginHarness app = new PluginHarness("stubs/backend/app.json")) {
            Map<String, Object> chat = new HashMap<>();
            chat.put("question", "Hello");
            // Starting a chat with a question creates the one conversation that the home screen
            // then lists.
            app.call("belvovia_chat/chat", "startNewChat", chat, 5000);
            // The chat screen that startNewChat opens is taken off the queue, so the next started
            // activity is the home screen.
            app.next(ChatActivity.class);
            LiveChatUtil.openChat(app.host, false, false, false, false);
            SalesIQActivity home = app.next(SalesIQActivity.class);
            RecyclerView list = home.findViewById(R.id.conversations_list);
            assertEquals(1, list.getAdapter().getItemCount());
            // Tapping the first row must open that conversation, so its chid is compared with the
            // server's.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            String conversations = "conversations?visitor_id=" + LiveChatUtil.getAnnonID();
            // The server's first conversation for this visitor gives the chid that the opened chat
            // screen must carry.
            String chid = app.get(conversations).getAsJsonArray().get(0).getAsJsonObject().get("chid").getAsString();
            assertEquals(chid, app.next(ChatActivity.class).getIntent().getStringExtra("chid"));

            // The new-chat button needs no question: it opens a chat screen, and the server then
            // holds a second conversation.
            home.findViewById(R.id.fab_new_chat).performClick();
            app.next(ChatActivity.class);
            assertEquals(2, app.get(conversations).getAsJsonArray().size());
        }
    }

    @Test
    public void theAppStatusBroadcastSetsTheNewChatButtonUpAgain() throws Exception {
        try (PluginHarness app = new PluginHarness("stubs/backend/app.json")) {
            LiveChatUtil.openChat(app.host, false, false, false, false);
            SalesIQActivity home = app.next(SalesIQActivity.class);
            // The wait lets the home screen finish its first layout before the button's visibility
            // is read.
            PluginHarness.idle(500);
            assertEquals(View.VISIBLE, home.findViewById(R.id.fab_new_chat).getVisibility());
            // commit writes the flag at once, so refreshState reads false.
            AppConfig.getPreferences().edit().putBoolean("chat_enabled", false).commit();
            // The broadcast this sends has to reach the open home screen during the next 500 ms
            // for the button to become GONE.
            ChatHelper.refreshState();
            PluginHarness.idle(500);
            assertEquals(View.GONE, home.findViewById(R.id.fab_new_chat).getVisibility());
        }
    }

    @Test
    public void homeScreensCallActionStartsACallConversationAtTheServer() throws Exception {
        try (PluginHarness app = new PluginHarness("stubs/backend/app.json")) {
            LiveChatUtil.openChat(app.host, false, false, false, false);
            app.next(SalesIQActivity.class).findViewById(R.id.fab_new_call).performClick();
            // The call button's request is asynchronous, so 2000 ms passes before the server is
            // asked.
            PluginHarness.idle(2000);
            String conversations = "conversations?visitor_id=" + LiveChatUtil.getAnnonID();
            // The first conversation the server lists for this visitor must be of type "call".
            assertEquals("call", app.get(conversations).getAsJsonArray().get(0).getAsJsonObject().get("type").getAsString());
        }
    }

    @Test
    public void chatScreensCallAsksTheConversationsCallMediaWithTheVisitorsToken() throws Exception {
        // System.out is kept so that finally can restore it even when an assertion fails.
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        // This constructor has no data file, so bringUp stays true and started() does init and
        // visitor registration itself.
        try (PluginHarness app = new PluginHarness().started()) {
            SalesIQJWTAuth jwt = new SalesIQJWTAuth();
            // A three-part token whose middle part is URL-safe Base64 JSON carrying a sub claim;
            // the first and last parts are passed as they are.
            jwt.setToken("e30." + java.util.Base64.getUrlEncoder().encodeToString("{\"sub\":\"caller-1\"}".getBytes()) + ".sig");
            // Authenticating synchronously makes the token current before the chat and the call.
            Providers.authenticateSync(jwt, SessionStage.Initialisation);
            // The custom chat id lets the chat be looked up below without reading the server.
            app.call("belvovia_chat/chat", "startNewChat", PluginHarness.map("question", "Call me?", "custom_chat_id", "call-1"));
            // Output is captured only from here on, with autoflush on, so that printed holds just
            // what the call writes.
            System.setOut(new java.io.PrintStream(printed, true));
            com.zoho.livechat.android.models.SalesIQChat chat = LiveChatUtil.getChatWithAnyId("call-1");
            new com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel().startCall(app.host, chat);
            // await runs the looper until the backend has printed its line for this conversation,
            // timeoutMillis at most.
            assertTrue(app.await(() -> printed.toString().contains("call media of conversation " + chat.getVisitorid() + " asked by the visitor: none")));
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void openResourceOpensTheArticleWhoseLikeTheServerCounts() throws Exception {
        try (PluginHarness app = new PluginHarness("stubs/backend/app.json")) {
            Map<String, Object> article = new HashMap<>();
            // Type 0 with id "2" picks article 2 from the data file, and openResource answers TRUE
            // when it opens.
            article.put("type", 0);
            article.put("id", "2");
            assertEquals(Boolean.TRUE, app.call("belvovia_chat/resources", "openResource", article, 5000));
            ArticlesActivity screen = app.next(ArticlesActivity.class);
            // The article fragment sits in the activity's content container.
            ArticleFragment fragment = (ArticleFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
            PluginHarness.idle(1000);
            // The title is read only after the fragment has had 1000 ms to load the article.
            assertEquals("Changing your email address", ((TextView) fragment.titleView).getText().toString());
            fragment.likeIcon.performClick();
            PluginHarness.idle(1000);
            // One click is one like at the server, and opening the article has already counted a
            // view.
            assertEquals(1, app.get("resources/2").getAsJsonObject().get("liked").getAsInt());
            assertNotEquals(0, app.get("resources/2").getAsJsonObject().get("viewed").getAsInt());

            // Opened again, the article's like shows the server's count with the visitor's own.
            app.call("belvovia_chat/resources", "openResource", article, 5000);
            // The second open starts a new articles activity, and its fragment replaces the one
            // held above.
            fragment = (ArticleFragment) app.next(ArticlesActivity.class).getSupportFragmentManager().findFragmentById(android.R.id.content);
            PluginHarness.idle(1000);
            fragment.likeIcon.performClick();
            // The like shows "2": the server's count of 1 plus this visitor's new like.
            assertEquals("2", fragment.likeIconSelected.getContentDescription());
            // An article the server does not know answers its error and opens nothing.
            article.put("id", "99");
            // The error reply comes through call's error branch as "error code: message".
            assertEquals("error 7: Unknown resource: 99", app.call("belvovia_chat/resources", "openResource", article, 5000));
            // Nothing is queued, so the failed open started no activity.
            assertNull(shadowOf(app.application).getNextStartedActivity());
        }
    }

    /**
     * Sends a single touch at local (x, 20) with the same down and event time, then lets the
     * looper run 10 ms so the view's handlers see it. The event is recycled after dispatch because
     * MotionEvent.obtain takes it from a pool.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 20, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        PluginHarness.idle(10);
    }
}
