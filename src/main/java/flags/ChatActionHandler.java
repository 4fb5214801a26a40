/*
 * Processes the live-chat push connection's lifecycle and incoming messages, and also serves
 * several small unrelated roles chosen by the int it is built with: crypto engine lookup, flag
 * value lookup, a Trusted Web Activity display-mode bundle, CardView shadow padding, and native
 * library lookup inside the app's APK files. onConnect, onMessage and onDisconnect share static
 * state in ConnectionManager (state, timer, retryIndex, reconnectScheduled, suspended). A connect
 * or an mtype -3 or -4 message resets the retry state, mtype -5 sets suspended, and onDisconnect
 * calls scheduleReconnect only when the connection is neither suspended nor already waiting on a
 * reconnect. onMessage routes mtype 2 messages by their module to coroutines launched in
 * ChatStateHub.messagesState, to local broadcasts on the "receivelivechat" action, or to the
 * conversation content provider. The APK helpers build on getApkPaths, which lists the base APK
 * before any split.
 */
package flags;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.browser.trusted.TrustedWebActivityDisplayMode;
import androidx.cardview.widget.CardView;
import androidx.cardview.widget.CardViewInternals;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.internal.measurement.F3_2;
import com.google.android.gms.internal.measurement.H3;
import com.google.android.gms.internal.measurement.S2_2;
import com.google.android.gms.internal.measurement.U2_2;
import com.google.android.gms.internal.measurement.Y2_2;
import com.google.android.gms.internal.measurement.Z2_2;
import com.google.android.gms.internal.measurement.a3;
import com.google.android.gms.internal.measurement.b3_2;
import com.google.android.gms.internal.measurement.c3_2;
import com.google.android.gms.internal.measurement.d3;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.android.tracking.UTSUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.KeyAgreement;

import calls.CallHandler;
import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;
import config.ConfigFlags;
import config.VisitorTask;
import app.connection.ConnectionManager;
import app.connection.ConnectionStatus;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import crypto.EngineFactory;
import features.FeatureType;
import app.channel.handlers.AppContextHolder;
import usecases.ChatHistoryRepository;
import results.CoroutineUtils;
import app.chat.launch.ChatInitiator;
import app.livechat.ChatSyncManager;
import app.livechat.ConversationUris;
import maps.MapFragmentState;
import calls.MediaManager;
import app.chat.message2.CallSettingsRefresher;
import app.chat.message2.CallSettingsUpdater;
import app.chat.message2.ChatMessageHandler;
import app.chat.message2.ChatActionCoroutineKt;
import app.chat.message2.ChatMissedHandler;
import app.chat.message2.ChatSyncTask;
import app.chat.message2.ChatUpdateCoroutine;
import app.chat.message2.RequestLogHandler;
import notification.QueuedVisitors;
import pex.PexEventListener;
import policy.ChatPolicy;
import queue.ChatQueueHelper;
import app.scopes.ChatStateHub;
import session.ChatSessionRegistry;
import config.AppConfig;
import config.TimeUtil;
import app.pex.PexSession;
import app.state.ChatSessionState;
import support.PairHolder;
import app.chat.ui.ReconnectTimerTask;

/**
 * One instance serves one role chosen by constructorArgument. Only getInstance and get switch on
 * it; the connection callbacks, toBundle, scheduleReconnect and updateCardPadding behave the same
 * for every value.
 */
public final class ChatActionHandler implements FlagSupplier, TrustedWebActivityDisplayMode, EngineFactory, PexEventListener {
    // Selects which variant getInstance() and get() serve
    public final int constructorArgument;

    /**
     * numArgs is stored unchanged. In getInstance, 26 and 27 select KeyAgreement and
     * KeyPairGenerator and every other value selects MessageDigest. In get, 0 to 18 have their own
     * cases and any other value goes to the default case.
     */
    public ChatActionHandler(int numArgs) {
        this.constructorArgument = numArgs;
    }

