/*
 * Instances serve one of two roles, chosen by the constructor: the two-argument form fills a and b
 * for the connection settings, the three-argument form fills the projection state that c uses. The
 * static methods pass socket events onto the messages coroutine scope or send a local broadcast,
 * and f does the same for events that have no handler. None of them read the instance fields.
 */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.ThreadPoolExecutor;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.channel.handlers.AppContextHolder;
import app.chat.message2.ChatMessageHandler;
import com.zoho.livechat.android.utils.LiveChatUtil;
import config.TimeUtil;
import app.chat.message2.MessageUpdateTask;
import app.chat.message2.TextMessageHandler;
import app.chat.message2.VisitorInfoCoroutine;
import app.scopes.ChatStateHub;
import com.zoho.livechat.android.utils.LiveChatUtil;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Project code that R8 moved into this package; it holds two unrelated helpers.
 * - The realtime connection's settings (ConnectionManager.pexConfig, built with kind 5): b is
 *   cleared by ConnectionManager.disconnect and set once a session handshake has been handled; c
 *   is the one-thread pool that runs its work in order; d lists the chat modules it handles. The
 *   socket listener (flags.ChatActionHandler.onMessage) hands it message events: g (mtype 12) and
 *   d (mtype 20), each run on the messages scope by the shared ChatMessageHandler.
 * - A bounds accumulator for a 4x4 column-major matrix (DispatchAdapter.computeBounds): c(x, y)
 *   projects a point through the matrix and widens bounds [minX, maxX, minY, maxY] to hold it.
 */
public final class A1_2 {
    public int a;
    public boolean b;
    /**
     * Assigned after construction; both constructors leave c and d null.
     */
    public ThreadPoolExecutor c;
    public ArrayList<String> d;

    /**
     * affine, matrix and bounds are set only by the three-argument constructor; on a two-argument
     * instance matrix is null and c() throws NullPointerException.
     */
    private boolean affine;
    private double[] matrix;
    private double[] bounds;

    public A1_2(int a, boolean b) {
        this.a = a;
        this.b = b;
    }

    public A1_2(boolean affine, double[] matrix, double[] bounds) {
        this.affine = affine;
        this.matrix = matrix;
        this.bounds = bounds;
    }

    public void c(double x, double y) {
        double[] m = matrix;
        // The matrix is column-major, so x is scaled by m[0] and m[1], y by m[4] and m[5], and
        // m[12] and m[13] translate; with the identity matrix the point (2, 3) stays (2, 3), and
        // bounds [0, 1, 0, 1] become [0, 2, 0, 3].
        double projectedX = m[0] * x + m[4] * y + m[12];
        double projectedY = m[1] * x + m[5] * y + m[13];
        if (!affine) {
            // With perspective the point is divided by its w.
            double w = m[3] * x + m[7] * y + m[15];
            projectedX /= w;
            projectedY /= w;
        }
        // bounds is updated in place and shared with the caller, who reads the result from it
        // after the last point.
        bounds[0] = Math.min(bounds[0], projectedX);
        bounds[1] = Math.max(bounds[1], projectedX);
        bounds[2] = Math.min(bounds[2], projectedY);
        bounds[3] = Math.max(bounds[3], projectedY);
    }

    /**
     * The time of a pushed message: its "time" value, or now for a message without one (as the
     * message factory stamps it).
     */
    public static long b(Hashtable message) {
        // A Hashtable cannot hold null values, so a present key always has a non-null value to
        // convert; a null message, or one without time, falls through to the current time.
        if (message != null && message.containsKey("time")) {
            return LiveChatUtil.getLong(message.get("time"));
        }
        return TimeUtil.currentTime();
    }

    /**
     * mtype 12: a message of one of the visitor's chats (sender, chid, msgid, msguid, msg, meta,
     * time, or a bot's msglist), as the backend pushes each stored message.
     */
    public static void g(Hashtable message) {
        // The handler is fetched on the calling thread; launch returns at once and the message is
        // handled later on the messagesState scope, so the socket thread is not held by the
        // handling.
        ChatMessageHandler handler = ChatMessageHandler.getInstance();
        BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new TextMessageHandler(handler, message).run(continuation));
    }

    /**
     * mtype 20: a change of a stored message (chid, msguid, msgid, time, isdeleted), applied to the
     * local copy.
     */
    public static void d(Hashtable message) {
        ChatMessageHandler handler = ChatMessageHandler.getInstance();
        // The same launch as g with another task type; the code itself imposes no order between an
        // mtype 20 update and an mtype 12 message.
        BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new MessageUpdateTask(handler, message).run(continuation));
    }

    /**
     * The realtime connection went down (closed, or forced off by the server): the open screens
     * are told through the "networkstatus" broadcast, on which they show the connection state
     * again (the counterpart of the "wmsconnect" broadcast on connecting).
     */
    public static void e() {
        // Without an application context there is nothing to broadcast through, so the event is
        // dropped without notice.
        if (AppContextHolder.getContext() == null) {
            return;
        }
        // Receivers match the receivelivechat action and tell events apart by the message extra;
        // LocalBroadcastManager delivers only inside this process.
        Intent intent = new Intent("receivelivechat");
        intent.putExtra("message", "networkstatus");
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
    }

    /**
     * A socket event of a type the listener has no handler for (its mtype and msg): the visitor's
     * details that the server took from the visitor's answers (a msg holding VISITORDATA) are
     * stored (VisitorInfoCoroutine); any other is only logged, so a type added on the server later
     * does nothing here.
     */
    public void f(int mtype, Hashtable message) {
        // A missing or non-Hashtable msg falls through to the log; message itself must be
        // non-null, since get is called on it.
        if (message.get("msg") instanceof Hashtable && ((Hashtable) message.get("msg")).containsKey("VISITORDATA")) {
            ChatMessageHandler handler = ChatMessageHandler.getInstance();
            // The visitor data is stored asynchronously on the messages scope, as in g and d, and
            // the method returns before it is saved.
            BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new VisitorInfoCoroutine(handler, message).run(continuation));
            return;
        }
        // String concatenation prints a missing module as null, so mtype 99 without a module logs
        // PEX | unhandled mtype 99 | modules null.
        LiveChatUtil.log("PEX | unhandled mtype " + mtype + " | modules " + message.get("module"));
    }
}
