/*
 * Holds one app-wide connection as static state: a lazily built PexSession, a Timer, and a
 * ConnectionStatus that other classes read. connect builds the session and its timeout threads
 * once. Then, if no worker is running and state is DISCONNECTED, it moves to CONNECTING and sends
 * a pconnect request to the stored server URL. disconnect sets suspended, cancels the timer and
 * closes the worker. resume clears suspended and fires any pending callback. clearSession stops
 * the session's threads and drops the server credentials and related system properties, but keeps
 * the session object for the next connect.
 */
package app.connection;

import app.messaging.WmsCallbackLambda;

import app.channel.handlers.AppContextHolder;

import app.broadcast.BroadcastManager;

import app.callbacks.ChatEmailCallback;

import app.pex.PexSession;
import app.pex.TimeOutListener;

import app.request.ConnectRequest;

import app.tracking.TimeoutTracker;

import app.util.CallbackHolder;
import app.util.ToastUtil;

import config.AppConfig;
import config.TimeUtil;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.internal.measurement.A1_2;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class ConnectionManager {
    public static PexSession session = null;
    public static Timer timer = null;
    /**
     * Built once when the class loads; disconnect sets its b field back to false.
     */
    public static final A1_2 pexConfig;

    static {
        A1_2 config = new A1_2(5, false);
        config.b = false;
        config.d = new ArrayList<>(Arrays.asList(new String[]{"acctranschat", "addsupportrep", "acceptforward",
                "forwardsupport", "joinsupport", "transchat", "reopen", "missed", "updatechatparticipant",
                "desktopsharing", "close", "MEDIA"}));
        // A fixed pool of one thread runs submitted work one task at a time, in submission order.
        config.c = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        pexConfig = config;
    }

    /**
     * Starts DISCONNECTED. connect moves it to CONNECTING only from DISCONNECTED, and falls back
     * to DISCONNECTED when the URL is empty or sending fails.
     */
    public static ConnectionStatus state = ConnectionStatus.DISCONNECTED;
    /**
     * Set by disconnect; cleared by connect and resume.
     */
    public static boolean suspended = false;

    /**
     * Reset to 0 both when connect leaves RECONNECT and on disconnect.
     */
    public static int retryIndex = 0;
    public static final List<Long> retryDelays = Arrays.asList(5000L, 15000L, 30000L, 60000L, 900000L);
    public static String serverSessionId = null;
    public static String serverToken = null;
    public static boolean reconnectScheduled = false;

    /**
     * Sent as the decimal text "2097152" in the x-pex-bw connect header.
     */
    public static final Long bandwidthLimit = 2097152L;

    public static String getServerUrl() {
        if (AppConfig.getPreferences() != null) {
            return "wss://" + AppConfig.getPreferences().getString("wms_server_url", "");
        }
        return null;
    }

    /**
     * Stops the current session's response thread and worker if present, logging any failure. The
     * session object stays set, so a later connect reuses it. The id, token and the sid, xa, insid
     * and pnskey system properties are cleared even when there is no session.
     */
    public static void clearSession() {
        if (session != null) {
            try {
                if (session.responseThread != null) {
                    LiveChatUtil.log("WMS, Response thread interrupted");
                    session.responseThread.interrupt();
                    session.responseThread.terminate();
                    // Nulling the reference after terminate makes a second clearSession skip this
                    // block.
                    session.responseThread = null;
                }
                if (session.worker != null)
                    session.worker.shutdown();
            } catch (Throwable e) {
                LiveChatUtil.log(e);
            }
        }
        serverSessionId = null;
        serverToken = null;
        System.clearProperty("sid");
        System.clearProperty("xa");
        System.clearProperty("insid");
        System.clearProperty("pnskey");
        LiveChatUtil.log("WMS, Session cleared");
    }

    public static void connect() {
        // Built only while session is null; later calls reuse the same session, executor and
        // timeout threads.
        if (session == null) {
            PexSession newSession = new PexSession();
            newSession.ticketType = "IAMAGENTTICKET";
            newSession.connectionState = -1;
            newSession.lock = new Object();
            newSession.eventCallback = new ChatEmailCallback(14, newSession);
            newSession.pendingRequests = new ConcurrentHashMap<>(500, 0.8F, 32);
            TimeOutListener timeOutListener = new TimeOutListener("PEXTimeOutListener-queue");
            timeOutListener.queue = new LinkedBlockingQueue<>();
            // access-ordered map of the tracked requests
            timeOutListener.entries = new LinkedHashMap<>(100, 0.75F, true);
            // The listener and tracker threads start before the session is published, so they run
            // even if no connect is sent below.
            timeOutListener.start();
            new TimeoutTracker(timeOutListener, "PEXTimeOutListener-tracker").start();
            timeOutListener.session = newSession;
            newSession.timeOutListener = timeOutListener;
            newSession.executor = Executors.newFixedThreadPool(20);
            newSession.messageQueue = new LinkedBlockingQueue<>();
            session = newSession;
            newSession.callback = new WmsCallbackLambda(29);
        }

        if (timer == null)
            timer = new Timer();

        // If a worker is already running nothing more happens, so repeated connect calls do not
        // open a second connection.
        if (!isConnectionAlive()) {
            if (state == ConnectionStatus.CONNECTING) {
                suspended = false;
            }

            // Leaving RECONNECT cancels the retry timer and drops to DISCONNECTED, so the check
            // below proceeds to connect right away.
            if (state == ConnectionStatus.RECONNECT) {
                reconnectScheduled = false;
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
                retryIndex = 0;
                state = ConnectionStatus.DISCONNECTED;
            }
            // The status-change broadcast goes out only when an app context is set, and before any
            // connect attempt.
            Intent intent = new Intent("receivelivechat");
            intent.putExtra("message", "wms_status_change");
            Application application = MobilistenInitProvider.L;
            if (AppContextHolder.getContext() != null) {
                BroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
            }

            SharedPreferences preferences = AppConfig.getPreferences();
            System.setProperty("enablelog", "false");
            // A connect starts only from DISCONNECTED and only once an annonid is stored. For
            // example, CONNECTING with no running worker leaves state unchanged and sends nothing.
            if (preferences != null && state == ConnectionStatus.DISCONNECTED && preferences.contains("annonid")) {
                state = ConnectionStatus.CONNECTING;
                reconnectScheduled = false;
                suspended = false;
                String annonId = preferences.getString("annonid", null);
                System.setProperty("pex.prd", "LD");
                System.setProperty("pex.config", "15");
                HashMap<String, String> headers = new HashMap<>();
                headers.put("X-Pex-Agent", AppConfig.getPexAgent(false));
                headers.put("x-pex-bw",  String.valueOf(bandwidthLimit));
                headers.put("x-appkey", ToastUtil.getAppKey());
                // insid and pnskey reach system properties only when stored; clearSession removes
                // them again.
                if (preferences.contains("insid")) {
                    System.setProperty("insid", preferences.getString("insid", null));
                }
                if (preferences.contains("pnskey")) {
                    System.setProperty("pnskey", preferences.getString("pnskey", null));
                }
                String host = ToastUtil.getPexHost();
                ConnectRequest connectRequest = new ConnectRequest();
                connectRequest.headers = new Hashtable<>();
                connectRequest.host = host;
                connectRequest.mode = 5;
                String bundleId = ToastUtil.getBundleId();
                connectRequest.headers.put("bundleid", bundleId);
                String userAgent = null;
                try {
                    userAgent = "Android";
                } catch (Exception e) {
                }
                connectRequest.headers.put("useragent", userAgent);
                connectRequest.userAgent = userAgent;
                connectRequest.annonId = annonId;
                connectRequest.visitorName = LiveChatUtil.getVisitorName();
                // 1000 * 60 gives 60000, set on the session before the connect is sent.
                session.requestTimeout = 1000 * 60;
                try {
                    if (getServerUrl() != null && !getServerUrl().equalsIgnoreCase("wss://")) {
                        // serverSessionId and serverToken are passed as they stand, which is null
                        // after clearSession.
                        session.sendConnect(getServerUrl() + "/pconnect", connectRequest, headers, serverSessionId, serverToken);
                        LiveChatUtil.log("PEX | PCONNECT INIT");
                    } else {
                        state = ConnectionStatus.DISCONNECTED;
                    }
                } catch (Exception e) {
                    state = ConnectionStatus.DISCONNECTED;
                    LiveChatUtil.log(e);
                }
            }
        }
    }

    /**
     * Always sets suspended, cancels the timer and resets the retry index. It marks state
     * DISCONNECTED and closes the worker only when a session exists, keeping the session for a
     * later connect. Close failures are logged.
     */
    public static void disconnect() {
        pexConfig.b = false;
        LiveChatUtil.log("PEX | disconnect");
        suspended = true;
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        retryIndex = 0;
        try {
            if (session != null) {
                state = ConnectionStatus.DISCONNECTED;
                if (session.worker != null)
                    session.worker.close();
            }
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
    }

    /**
     * True only when a session exists and its worker reports running; an exception during the
     * check counts as not alive.
     */
    public static boolean isConnectionAlive() {
        try {
            if (session != null && session.worker != null && session.worker.isRunning())
                return true;
        } catch (Exception e) {
            LiveChatUtil.log(e);
        }
        return false;
    }

    public static boolean isConnected() {
        return state == ConnectionStatus.CONNECTED && !isConnectionAlive();
    }

    /**
     * Does nothing while DISCONNECTED. Otherwise it clears suspended, resumes the worker if any,
     * then invokes the pending callback with true and clears it so it fires once. A missing
     * session makes the access throw, and that is logged through Log.e.
     */
    public static void resume() {
        try {
            if (state != ConnectionStatus.DISCONNECTED) {
                suspended = false;
                if (session.worker != null)
                    session.worker.resume();

                LiveChatUtil.log("PEX | RESUME");
                CallbackHolder holder = TimeUtil.callbackHolder;
                if(holder.pendingCallback != null) {
                    holder.pendingCallback.invoke(true);
                    holder.pendingCallback = null;
                }
            }
        } catch (Exception e) {
            Log.e("ZohoLiveDesk", e.toString());
        }
    }
}