    /**
     * Closes a resource and swallows any IOException. A null argument is ignored, so callers can
     * pass a ZipFile that never opened.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    // Opens each APK (up to 5 attempts) and looks for lib/<abi>/<libraryName> in it
    public static PairHolder findLibraryEntry(Context context, String[] abis, String libraryName, MapFragmentState logger) {
        // APKs are tried in getApkPaths order, base first, and the first hit wins. The returned
        // PairHolder holds the still-open ZipFile in first and the ZipEntry in second, so the
        // caller owns the file and must close it. A null return means no APK held the library
        // under any of the ABIs, and every file opened here has already been closed.
        for (String apkPath : getApkPaths(context)) {
            ZipFile zipFile = null;
            // Each APK gets up to five open attempts. An IOException only advances the counter,
            // and after the fifth failure zipFile stays null and the APK is skipped.
            int attempt = 0;
            while (true) {
                int nextAttempt = attempt + 1;
                if (attempt >= 5) {
                    break;
                }
                try {
                    // Mode 1 is ZipFile.OPEN_READ, which opens the file read-only.
                    zipFile = new ZipFile(new File(apkPath), 1);
                    break;
                } catch (IOException e) {
                    attempt = nextAttempt;
                }
            }
            if (zipFile != null) {
                // The ABI list is scanned in up to five passes. Each pass looks up the same entry
                // names in the same open file.
                int pass = 0;
                while (true) {
                    int nextPass = pass + 1;
                    if (pass >= 5) {
                        break;
                    }
                    // ABIs are tried in array order, so the caller's order sets the preference.
                    // With '/' as separator, abis {"arm64-v8a", "armeabi-v7a"} and libraryName
                    // "libfoo.so", the name "lib/arm64-v8a/libfoo.so" is looked up first and wins
                    // if both entries exist.
                    for (String abi : abis) {
                        char separator = File.separatorChar;
                        Object[] args = new Object[2];
                        StringBuilder sb = new StringBuilder("lib");
                        sb.append(separator);
                        sb.append(abi);
                        sb.append(separator);
                        sb.append(libraryName);
                        args[0] = sb.toString();
                        args[1] = apkPath;
                        // getClass() throws NullPointerException when logger is null, even though
                        // the logging itself goes through the static MapFragmentState.log.
                        logger.getClass();
                        MapFragmentState.log("Looking for %s in APK %s...", args);
                        ZipEntry entry = zipFile.getEntry(sb.toString());
                        if (entry != null) {
                            PairHolder holder = new PairHolder('\0', 23);
                            holder.first = zipFile;
                            holder.second = entry;
                            return holder;
                        }
                    }
                    pass = nextPass;
                }
                // This is reached only when no ABI matched in this APK, so the file is closed
                // before the next path is tried.
                closeQuietly(zipFile);
            }
        }
        return null;
    }

    /**
     * Collects every ABI directory name under lib/ that holds libraryName, across all APK paths.
     * The HashSet drops duplicates when the base APK and a split both hold the same ABI. The
     * resulting array order is unspecified, and the array is empty when nothing matches.
     */
    public static String[] listLibraryAbis(Context context, String libraryName) {
        char separator = File.separatorChar;
        // The group [^/]* matches exactly one path segment. For libraryName "libfoo.so", the entry
        // "lib/x86_64/libfoo.so" yields "x86_64", while "lib/a/b/libfoo.so" does not match.
        // libraryName goes into the pattern as written, without Pattern.quote.
        Pattern pattern = Pattern.compile("lib" + separator + "([^\\" + separator + "]*)" + separator + libraryName);
        HashSet abis = new HashSet();
        for (String apkPath : getApkPaths(context)) {
            try {
                // An APK that cannot be opened is skipped by the empty catch, and the ABIs already
                // found in other APKs are kept.
                ZipFile zipFile = new ZipFile(new File(apkPath), 1);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    Matcher matcher = pattern.matcher(entries.nextElement().getName());
                    if (matcher.matches()) {
                        abis.add(matcher.group(1));
                    }
                }
                closeQuietly(zipFile);
            } catch (IOException e) {
            }
        }
        return (String[]) abis.toArray(new String[abis.size()]);
    }

    /**
     * Lists the base APK first, then each split in splitSourceDirs order. With two splits the
     * result is {sourceDir, split0, split1}. A null or empty split array gives the one-element
     * array {sourceDir}.
     */
    public static String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] splitSourceDirs = applicationInfo.splitSourceDirs;
        if (splitSourceDirs != null && splitSourceDirs.length != 0) {
            String[] paths = new String[splitSourceDirs.length + 1];
            paths[0] = applicationInfo.sourceDir;
            System.arraycopy(splitSourceDirs, 0, paths, 1, splitSourceDirs.length);
            return paths;
        }
        return new String[]{applicationInfo.sourceDir};
    }

    @Override
    public void onConnect() {
        // Clears the reconnect bookkeeping. Setting reconnectScheduled to false lets a later
        // onDisconnect schedule again, and retryIndex 0 makes the next scheduleReconnect use the
        // first entry of retryDelays.
        ConnectionManager.state = ConnectionStatus.CONNECTED;
        ConnectionManager.reconnectScheduled = false;
        Timer timer = ConnectionManager.timer;
        if (timer != null) {
            // The pending reconnect timer is cancelled and its queue purged so it cannot fire once
            // the connection is back. The field itself keeps the cancelled Timer until
            // scheduleReconnect replaces it.
            timer.cancel();
            ConnectionManager.timer.purge();
        }
        ConnectionManager.retryIndex = 0;
        LiveChatUtil.log("PEX | CONNECT");
    }

    @Override
    public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // Returns an engine for algorithm: 26 gives a KeyAgreement, 27 a KeyPairGenerator and any
        // other value a MessageDigest. With a null provider, the JCA searches its registered
        // providers in preference order. An algorithm that no provider, or not the given provider,
        // supports throws NoSuchAlgorithmException.
        switch (this.constructorArgument) {
            case 26:
                if (provider == null) {
                    return KeyAgreement.getInstance(algorithm);
                }
                return KeyAgreement.getInstance(algorithm, provider);
            case 27:
                if (provider == null) {
                    return KeyPairGenerator.getInstance(algorithm);
                }
                return KeyPairGenerator.getInstance(algorithm, provider);
            default:
                if (provider == null) {
                    return MessageDigest.getInstance(algorithm);
                }
                return MessageDigest.getInstance(algorithm, provider);
        }
    }

    @Override
    public void onMessage(Hashtable hashtable) {
        // The session handshake (mtype 0) carries access keys, so its payload is not logged
        LiveChatUtil.log("PEX | Data: " + ("0".equals(String.valueOf(hashtable.get("mtype")))
                ? "[session data hidden]"
                : com.google.android.gms.internal.measurement.v1_2.w(hashtable)));
        // mtype must be present and numeric. A missing key throws NullPointerException at
        // toString(), and a non-numeric value throws NumberFormatException; in both cases the log
        // line above has already run. 0 is the handshake, -3 and -4 mark the link CONNECTED, -5
        // forces a disconnect, 2 carries a module-based chat event, and 104, 105 and 110 are
        // typing events. 29 is media, 12 and 20 go to static methods of the pexConfig class, and
        // anything else is forwarded.
        int parseInt = Integer.parseInt(hashtable.get("mtype").toString());
        if (parseInt != 0) {
            // Only current_queue_position uses this flag. It becomes 1 when the new position or
            // response time differs from what the chat already holds.
            int queueChanged = 0;
            if (parseInt != -3) {
                // -4 does exactly what -3 does in the final else branch. It marks the link
                // CONNECTED, clears the retry state as onConnect does, and tells
                // TimeUtil.scheduler the link is up.
                if (parseInt == -4) {
                    ConnectionManager.state = ConnectionStatus.CONNECTED;
                    ConnectionManager.reconnectScheduled = false;
                    Timer timer = ConnectionManager.timer;
                    if (timer != null) {
                        timer.cancel();
                        ConnectionManager.timer.purge();
                    }
                    ConnectionManager.retryIndex = 0;
                    // getClass() throws NullPointerException if ConnectionManager.pexConfig is
                    // unset. The same check precedes each branch below that touches pexConfig.
                    ConnectionManager.pexConfig.getClass();
                    TimeUtil.scheduler.setConnected(true);
                } else if (parseInt == -5) {
                    LiveChatUtil.log("PEX | forceDisconnect");
                    // suspended stays true after this. onDisconnect then leaves the state at
                    // DISCONNECTED and schedules no reconnect, and nothing in this class sets
                    // suspended back to false. retryIndex is still reset to 0.
                    ConnectionManager.suspended = true;
                    Timer timer = ConnectionManager.timer;
                    if (timer != null) {
                        timer.cancel();
                        ConnectionManager.timer.purge();
                    }
                    ConnectionManager.retryIndex = 0;
                    ConnectionManager.pexConfig.getClass();
                    com.google.android.gms.internal.measurement.A1_2.e();
                } else if (parseInt == 2) {
                    // An mtype 2 payload must be a Hashtable, and its module string picks the
                    // handler below. A Hashtable cannot hold null values, so once containsKey
                    // passes, module is non-null and the equals calls cannot throw.
                    Hashtable message = (Hashtable) hashtable.get("msg");
                    ConnectionManager.pexConfig.getClass();
                    if (!message.containsKey("module")) {
                        return;
                    }
                    if (message.get("module").equals("pickupsupport")) {
                        // pickupsupport clears ConfigFlags.pendingPickup even without a chid. A
                        // ChatSyncTask is launched only when a chid is present, and the
                        // ChatMessageHandler singleton is created first although the task receives
                        // only the message.
                        ConfigFlags.pendingPickup = null;
                        if (message.containsKey("chid")) {
                            // The singleton is created under ChatMessageHandler.lock, so two
                            // messages handled at once cannot create two instances. The same block
                            // repeats in the branches below, while the last module branch calls
                            // ChatMessageHandler.getInstance() instead.
                            synchronized (ChatMessageHandler.lock) {
                                if (ChatMessageHandler.instance == null) {
                                    ChatMessageHandler.instance = new ChatMessageHandler();
                                }
                            }
                            // launch returns at once and the task runs in the messagesState scope
                            // with CoroutineStart.DEFAULT. onMessage never waits for it, and the
                            // order in which launched tasks finish is left to that scope's
                            // dispatcher.
                            BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ChatSyncTask(message).run(continuation));
                            return;
                        }
                        return;
                    } else if (message.get("module").equals("sendcusmsg")) {
                        ChatMessageHandler handler;
                        synchronized (ChatMessageHandler.lock) {
                            handler = ChatMessageHandler.instance;
                            if (handler == null) {
                                handler = new ChatMessageHandler();
                                ChatMessageHandler.instance = handler;
                            }
                        }
                        ChatMessageHandler messageHandler = handler;
                        // sendcusmsg needs no chid check here; the whole message goes to
                        // RequestLogHandler together with the singleton.
                        BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new RequestLogHandler(messageHandler, message).run(continuation));
                    } else if (message.get("module").equals("actendsession")) {
                        // Both timer values default to "0". That is what gets written when the
                        // timer is cleared, when the chat is unknown locally, or when the server
                        // sends timer "-1".
                        String timerEnd = "0";
                        String timerStart = "0";
                        Application application = MobilistenInitProvider.L;
                        ContentResolver contentResolver = AppContextHolder.getContext().getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        Intent intent = new Intent("receivelivechat");
                        boolean clearTimer = LiveChatUtil.getBoolean(message.get("cleartimer"));
                        String chatid = LiveChatUtil.getChatid(LiveChatUtil.getString(message.get("chid")));
                        SalesIQChat chat = LiveChatUtil.getChat(chatid);
                        // If cleartimer is true, or the chid has no local chat, endchattimer is
                        // sent. acknowledgement_key is added only when the chat exists and has a
                        // conversation id to give.
                        if (clearTimer || chat == null) {
                            intent.putExtra("chat_id", chatid);
                            if (chat != null) {
                                intent.putExtra("acknowledgement_key", chat.getConvID());
                            }
                            intent.putExtra("message", "endchattimer");
                        } else {
                            // Otherwise chattimerstart is sent, and the timer values are set only
                            // for a value other than "-1". Timer "-1" leaves both values at "0".
                            // Timer "300" stores "300" as the end and the value of TimeUtil.now()
                            // as the start.
                            if (!LiveChatUtil.getString(message.get("timer")).equalsIgnoreCase("-1")) {
                                timerEnd = (String) message.get("timer");
                                timerStart = LiveChatUtil.getString(TimeUtil.now());
                            }
                            intent.putExtra("message", "chattimerstart");
                        }
                        contentValues.put("TIMER_START_TIME", timerStart);
                        contentValues.put("TIMER_END_TIME", timerEnd);
                        // The conversation row is updated by CHATID before the broadcast goes out,
                        // so receivers that query the provider see the new timer values. If no row
                        // matches, the update changes nothing and the broadcast is still sent.
                        contentResolver.update(ConversationUris.CONTENT_URI, contentValues, "CHATID=?", new String[]{chatid});
                        intent.putExtra("endtimerstart", timerStart);
                        intent.putExtra("endtimertime", timerEnd);
                        intent.putExtra("chid", chatid);
                        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
                    } else if (message.get("module").equals("missed")) {
                        // A missed message without a chid is dropped. With a chid,
                        // ChatMissedHandler runs, the same handler the bot branches below use.
                        if (message.containsKey("chid")) {
                            ChatMessageHandler handler;
                            synchronized (ChatMessageHandler.lock) {
                                handler = ChatMessageHandler.instance;
                                if (handler == null) {
                                    handler = new ChatMessageHandler();
                                    ChatMessageHandler.instance = handler;
                                }
                            }
                            ChatMessageHandler messageHandler = handler;
                            BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ChatMissedHandler(messageHandler, message).run(continuation));
                            return;
                        }
                        return;
                    } else if (message.get("module").equals("addvisitor") || message.get("module").equals("chat_queue")) {
                        // addvisitor and chat_queue share ChatUpdateCoroutine, and neither is
                        // checked for a chid here.
                        ChatMessageHandler handler;
                        synchronized (ChatMessageHandler.lock) {
                            handler = ChatMessageHandler.instance;
                            if (handler == null) {
                                handler = new ChatMessageHandler();
                                ChatMessageHandler.instance = handler;
                            }
                        }
                        ChatMessageHandler messageHandler = handler;
                        BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ChatUpdateCoroutine(messageHandler, message).run(continuation));
                        return;
                    } else if (message.get("module").equals("botbusy") || message.get("module").equals("bottransfermissed")) {
                        String chatid = LiveChatUtil.getChatid(LiveChatUtil.getString(message.get("chid")));
                        SalesIQChat chat = LiveChatUtil.getChat(chatid);
                        // Only botbusy with a known local chat marks the chat as bot-attended and
                        // starts a VisitorTask for its visitor id; bottransfermissed skips this
                        // step.
                        if (!(chat == null || message.get("module").equals("bottransfermissed"))) {
                            chat.setIsBotAttender(true);
                            new VisitorTask(chat.getVisitorid(), false).start();
                        }
                        // Both bot modules then go to ChatMissedHandler when getChatid returns a
                        // non-empty id. put replaces the raw chid in the shared message with that
                        // id, so the handler reads the converted value.
                        if (chatid != null && chatid.length() > 0) {
                            message.put("chid", chatid);
                            ChatMessageHandler handler;
                            synchronized (ChatMessageHandler.lock) {
                                handler = ChatMessageHandler.instance;
                                if (handler == null) {
                                    handler = new ChatMessageHandler();
                                    ChatMessageHandler.instance = handler;
                                }
                            }
                            ChatMessageHandler messageHandler = handler;
                            BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ChatMissedHandler(messageHandler, message).run(continuation));
                            return;
                        }
                        return;
                    } else {
                        // dequeue_chat and dequeue_call share the reset below. The module is
                        // compared again at the end to choose which ChatPolicy feature to refresh.
                        boolean isDequeueChat = "dequeue_chat".equals(message.get("module"));
                        int queuePosition = -1;
                        if (isDequeueChat || "dequeue_call".equals(message.get("module"))) {
                            TimeUtil.scheduler.getClass();
                            String chatid = LiveChatUtil.getChatid(LiveChatUtil.getString(message.get("chid")));
                            SalesIQChat chat = LiveChatUtil.getChat(chatid);
                            if (chat != null) {
                                // Clears every queue field on a known chat: queue hidden, start
                                // and end times 0, position -1. A time that is missing or not
                                // above 0 leaves lastmsgtime unchanged. The waiting timer restarts
                                // at TimeUtil.now(), and the broadcast carries StartWaitingTimer
                                // true.
                                chat.showQueue(false);
                                chat.setQueueStartTime(0L);
                                chat.setQueueEndTime(0L);
                                chat.setQueuePosition(-1);
                                long time = LiveChatUtil.getLong(message.get("time"));
                                if (time > 0L) {
                                    chat.setLastmsgtime(time);
                                }
                                chat.setWaitingTimerStartTime(TimeUtil.now());
                                String visitorid = chat.getVisitorid();
                                // contains is checked first, so remove runs only for a visitor
                                // that is in QueuedVisitors.visitorIds.
                                if (QueuedVisitors.visitorIds.contains(visitorid)) {
                                    QueuedVisitors.visitorIds.remove(visitorid);
                                }
                                // Only chats of type SalesIQChat.a_2.Chat go through
                                // ChatQueueHelper.onDequeued; calls skip it.
                                if (chat.getType() == SalesIQChat.a_2.Chat) {
                                    ChatQueueHelper.onDequeued(chat);
                                }
                                ChatSyncManager.INSTANCE.syncConversation(chat);
                                chat.setQueuePosition(-1);
                                LiveChatUtil.triggerChatListener("QUEUE_POSITION", chat);
                                Intent intent = new Intent("receivelivechat");
                                intent.putExtra("message", "refreshchat");
                                intent.putExtra("chid", chatid);
                                intent.putExtra("StartWaitingTimer", true);
                                Application application = MobilistenInitProvider.L;
                                LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
                            }
                            // ChatPolicy is refreshed even when the chid matched no local chat, so
                            // the feature state updates on every dequeue message.
                            if ("dequeue_chat".equals(message.get("module"))) {
                                ChatPolicy.refresh(FeatureType.Chat);
                                return;
                            } else if ("dequeue_call".equals(message.get("module"))) {
                                ChatPolicy.refresh(FeatureType.Call);
                                return;
                            } else {
                                return;
                            }
                        } else if (message.get("module").equals("current_queue_position")) {
                            TimeUtil.scheduler.getClass();
                            String chatid = LiveChatUtil.getChatid(LiveChatUtil.getString(message.get("chid")));
                            SalesIQChat chat = LiveChatUtil.getChat(chatid);
                            // A current_position of 0 keeps queuePosition at -1, the same value
                            // the dequeue branch uses for a chat that is not queued.
                            int currentPosition = LiveChatUtil.getInteger(message.get("current_position"));
                            if (currentPosition != 0) {
                                queuePosition = currentPosition;
                            }
                            // An unknown chid makes getChat return null, and the message is then
                            // dropped.
                            if (chat == null) {
                                return;
                            }
                            if (chat.getType() != null && chat.getType() == SalesIQChat.a_2.Call) {
                                CallHandler callHandler = CallHandler.INSTANCE;
                            }
                            String string = LiveChatUtil.getString(message.get("average_response_time"));
                            // average_response_time arrives in milliseconds and is stored as whole
                            // seconds, with a default of 60. "45000" gives 45, while "500" gives 0
                            // seconds and so falls back to 60, as does a missing or empty value.
                            long responseSeconds = 60L;
                            if (!(string == null || string.length() <= 0 || LiveChatUtil.getLong(string) / 1000L <= 0L)) {
                                responseSeconds = LiveChatUtil.getLong(string) / 1000L;
                            }
                            // The QUEUE_POSITION listener fires only on a change, compared against
                            // the stored position and the stored seconds in queue end time. The
                            // sync and the refreshchat broadcast happen on every update. For
                            // example, stored position 3 with new position 3 and an unchanged time
                            // fires nothing but still refreshes.
                            if (queuePosition != chat.getQueuePosition() || responseSeconds != chat.getQueueEndTime()) {
                                queueChanged = 1;
                            }
                            chat.showQueue(true);
                            chat.setQueuePosition(queuePosition);
                            chat.setQueueEndTime(responseSeconds);
                            chat.setLastmsgtime(TimeUtil.now());
                            ChatSyncManager.INSTANCE.syncConversation(chat);
                            if (queueChanged != 0) {
                                LiveChatUtil.triggerChatListener("QUEUE_POSITION", chat);
                            }
                            Intent intent = new Intent("receivelivechat");
                            intent.putExtra("message", "refreshchat");
                            intent.putExtra("chid", chatid);
                            Application application = MobilistenInitProvider.L;
                            LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
                        } else if (message.get("module").equals("vtranslanguage")) {
                            // vtranslanguage stores nothing here. It only broadcasts refreshchat
                            // with lang and istranslated true for the chid's chat.
                            String chatid = LiveChatUtil.getChatid(LiveChatUtil.getString(message.get("chid")));
                            Intent intent = new Intent("receivelivechat");
                            intent.putExtra("message", "refreshchat");
                            intent.putExtra("chid", chatid);
                            intent.putExtra("lang", LiveChatUtil.getString(message.get("lang")));
                            intent.putExtra("istranslated", true);
                            Application application = MobilistenInitProvider.L;
                            LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
                        } else if ("media".equalsIgnoreCase((String) message.get("module"))) {
                            MediaManager.getInstance().handle(message, true);
                        } else if ("joinsupport".equalsIgnoreCase((String) message.get("module"))) {
                            ChatMessageHandler handler;
                            synchronized (ChatMessageHandler.lock) {
                                handler = ChatMessageHandler.instance;
                                if (handler == null) {
                                    handler = new ChatMessageHandler();
                                    ChatMessageHandler.instance = handler;
                                }
                            }
                            ChatMessageHandler messageHandler = handler;
                            // joinsupport hands the message to CallSettingsRefresher, and
                            // conversation_transferred below hands it to CallSettingsUpdater; both
                            // get the shared singleton.
                            BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new CallSettingsRefresher(messageHandler, message).run(continuation));
                        } else if ("conversation_transferred".equalsIgnoreCase((String) message.get("module"))) {
                            ChatMessageHandler handler;
                            synchronized (ChatMessageHandler.lock) {
                                handler = ChatMessageHandler.instance;
                                if (handler == null) {
                                    handler = new ChatMessageHandler();
                                    ChatMessageHandler.instance = handler;
                                }
                            }
                            ChatMessageHandler messageHandler = handler;
                            BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new CallSettingsUpdater(messageHandler, message).run(continuation));
                        } else if (ConnectionManager.pexConfig.d.contains(String.valueOf(message.get("module")))) {
                            // The other chat actions that the connection lists (an operator added,
                            // a transfer or forward accepted, the chat reopened or closed ...).
                            ChatMessageHandler messageHandler = ChatMessageHandler.getInstance();
                            // The chid is passed as a plain string straight from the message,
                            // without the getChatid conversion the earlier branches apply.
                            BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ChatActionCoroutineKt.runChatAction(messageHandler, LiveChatUtil.getString(message.get("chid")), message, continuation));
                        } else {
                            // Any module not matched above is ignored with no log entry.
                            return;
                        }
                    }
                } else if (parseInt == 12) {
                    Hashtable message = (Hashtable) hashtable.get("msg");
                    ConnectionManager.pexConfig.getClass();
                    com.google.android.gms.internal.measurement.A1_2.g(message);
                } else if (parseInt == 20) {
                    Hashtable message = (Hashtable) hashtable.get("msg");
                    ConnectionManager.pexConfig.getClass();
                    com.google.android.gms.internal.measurement.A1_2.d(message);
                } else if (parseInt == 104) {
                    Hashtable message = (Hashtable) hashtable.get("msg");
                    ConnectionManager.pexConfig.getClass();
                    // 104 and 110 broadcast a typing state for the msg chid, true for 104 and
                    // false for 110. 105 sends typing false with no chid extra at all.
                    Intent intent = new Intent("receivelivechat");
                    intent.putExtra("message", "ontyping");
                    intent.putExtra("typing", true);
                    intent.putExtra("chid", LiveChatUtil.getString(message.get("chid")));
                    Application application = MobilistenInitProvider.L;
                    LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
                } else if (parseInt == 105) {
                    Hashtable message = (Hashtable) hashtable.get("msg");
                    ConnectionManager.pexConfig.getClass();
                    Intent intent = new Intent("receivelivechat");
                    intent.putExtra("message", "ontyping");
                    intent.putExtra("typing", false);
                    Application application = MobilistenInitProvider.L;
                    LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
                } else if (parseInt == 110) {
                    Hashtable message = (Hashtable) hashtable.get("msg");
                    ConnectionManager.pexConfig.getClass();
                    Intent intent = new Intent("receivelivechat");
                    intent.putExtra("message", "ontyping");
                    intent.putExtra("typing", false);
                    intent.putExtra("chid", LiveChatUtil.getString(message.get("chid")));
                    Application application = MobilistenInitProvider.L;
                    LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
                } else if (parseInt == 29) {
                    Hashtable message = (Hashtable) hashtable.get("msg");
                    ConnectionManager.pexConfig.getClass();
                    MediaManager mediaHandler = MediaManager.getInstance();
                    // checkNotNullParameter throws if msg is missing, before MediaManager sees it.
                    // The media module of mtype 2 reaches the same handle call with the same true
                    // argument.
                    Intrinsics.checkNotNullParameter(message, "message");
                    mediaHandler.handle(message, true);
                } else {
                    // Any other mtype is forwarded to pexConfig.f only when msg is a Hashtable;
                    // other payloads are dropped.
                    Object msg = hashtable.get("msg");
                    if (msg instanceof Hashtable) {
                        ConnectionManager.pexConfig.f(parseInt, (Hashtable) msg);
                    }
                }
            } else {
                ConnectionManager.state = ConnectionStatus.CONNECTED;
                ConnectionManager.reconnectScheduled = false;
                Timer timer = ConnectionManager.timer;
                if (timer != null) {
                    timer.cancel();
                    ConnectionManager.timer.purge();
                }
                ConnectionManager.retryIndex = 0;
                ConnectionManager.pexConfig.getClass();
                TimeUtil.scheduler.setConnected(true);
            }
        } else {
            // The handshake msg must hold xa, sid and zuid, and zuid.toString() throws
            // NullPointerException when that key is absent. xa and sid are stored in
            // ConnectionManager, and sid is written to the preferences in place of the old value.
            Hashtable message = (Hashtable) hashtable.get("msg");
            ConnectionManager.serverToken = (String) message.get("xa");
            ConnectionManager.serverSessionId = (String) message.get("sid");
            SharedPreferences preferences = AppConfig.getPreferences();
            SharedPreferences.Editor editor = preferences.edit();
            if (preferences.contains("sid")) {
                editor.remove("sid");
            }
            String serverTime = null;
            if (message.containsKey("t")) {
                serverTime = (String) message.get("t");
            }
            // stime is the local clock minus the server time t, in milliseconds when t is. Local
            // 10000 with t "9400" stores "600". A blank t skips this and keeps the old stime, and
            // a non-numeric t throws NumberFormatException from Long.valueOf.
            if (serverTime != null && serverTime.trim().length() > 0) {
                editor.putString("stime", String.valueOf(Long.valueOf(System.currentTimeMillis() - Long.valueOf(serverTime).longValue())));
            }
            editor.putString("sid", ConnectionManager.serverSessionId);
            editor.putString("wmsid", message.get("zuid").toString());
            // commit writes sid, wmsid and stime synchronously before the profile values are set.
            // Those profile values go through apply, which writes them to disk in the background.
            editor.commit();
            String accessKey = (String) message.get("accesskey");
            String screenName = (String) message.get("screenname");
            SharedPreferences.Editor profileEditor = preferences.edit();
            profileEditor.putString("screenname", screenName);
            profileEditor.putString("embeduname", accessKey);
            profileEditor.apply();
            // The triggers that the handshake carries are kept in ConfigFlags.triggers, which the
            // replay below hands on (and each later handshake replays again).
            if (message.get("triggers") instanceof List) {
                // clear followed by addAll replaces the stored list as a whole, so no entry from
                // an earlier handshake survives a new list.
                ConfigFlags.triggers.clear();
                ConfigFlags.triggers.addAll((List) message.get("triggers"));
            }
            ArrayList triggers = ConfigFlags.triggers;
            Object copy;
            // Deep copy of the trigger list through serialization
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(triggers);
                objectOutputStream.close();
                ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
                Object readObject = objectInputStream.readObject();
                objectInputStream.close();
                copy = readObject;
            } catch (Throwable th) {
                // Any failure in the copy, such as a non-serializable element, goes to
                // createFailure. When that value is a Result.Failure, copiedTriggers becomes null
                // and no trigger is handled.
                copy = CoroutineUtils.createFailure(th);
            }
            List copiedTriggers = (List) (!(copy instanceof Result.Failure) ? copy : null);
            if (copiedTriggers != null) {
                // UTSUtil.handleTrigger receives the copies, so whatever it changes in a trigger
                // leaves ConfigFlags.triggers intact for the next handshake. The loop assumes
                // every element is a Hashtable.
                for (Hashtable trigger : (List<Hashtable>) copiedTriggers) {
                    UTSUtil.handleTrigger(trigger);
                }
            }
            com.google.android.gms.internal.measurement.A1_2 connection = ConnectionManager.pexConfig;
            connection.getClass();
            // setConnected receives the value b held before this handshake, and b is set to true
            // only afterwards, so every later handshake passes true.
            TimeUtil.scheduler.setConnected(connection.b);
            connection.b = true;
        }
    }

    @Override
    public Object get() {
        // Returns the flag value for constructorArgument 0 to 18, with the default case covering
        // any other value. The getClass() calls on boxed Long and Boolean results throw
        // NullPointerException if a flag yields null, so those cases never return null. The String
        // cases return whatever b() gives, null included.
        switch (this.constructorArgument) {
            case 0: {
                List flagList = FlagRegistry.flags;
                S2_2.M.get();
                Long value = (Long) U2_2.E.b();
                value.getClass();
                return value;
            }
            case 1: {
                List flagList = FlagRegistry.flags;
                F3_2.M.get();
                Boolean value = (Boolean) H3.a.b();
                value.getClass();
                return value;
            }
            case 2: {
                List flagList = FlagRegistry.flags;
                S2_2.M.get();
                return (String) U2_2.g.b();
            }
            case 3: {
                List flagList = FlagRegistry.flags;
                F3_2.M.get();
                Long value = (Long) H3.e.b();
                value.getClass();
                return value;
            }
            case 4: {
                List flagList = FlagRegistry.flags;
                F3_2.M.get();
                // The cases that return int narrow the Long by dropping its high 32 bits: 5000
                // stays 5000, 4294967297 becomes 1, and 2147483648 becomes -2147483648.
                return (int) ((Long) H3.d.b()).longValue();
            }
            case 5: {
                List flagList = FlagRegistry.flags;
                S2_2.M.get();
                return (int) ((Long) U2_2.q.b()).longValue();
            }
            case 6: {
                List flagList = FlagRegistry.flags;
                S2_2.M.get();
                return (int) ((Long) U2_2.o.b()).longValue();
            }
            case 7: {
                List flagList = FlagRegistry.flags;
                S2_2.M.get();
                Long value = (Long) U2_2.a0.b();
                value.getClass();
                return value;
            }
            case 8: {
                List flagList = FlagRegistry.flags;
                c3_2 flagSource = (c3_2) b3_2.M.L.L;
                Boolean value = (Boolean) d3.b.b();
                value.getClass();
                return value;
            }
            case 9: {
                List flagList = FlagRegistry.flags;
                S2_2.M.get();
                return (int) ((Long) U2_2.v.b()).longValue();
            }
            case 10: {
                List flagList = FlagRegistry.flags;
                S2_2.M.get();
                return (String) U2_2.Z.b();
            }
            case 11: {
                List flagList = FlagRegistry.flags;
                S2_2.M.get();
                return (String) U2_2.X.b();
            }
            case 12: {
                List flagList = FlagRegistry.flags;
                S2_2.M.get();
                return (String) U2_2.B.b();
            }
            case 13: {
                List flagList = FlagRegistry.flags;
                S2_2.M.get();
                return (String) U2_2.j.b();
            }
            case 14: {
                List flagList = FlagRegistry.flags;
                S2_2.M.get();
                return (String) U2_2.Y.b();
            }
            case 15: {
                List flagList = FlagRegistry.flags;
                S2_2.M.get();
                Long value = (Long) U2_2.W.b();
                value.getClass();
                return value;
            }
            case 16: {
                List flagList = FlagRegistry.flags;
                S2_2.M.get();
                return (int) ((Long) U2_2.U.b()).longValue();
            }
            case 17: {
                List flagList = FlagRegistry.flags;
                S2_2.M.get();
                return (int) ((Long) U2_2.t.b()).longValue();
            }
            case 18: {
                List flagList = FlagRegistry.flags;
                S2_2.M.get();
                Boolean value = (Boolean) U2_2.A.b();
                value.getClass();
                return value;
            }
            default: {
                List flagList = FlagRegistry.flags;
                Z2_2 flagSource = (Z2_2) Y2_2.M.L.L;
                Boolean value = (Boolean) a3.b.b();
                value.getClass();
                return value;
            }
        }
    }

    @Override
    public void onDisconnect() {
        ((ChatHistoryRepository) ChatInitiator.chatHistoryRepository.getValue()).store.getClass();
        // Every disconnect, whatever its cause, empties the visitor id set held by
        // ChatSessionRegistry before the reconnect decision is made.
        ChatSessionState chatSessionState = ChatSessionState.instance;
        ((Set) ChatSessionRegistry.getInstance().visitorIds.getValue()).clear();
        // DISCONNECTED is the final state only when suspended is true; otherwise the try block
        // below moves the state on to RECONNECT.
        ConnectionManager.state = ConnectionStatus.DISCONNECTED;
        LiveChatUtil.log("PEX | DISCONNECTED isForceDisconnect: " + ConnectionManager.suspended + ", isReconnect: " + ConnectionManager.reconnectScheduled + ", isHold: " + ConnectionManager.isConnectionAlive());
        ConnectionManager.pexConfig.getClass();
        com.google.android.gms.internal.measurement.A1_2.e();
        try {
            if (!ConnectionManager.suspended) {
                ConnectionManager.state = ConnectionStatus.RECONNECT;
            }
            // A reconnect is scheduled at most once per outage. reconnectScheduled stays true
            // until onConnect or an mtype -3 or -4 message clears it, so repeated disconnect
            // callbacks do not stack timers. An existing session whose isConnected() returns true
            // also skips scheduling.
            if (!ConnectionManager.reconnectScheduled && !ConnectionManager.suspended) {
                PexSession session = ConnectionManager.session;
                if (session != null ? !session.isConnected() : true) {
                    ConnectionManager.reconnectScheduled = true;
                    scheduleReconnect();
                    return;
                }
            }
        } catch (Exception e) {
            // Exceptions thrown while deciding on a reconnect are logged and not rethrown to the
            // caller.
            LiveChatUtil.log(e);
        }
    }

    @Override
    public Bundle toBundle() {
        // Describes the Trusted Web Activity display mode as a Bundle. The only key, KEY_ID, holds
        // id 0, the default non-immersive mode.
        Bundle bundle = new Bundle();
        bundle.putInt("androidx.browser.trusted.displaymode.KEY_ID", 0);
        return bundle;
    }

    public void scheduleReconnect() {
        // A cancelled java.util.Timer cannot take new tasks, so a fresh Timer replaces any old
        // one. The delay is the retryDelays entry at retryIndex, which must be a valid index or
        // get throws. This method does not advance retryIndex; onConnect and the -3, -4 and -5
        // paths reset it to 0.
        Timer timer = ConnectionManager.timer;
        if (timer != null) {
            timer.cancel();
            ConnectionManager.timer.purge();
        }
        ConnectionManager.timer = new Timer();
        ConnectionManager.timer.schedule(new ReconnectTimerTask(1, this), ((Long) ConnectionManager.retryDelays.get(ConnectionManager.retryIndex)).longValue());
    }

    public void updateCardPadding(PairHolder holder, float padding) {
        // Expects holder.first to hold the card's Drawable and holder.second the CardView. The
        // drawable is changed and redrawn only when its padding, compat-padding or corner-overlap
        // setting differs from the card's, so repeated calls with the same values skip the
        // invalidation.
        CardView cardView = (CardView) holder.second;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        Drawable drawable = (Drawable) holder.first;
        boolean noCompatPadding = false;
        if (padding != CardViewInternals.padding(drawable) || CardViewInternals.insetForPadding(drawable) != useCompatPadding || CardViewInternals.insetForRadius(drawable) != preventCornerOverlap) {
            CardViewInternals.padding(drawable, padding);
            CardViewInternals.insetForPadding(drawable, useCompatPadding);
            CardViewInternals.insetForRadius(drawable, preventCornerOverlap);
            CardViewInternals.updateBounds(drawable, null);
            drawable.invalidateSelf();
        }
        // Without compat padding no shadow space is kept, and all four paddings are set to 0.
        if (!cardView.getUseCompatPadding()) {
            noCompatPadding = true;
        }
        if (noCompatPadding) {
            holder.setShadowPadding(0, 0, 0, 0);
            return;
        }
        Drawable currentDrawable = (Drawable) holder.first;
        float currentPadding = CardViewInternals.padding(currentDrawable);
        float radius = CardViewInternals.radius(currentDrawable);
        boolean currentPreventCornerOverlap = ((CardView) holder.second).getPreventCornerOverlap();
        // Fractional paddings round up, so the space kept covers the whole computed padding: a
        // horizontal 4.2 becomes 5, and 4.0 stays 4. The horizontal value is applied left and
        // right, and the vertical value top and bottom.
        int horizontal = (int) Math.ceil((double) CardViewInternals.horizontalPadding(currentPadding, radius, currentPreventCornerOverlap));
        int vertical = (int) Math.ceil((double) CardViewInternals.verticalPadding(currentPadding, radius, currentPreventCornerOverlap));
        holder.setShadowPadding(horizontal, vertical, horizontal, vertical);
    }
}
