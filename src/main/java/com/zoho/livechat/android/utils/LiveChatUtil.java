/*
 * Chat lookups run in two steps: a query on the conversation table through the application's
 * ContentResolver returns CHATID values, then each full chat is read from
 * ConversationsLocalDataSource. Missing pieces never throw: with no context, no preferences or a
 * failing provider, lookups come back empty or null and settings fall back to their defaults.
 * Background work goes through one lazily created single-thread executor guarded by executorLock.
 * Events for the app reach the listeners held by the init provider's P and are posted to the main
 * thread.
 */
package com.zoho.livechat.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Static helpers of the chat SDK: chat lookups in the local conversation store, value coercion,
 * logging, links, keyboard, the shared background executor, settings and listener dispatch.
 */
public final class LiveChatUtil {

    /**
     * Every message from the two log methods carries this tag.
     */
    private static final String TAG = "ChatSDK";

    /** Chat statuses, as stored in the STATUS column of the conversation table. */
    private static final int STATUS_WAITING = 1;
    private static final int STATUS_CONNECTED = 2;
    private static final int STATUS_PENDING = 5;
    private static final int STATUS_IN_PROGRESS = 6;
    /**
     * Triggered chats are kept apart from the open statuses: getAllOpenChatIds leaves 7 out, while
     * isTriggerChatAvailable and deleteTriggerChat select only 7.
     */
    private static final int STATUS_TRIGGERED = 7;

    /**
     * Guards executorService; getExecutorService and reInitialiseExecutorService both check and
     * replace it under this lock, so two threads never both fill an empty slot.
     */
    private static final Object executorLock = new Object();
    /**
     * Created on first use and replaced when found shut. It is always a single-thread executor, so
     * the tasks it holds run one after another in submission order.
     */
    private static ExecutorService executorService;

    /**
     * No instances; every member is static.
     */
    private LiveChatUtil() {
    }

    // ---------------------------------------------------------------------------------------
    // Chats in the local conversation store, read through its data source; lists and the other
    // lookups resolve ids with parameterised queries on the conversation table.
    //   CHATID    the chat's own id (chid)        CONVID  the acknowledgement key
    //   VISITORID the server's conversation id    RCHATID the realtime connection's chat id
    // ---------------------------------------------------------------------------------------

    /** The stored chat with this chat id, or null. */
    public static SalesIQChat getChat(String chatId) {
        // A null id gives null without touching the store.
        return chatId != null ? conversations().getChat(chatId) : null;
    }

    /** The stored chat with this acknowledgement key (conversation id), or null. */
    public static SalesIQChat getChatFromConvID(String convId) {
        return convId != null ? conversations().getChatFromAcknowledgementKey(convId) : null;
    }

    /** The stored chat whose chat id, acknowledgement key or server conversation id is id. */
    public static SalesIQChat getChatWithAnyId(String id) {
        if (id == null) {
            return null;
        }
        // One query matches the id against three columns, binding the same value to each
        // placeholder. When several rows match, the first row the provider returns wins, and its
        // CHATID is then read as a full chat.
        String storedId = queryChatId("CHATID=? OR CONVID=? OR VISITORID=?", new String[]{id, id, id});
        return storedId != null ? readChat(storedId) : null;
    }

    /** The chat id of the chat the realtime connection knows by id; null for an unknown chat. */
    public static String getChatid(String id) {
        return id != null ? conversations().getChatId(id) : null;
    }

    /** The chat id of the chat with this server conversation id, or null. */
    public static String getChatidfromVisitorID(String visitorId) {
        if (visitorId == null) {
            return null;
        }
        // Only the CHATID column is read; the chat itself is not loaded.
        return queryChatId("VISITORID=?", new String[]{visitorId});
    }

    /** Ids of chats still going on: waiting, connected, pending or in progress. */
    public static ArrayList<String> getAllOpenChatIds() {
        // No type filter, so chats of every type are counted.
        return getAllOpenChatIds(null);
    }

    public static ArrayList<String> getAllOpenChatIds(SalesIQChat.a_2 type) {
        // Example: the selection built is "STATUS IN (?,?,?,?)" with the arguments "1", "2", "5",
        // "6"; triggered chats (7) do not count as open.
        return chatIdsWithStatus(type, STATUS_WAITING, STATUS_CONNECTED, STATUS_PENDING, STATUS_IN_PROGRESS);
    }

    /** Ids of chats an operator or bot has picked up. */
    public static ArrayList<String> getConnectedChatIds() {
        return getConnectedChatIds(null);
    }

    public static ArrayList<String> getConnectedChatIds(SalesIQChat.a_2 type) {
        // Only status 2 counts as connected; waiting, pending and in-progress chats are left out.
        return chatIdsWithStatus(type, STATUS_CONNECTED);
    }

    /**
     * The stored chats for the conversation list, latest activity first; a non-empty query keeps
     * the chats whose question, operator or department contains it.
     */
    public static ArrayList<SalesIQChat> getConversations(String query) {
        ArrayList<SalesIQChat> chats = new ArrayList<>();
        // The query is trimmed and lower-cased once, with Locale.ROOT so the result does not
        // depend on the device language. A blank query becomes empty and keeps every chat.
        String needle = query != null ? query.trim().toLowerCase(Locale.ROOT) : "";
        // A null selection reads every row, so every stored chat is loaded once; an id the data
        // source no longer resolves gives null and is skipped.
        for (String chatId : queryChatIds(null, null)) {
            SalesIQChat chat = readChat(chatId);
            if (chat != null && (needle.isEmpty() || matches(chat, needle))) {
                chats.add(chat);
            }
        }
        // Comparing second before first sorts newest first: last-message times 100 and 200 come
        // out as 200, then 100. List.sort is stable, so equal times keep their query order.
        chats.sort((first, second) -> Long.compare(timeOf(second), timeOf(first)));
        return chats;
    }

    private static boolean matches(SalesIQChat chat, String needle) {
        // A substring match in any one of the three fields is enough. Each field is lower-cased
        // with Locale.ROOT like the needle, so "billing" finds a department named "Billing Team".
        return contains(chat.getQuestion(), needle) || contains(chat.getAttenderName(), needle)
                || contains(chat.getDepartmentName(), needle);
    }

    private static boolean contains(String text, String needle) {
        // A null field never matches.
        return text != null && text.toLowerCase(Locale.ROOT).contains(needle);
    }

    private static long timeOf(SalesIQChat chat) {
        return chat.getLastmsgtime();
    }

    /** With multiple chats disabled, an open chat keeps a new one from starting. */
    public static boolean isMultipleChatRestricted() {
        // Both must hold: with multiple chats allowed nothing restricts, and with no open chat
        // there is nothing to restrict. The open-chat check here ignores chat type.
        return isMultipleChatsDisabled() && !getAllOpenChatIds().isEmpty();
    }

    public static Object checkMultipleChatRestriction() {
        // The same answer, boxed as a Boolean, for callers that take an Object.
        return isMultipleChatRestricted();
    }

    /** Whether a triggered chat that the visitor has not joined yet is stored. */
    public static boolean isTriggerChatAvailable() {
        // A single row with status 7 is enough, and only its id is read.
        return queryChatId("STATUS=?", new String[]{String.valueOf(STATUS_TRIGGERED)}) != null;
    }

    /** Removes the stored triggered chats that the visitor has not joined. */
    public static void deleteTriggerChat() {
        ContentResolver resolver = contentResolver();
        // Without an application context nothing is deleted.
        if (resolver == null) {
            return;
        }
        try {
            // Deletes every row with status 7 in one call. A failure in the provider is logged and
            // swallowed, so callers cannot tell whether any rows were removed.
            resolver.delete(app.livechat.ConversationUris.CONTENT_URI, "STATUS=?", new String[]{String.valueOf(STATUS_TRIGGERED)});
        } catch (Exception e) {
            log(e);
        }
    }

    /** Whether sender is the id of a bot that attends a stored chat. */
    public static boolean isBotSender(String sender) {
        // A null or empty sender is never a bot, and no query runs.
        if (sender == null || sender.isEmpty()) {
            return false;
        }
        // The bot flag is bound as the text "1"; the sender id and the flag must match on the same
        // row.
        return queryChatId("ATTENDER_ID=? AND ISBOTATTENDER=?", new String[]{sender, "1"}) != null;
    }

    /**
     * The chat as the app's callbacks get it (the result data of a start or lookup, which the
     * plugin's callbacks read as a VisitorInfo).
     */
    public static app.notification.VisitorInfo getVisitorChatObject(SalesIQChat chat) {
        // A new wrapper is built on every call.
        return new app.notification.VisitorInfo(chat);
    }

    /** The chat as the app's chat listener sees it: its ids, operator, department, status and counts. */
    public static LinkedHashMap<String, Object> getVisitorChatMap(SalesIQChat chat) {
        // LinkedHashMap keeps insertion order, so the listener gets the keys in the order they are
        // put below.
        LinkedHashMap<String, Object> visitorChat = new LinkedHashMap<>();
        visitorChat.put("id", chat.getChid());
        // conversationId carries VISITORID and acknowledgementKey carries CONVID, following the
        // column legend above.
        visitorChat.put("conversationId", chat.getVisitorid());
        visitorChat.put("acknowledgementKey", chat.getConvID());
        visitorChat.put("question", chat.getQuestion());
        visitorChat.put("attenderId", chat.getAttenderid());
        visitorChat.put("attenderName", chat.getAttenderName());
        visitorChat.put("attenderEmail", chat.getAttenderEmail());
        visitorChat.put("isBotAttender", chat.isBotAttender());
        visitorChat.put("departmentName", chat.getDepartmentName());
        visitorChat.put("status", chat.getStatus());
        visitorChat.put("unreadCount", chat.getUnreadCount());
        visitorChat.put("queuePosition", chat.getQueuePosition());
        visitorChat.put("lastMessageTime", chat.getLastmsgtime());
        return visitorChat;
    }

    private static ArrayList<String> chatIdsWithStatus(SalesIQChat.a_2 type, int... statuses) {
        // The IN list gets one placeholder per status, so the status values are bound as arguments
        // instead of being written into the SQL.
        StringBuilder selection = new StringBuilder("STATUS IN (");
        String[] args = new String[statuses.length];
        for (int i = 0; i < statuses.length; i++) {
            selection.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(statuses[i]);
        }
        selection.append(')');
        ArrayList<String> chatIds = queryChatIds(selection.toString(), args);
        // The selection does not filter by type, so each matching chat is loaded and compared
        // here, one data-source read per id.
        if (type != null) {
            ArrayList<String> ofType = new ArrayList<>();
            for (String chatId : chatIds) {
                SalesIQChat chat = readChat(chatId);
                if (chat != null && chat.getType() == type) {
                    ofType.add(chatId);
                }
            }
            return ofType;
        }
        return chatIds;
    }

    private static String queryChatId(String selection, String[] args) {
        ArrayList<String> chatIds = queryChatIds(selection, args);
        // The first id in the provider's row order, or null when nothing matched or the query
        // failed.
        return chatIds.isEmpty() ? null : chatIds.get(0);
    }

    private static ArrayList<String> queryChatIds(String selection, String[] args) {
        ArrayList<String> chatIds = new ArrayList<>();
        // With no application context there is no resolver, and every lookup built on this gets an
        // empty list.
        ContentResolver resolver = contentResolver();
        if (resolver == null) {
            return chatIds;
        }
        // Only CHATID is projected and no sort order is given, so ids come in the provider's
        // order. try-with-resources closes the cursor even when reading throws, and a null cursor
        // is allowed there.
        try (Cursor cursor = resolver.query(app.livechat.ConversationUris.CONTENT_URI, new String[]{"CHATID"}, selection, args, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String chatId = cursor.getString(0);
                    // Rows whose CHATID is null are dropped.
                    if (chatId != null) {
                        chatIds.add(chatId);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the provider is logged, and the ids read before it are still
            // returned.
            log(e);
        }
        return chatIds;
    }

    private static SalesIQChat readChat(String chatId) {
        // Unlike getChat, this has no null check; its callers pass only ids from queryChatIds,
        // which never holds null.
        return conversations().getChat(chatId);
    }

    private static ConversationsLocalDataSource conversations() {
        return ConversationsLocalDataSource.Companion.getInstance$mobilisten_release();
    }

    private static ContentResolver contentResolver() {
        Context context = app.channel.handlers.AppContextHolder.getContext();
        return context != null ? context.getContentResolver() : null;
    }

    // ---------------------------------------------------------------------------------------
    // Value coercion. Values come from Flutter method arguments, parsed JSON (Hashtable/Gson),
    // models and views; null and unparsable values give the type's empty value.
    // ---------------------------------------------------------------------------------------

    /** Any value as text; null and JSON null give "", whole floating numbers lose their ".0". */
    public static String getString(Object value) {
        // Gson and org.json wrappers are unwrapped first, so a JsonPrimitive string and the same
        // plain string give the same text.
        Object plain = unwrap(value);
        if (plain == null) {
            return "";
        }
        // Only Double and Float are reformatted; Integer, Long and other Number types print with
        // their own toString.
        if (plain instanceof Double || plain instanceof Float) {
            double number = ((Number) plain).doubleValue();
            // BigDecimal cannot take NaN or an infinity, so these print here as "NaN", "Infinity"
            // or "-Infinity".
            if (Double.isNaN(number) || Double.isInfinite(number)) {
                return String.valueOf(number);
            }
            // Built from the value's own text rather than doubleValue, so 0.1f stays "0.1". Then
            // 3.0 gives "3", and 1.0E10 gives "10000000000", because toPlainString writes out the
            // exponent that stripTrailingZeros leaves.
            return new BigDecimal(plain.toString()).stripTrailingZeros().toPlainString();
        }
        // Strings, booleans and other values give their toString; JSON objects and arrays arrive
        // here already as their JSON text.
        return plain.toString();
    }

    /** Any value as an int; numbers are truncated (and kept within int), text is parsed, true counts as 1. */
    public static int getInteger(Object value) {
        long number = getLong(value);
        // Clamped instead of cast directly: "3000000000" gives 2147483647, where a plain (int)
        // cast would wrap round to -1294967296.
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, number));
    }

    /** Any value as a long; numbers are truncated, text is parsed, true counts as 1. */
    public static long getLong(Object value) {
        Object plain = unwrap(value);
        if (plain == null) {
            return 0L;
        }
        if (plain instanceof Number) {
            // Fractional numbers are cut toward zero: 2.9 gives 2, and -2.9 gives -2.
            return ((Number) plain).longValue();
        }
        if (plain instanceof Boolean) {
            return ((Boolean) plain) ? 1L : 0L;
        }
        // Text is trimmed first, so " 42 " parses as 42.
        String text = plain.toString().trim();
        // Blank text and "false" in any case give 0, and "true" gives 1, before any number
        // parsing.
        if (text.isEmpty() || "false".equalsIgnoreCase(text)) {
            return 0L;
        }
        if ("true".equalsIgnoreCase(text)) {
            return 1L;
        }
        try {
            // Whole numbers are parsed exactly, so long ids keep digits that a double would round
            // away.
            return Long.parseLong(text);
        } catch (NumberFormatException notWhole) {
            try {
                // Text that is not a whole long falls back to a double and is truncated: "2.9"
                // gives 2, "1e3" gives 1000, and "9223372036854775808", too large for
                // Long.parseLong, becomes Long.MAX_VALUE through the cast.
                return (long) Double.parseDouble(text);
            } catch (NumberFormatException notNumber) {
                // Anything else, such as "12abc" or "1,5", gives 0 without an error.
                return 0L;
            }
        }
    }

    /** Any value as a double; text is parsed, true counts as 1. */
    public static double getDouble(Object value) {
        Object plain = unwrap(value);
        if (plain == null) {
            return 0.0;
        }
        if (plain instanceof Number) {
            return ((Number) plain).doubleValue();
        }
        if (plain instanceof Boolean) {
            return ((Boolean) plain) ? 1.0 : 0.0;
        }
        String text = plain.toString().trim();
        if (text.isEmpty() || "false".equalsIgnoreCase(text)) {
            return 0.0;
        }
        if ("true".equalsIgnoreCase(text)) {
            return 1.0;
        }
        try {
            // Example: "1e3" gives 1000.0, while "1,5" does not parse and gives 0.0.
            return Double.parseDouble(text);
        } catch (NumberFormatException notNumber) {
            return 0.0;
        }
    }

    /** Any value as a boolean: "true" in any case, and non-zero numbers, are true. */
    public static boolean getBoolean(Object value) {
        Object plain = unwrap(value);
        if (plain == null) {
            return false;
        }
        if (plain instanceof Boolean) {
            return (Boolean) plain;
        }
        if (plain instanceof Number) {
            // Compared as a double, so 0.5 counts as true, where converting to an integer would
            // make it 0.
            return ((Number) plain).doubleValue() != 0.0;
        }
        // Text goes through getDouble: "true" in any case gives 1.0 and so true, "2" is true, and
        // "yes" or "0" are false.
        return getDouble(plain) != 0.0;
    }

    /** Takes Gson and org.json wrappers down to plain Java values; JSON null becomes null. */
    private static Object unwrap(Object value) {
        // JSONObject.NULL is matched by reference with ==.
        if (value == null || value == JSONObject.NULL || value instanceof JsonNull) {
            return null;
        }
        // A JsonPrimitive holds a boolean, a number or a string; each comes back as the matching
        // Java value, so callers can branch on Boolean and Number.
        if (value instanceof JsonPrimitive) {
            JsonPrimitive primitive = (JsonPrimitive) value;
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                return primitive.getAsNumber();
            }
            return primitive.getAsString();
        }
        // Any other JsonElement, meaning an object or an array since JsonNull was handled above,
        // becomes its JSON text.
        if (value instanceof JsonElement) {
            return value.toString();
        }
        return value;
    }

    // ---------------------------------------------------------------------------------------
    // Logging
    // ---------------------------------------------------------------------------------------

    public static void log(String message) {
        // A null message is skipped instead of being passed to Log.d.
        if (message != null) {
            Log.d(TAG, message);
        }
    }

    public static void log(Throwable throwable) {
        if (throwable != null) {
            // String.valueOf turns a missing message into the text "null". The throwable is passed
            // as well, so Log.e writes its stack trace.
            Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Text and time
    // ---------------------------------------------------------------------------------------

    /** Decodes HTML character references (&amp;amp; &amp;#39; &amp;#x27; ...); null stays null. */
    public static String unescapeHtml(String text) {
        // Without any '&' there is nothing to decode, and the same string is returned.
        if (text == null || text.indexOf('&') < 0) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            // Only an '&' starts an entity, and the entity runs to the next ';'.
            int end = c == '&' ? text.indexOf(';', i) : -1;
            // The entity must be non-empty and at most 9 characters long. "&amp;" (end - i = 4)
            // qualifies; an '&' whose next ';' is far away does not and is copied as it is.
            if (end > i + 1 && end - i <= 10) {
                String entity = text.substring(i + 1, end);
                String decoded = decodeEntity(entity);
                // An unknown or invalid entity such as "&foo;" is left as written: only the '&' is
                // copied, and scanning goes on from the next character.
                if (decoded != null) {
                    out.append(decoded);
                    // Scanning resumes after the ';', so decoded text is never decoded again:
                    // "&amp;lt;" gives "&lt;", not "<".
                    i = end + 1;
                    continue;
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }

    private static String decodeEntity(String entity) {
        if (entity.startsWith("#")) {
            try {
                // After '#', an 'x' or 'X' means hexadecimal, so "#39" and "#x27" give the same
                // character (0x27 is 39).
                int codePoint = entity.length() > 1 && (entity.charAt(1) == 'x' || entity.charAt(1) == 'X')
                        ? Integer.parseInt(entity.substring(2), 16)
                        : Integer.parseInt(entity.substring(1));
                // Character.toChars also takes code points above U+FFFF and returns a surrogate
                // pair for them.
                return new String(Character.toChars(codePoint));
            } catch (IllegalArgumentException invalid) {
                // Catches both NumberFormatException (as from "&#;" or "&#x;") and the
                // IllegalArgumentException that Character.toChars throws for a negative or too
                // large code point; either way the entity stays literal.
                return null;
            }
        }
        // Only these six names are known; any other name stays in the text as written.
        switch (entity) {
            case "amp":
                return "&";
            case "lt":
                return "<";
            case "gt":
                return ">";
            case "quot":
                return "\"";
            case "apos":
                return "'";
            case "nbsp":
                // nbsp gives the no-break space U+00A0, not a plain space, so a line break is not
                // made there.
                return "\u00a0";
            default:
                return null;
        }
    }

    /** The calendar date of a timestamp, for times too far away for relative text. */
    public static String getDateDifference(Context context, long timeMillis) {
        // Formatted in the device locale: the date with year and abbreviated month, with no time
        // of day.
        return DateUtils.formatDateTime(context, timeMillis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /**
     * Seconds left of a waiting time (in seconds) that started at startTimeMillis; 0 once it is
     * over.
     */
    public static int getTimeRemaining(long startTimeMillis, int waitingTimeSeconds) {
        // Integer division drops the fraction of a second, so 90.9 s elapsed counts as 90.
        long elapsedSeconds = (System.currentTimeMillis() - startTimeMillis) / 1000L;
        // Example: a waiting time of 120 s with 90.9 s elapsed gives 120 - 90 = 30; after 125 s
        // the result is -5, and 0 is returned.
        long remaining = waitingTimeSeconds - elapsedSeconds;
        return remaining > 0 ? (int) remaining : 0;
    }

    // ---------------------------------------------------------------------------------------
    // Views, keyboard, links
    // ---------------------------------------------------------------------------------------

    /** A mutated copy of the drawable resource tinted with color. */
    public static Drawable changeDrawableColor(Context context, int drawableRes, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so the colour filter does not reach other
        // drawables loaded from the same resource.
        Drawable tinted = drawable.mutate();
        // SRC_ATOP paints the colour only where the drawable has pixels, keeping its shape and
        // transparency.
        tinted.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        return tinted;
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus comes first, because the input method shows the keyboard for the focused view.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // SHOW_IMPLICIT lets the system decline to show the keyboard, since the user did not
            // ask for it directly.
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Uses the view's window token; flags 0 hides the keyboard however it was opened.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Gives the view the theme's selectable-item ripple as background. */
    public static void applySelectableItemBackground(View view) {
        if (view == null) {
            return;
        }
        TypedValue outValue = new TypedValue();
        // The attribute resolves to a drawable resource id, with references followed; a theme
        // without it leaves the background unchanged.
        if (view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
            view.setBackgroundResource(outValue.resourceId);
        }
    }

    /** Sets the SDK's title typeface on the toolbar's title view. */
    public static void applyFontForToolbarTitle(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        // Toolbar offers no handle on its title view, so the child TextView whose text equals the
        // title gets the typeface. With no title, or before the title view exists, nothing
        // changes.
        CharSequence title = toolbar.getTitle();
        Typeface typeface = config.AppConfig.getTypefaces().titleTypeface;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && title != null && title.toString().contentEquals(((TextView) child).getText())) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }

    public static boolean isActivityLive(Activity activity) {
        // A null, finishing or destroyed activity counts as not live.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Copies the text to the clipboard. */
    public static void copyText(String text) {
        Context context = app.channel.handlers.AppContextHolder.getContext();
        if (context == null || text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The text also serves as the clip's label.
            clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        }
    }

    /** Opens a web link in the browser, from the current activity when there is one. */
    public static void openUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        String link = url.trim();
        if (Uri.parse(link).getScheme() == null) {
            link = "http://" + link;
        }
        Activity activity = app.listeners.ActivityHolder.currentActivity;
        // The current activity is used when there is one; otherwise the application context starts
        // the browser.
        Context context = activity != null ? activity : app.channel.handlers.AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (activity == null) {
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the link, it is logged and nothing opens.
            log(e);
        }
    }

    /** Hands a mailto:, tel: or other link to the app that handles it. */
    public static void handleUri(Context context, String uri) {
        if (context == null || uri == null) {
            return;
        }
        // Spaces around the link are dropped before parsing, and the scheme is compared without
        // regard to case.
        Uri parsed = Uri.parse(uri.trim());
        String scheme = parsed.getScheme();
        Intent intent;
        if ("mailto".equalsIgnoreCase(scheme)) {
            // SENDTO with a mailto: link opens a mail composer; DIAL with a tel: link opens the
            // dialler with the number filled in, without placing the call.
            intent = new Intent(Intent.ACTION_SENDTO, parsed);
        } else if ("tel".equalsIgnoreCase(scheme)) {
            intent = new Intent(Intent.ACTION_DIAL, parsed);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, parsed);
        }
        if (!(context instanceof Activity)) {
            // As in openUrl, a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            log(e);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Background executor
    // ---------------------------------------------------------------------------------------

    /** Runs the task on the SDK's background executor, recreating the executor if it was shut. */
    public static void submitTaskToExecutorServiceSafely(Runnable task) {
        if (task == null) {
            // A null task is ignored.
            return;
        }
        try {
            // submit runs outside executorLock, so another thread can shut the executor between
            // getExecutorService and this call; that rejection is the one caught here.
            getExecutorService().submit(task);
        } catch (RejectedExecutionException rejected) {
            // One retry on a fresh executor; if that is rejected as well, the rejection is logged
            // and the task is dropped without running.
            reInitialiseExecutorService();
            try {
                getExecutorService().submit(task);
            } catch (RejectedExecutionException again) {
                log(again);
            }
        }
    }

    /** Replaces the background executor; tasks already queued on the old one still finish. */
    public static void reInitialiseExecutorService() {
        synchronized (executorLock) {
            if (executorService != null) {
                // shutdown lets tasks already queued keep running on the old thread while new
                // tasks go to the new executor, so for a while old and new tasks can run at the
                // same time.
                executorService.shutdown();
            }
            executorService = Executors.newSingleThreadExecutor();
        }
    }

    private static ExecutorService getExecutorService() {
        synchronized (executorLock) {
            // A shut executor is replaced here too, so callers never get one that rejects every
            // task.
            if (executorService == null || executorService.isShutdown()) {
                executorService = Executors.newSingleThreadExecutor();
            }
            return executorService;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Visitor and session values kept in the SDK's preferences
    // ---------------------------------------------------------------------------------------

    private static SharedPreferences preferences() {
        // Can be null before the configuration has preferences; every reader below then returns
        // its default.
        return config.AppConfig.getPreferences();
    }

    private static String preferenceString(String key) {
        SharedPreferences preferences = preferences();
        // A missing key reads as null.
        return preferences != null ? preferences.getString(key, null) : null;
    }

    private static boolean preferenceBoolean(String key, boolean defaultValue) {
        SharedPreferences preferences = preferences();
        // The default covers both a missing key and missing preferences.
        return preferences != null ? preferences.getBoolean(key, defaultValue) : defaultValue;
    }

    /** The visitor's anonymous id, stored as "annonid"; null before the visitor is registered. */
    public static String getAnnonID() {
        return preferenceString("annonid");
    }

    /** The anonymous visitor uid sent with visitor requests; the same stored anonymous id. */
    public static String getAVUID() {
        return getAnnonID();
    }

    /** The registered visitor's uid. */
    public static String getCVUID() {
        // Read through PreferenceReader with its PreferenceKey, not through preferences() like the
        // getters above.
        return app.trigger2.PreferenceReader.readStringPreference(app.preferences.PreferenceKey.CVUID);
    }

    /** The portal's screen name from the session handshake; null until one is stored. */
    public static String getScreenName() {
        return preferenceString("screenname");
    }

    /** The realtime session id from the session handshake. */
    public static String getSID() {
        return preferenceString("sid");
    }

    public static String getInsID() {
        return preferenceString("insid");
    }

    public static String getZLDP() {
        return preferenceString("_zldp");
    }

    public static boolean isTestDevice() {
        return preferenceBoolean("istestdevice", false);
    }

    /** The push token. */
    public static String getFCMId() {
        return app.trigger2.PreferenceReader.readStringPreference(app.preferences.PreferenceKey.FcmToken);
    }

    /** The visitor's name as the app or a form set it. */
    public static String getVisitorName() {
        return app.trigger2.PreferenceReader.readStringPreference(app.preferences.PreferenceKey.VisitorName);
    }

    /** The stored channel of the app's key; null before the SDK was first set up. */
    public static String getAndroidChannel() {
        return app.trigger2.PreferenceReader.readStringPreference(app.preferences.PreferenceKey.AndroidChannel);
    }

    /** A name that is empty, the anonymous id itself or an anonymous ("$...") id is no real name. */
    public static boolean isAnnonVisitorbyName(String name) {
        // A null or blank name is anonymous.
        if (name == null || name.trim().isEmpty()) {
            return true;
        }
        String annonId = getAnnonID();
        // Example: "$12ab", or the stored anonymous id itself, counts as anonymous, while
        // "Support" does not. Before an anonymous id is stored, only the "$" test applies.
        return name.equals(annonId) || name.startsWith("$");
    }

    /** The language chosen for the SDK, or null when it follows the device. */
    public static String getLanguageOrNull() {
        String language = preferenceString("language");
        // A blank value is treated as unset, so callers get null instead of an empty code.
        return language == null || language.trim().isEmpty() ? null : language;
    }

    /** The language chosen for the SDK, or the device's language. */
    public static String getLanguage() {
        String language = getLanguageOrNull();
        // Falls back to the language of the device's default locale, for example "en".
        return language != null ? language : Locale.getDefault().getLanguage();
    }

    // ---------------------------------------------------------------------------------------
    // Settings. The portal's settings and the app's choices are kept in the SDK's preferences;
    // the defaults are those of a portal with every feature on and nothing extra required.
    // ---------------------------------------------------------------------------------------

    /** False once the portal refused the app (stored as "embednotallowed"). */
    public static boolean isEnabled() {
        // Missing preferences count as disabled here, while the other settings fall back to their
        // defaults in that case.
        return preferences() != null && !preferenceBoolean("embednotallowed", false);
    }

    public static boolean isChatEnabled() {
        return preferenceBoolean("chat_enabled", true);
    }

    /** Whether the portal offers the conversation list. */
    public static boolean isConversationAllowedFromSalesIQ() {
        return preferenceBoolean("conversation_enabled", true);
    }

    public static boolean isConversationEnabled() {
        // Reads the same stored value as the method above; no separate switch from the app is
        // read.
        return isConversationAllowedFromSalesIQ();
    }

    /** Whether the portal offers articles. */
    public static boolean isArticlesEnabledFromSalesIQ() {
        return preferenceBoolean("articles_enabled", true);
    }

    /** Articles are shown when the portal offers them and the app has not hidden them. */
    public static boolean isArticlesEnabled() {
        // Two keys: the portal's "articles_enabled" and the app's own "enablearticles"; if either
        // is false, articles are hidden.
        return isArticlesEnabledFromSalesIQ() && preferenceBoolean("enablearticles", true);
    }

    public static boolean isMultipleChatsDisabled() {
        // Defaults to false, so multiple chats are allowed until this setting is stored.
        return preferenceBoolean("multiple_chats_disabled", false);
    }

    public static boolean isReopenEnabled() {
        return preferenceBoolean("reopen_enabled", true);
    }

    public static boolean isFileSharingEnabled() {
        return preferenceBoolean("file_sharing_enabled", true);
    }

    /** Whether the chat offers to take a photo (ChatComponent mediaCapture, kept under its name). */
    public static boolean isMediaCaptureEnabled() {
        return preferenceBoolean("mediaCapture", true);
    }

    public static boolean isVoiceMessageEnabled() {
        return preferenceBoolean("voice_message_enabled", true);
    }

    public static boolean isHideWhenOffline() {
        // Defaults to false, so the chat stays visible offline unless this is stored as true.
        return preferenceBoolean("hide_when_offline", false);
    }

    public static boolean enableChatInOfflineMode() {
        return preferenceBoolean("chat_in_offline_mode", true);
    }

    public static boolean canShowFeedback() {
        return preferenceBoolean("feedback_enabled", true);
    }

    public static boolean canShowRating() {
        return preferenceBoolean("rating_enabled", true);
    }

    public static boolean canShowInAppNotification() {
        return preferenceBoolean("inapp_notification_enabled", true);
    }

    public static boolean canShowOperatorImageInChat() {
        return preferenceBoolean("operator_image_in_chat", true);
    }

    public static boolean canShowOperatorImageInLauncher() {
        return preferenceBoolean("operator_image_in_launcher", true);
    }

    /** 0 asks no consent before a chat, 1 asks for it, 2 asks for it with the policy link. */
    public static int getChatConsentConfig() {
        SharedPreferences preferences = preferences();
        // Stored as an int; missing preferences or a missing key give 0.
        return preferences != null ? preferences.getInt("chat_consent_config", 0) : 0;
    }

    public static String getChatConsentPolicyUrl() {
        return preferenceString("chat_consent_policy_url");
    }

    /** Consent is asked when the portal wants it and the visitor has not given it yet. */
    public static boolean requireChatGDPRConsent() {
        // Example: config 2 with no stored "chat_gdpr_consent" asks for consent; once that flag is
        // true, or with config 0, it does not.
        return getChatConsentConfig() > 0 && !preferenceBoolean("chat_gdpr_consent", false);
    }

    /** 2 is the policy-consent mode of the translation notice. */
    public static int getGoogleTranslateConsentConfig() {
        SharedPreferences preferences = preferences();
        return preferences != null ? preferences.getInt("translate_consent_config", 0) : 0;
    }

    public static String getGoogleTranslateConsentPolicyUrl() {
        return preferenceString("translate_consent_policy_url");
    }

    /** The waiting time of a new chat in seconds; 0 when none is set. */
    public static long getChatWaitingTime() {
        SharedPreferences preferences = preferences();
        return preferences != null ? preferences.getLong("chat_waiting_time", 0L) : 0L;
    }

    /** A title the app set for the conversation list, or null. */
    public static String getConversationTitle() {
        return preferenceString("conversation_title");
    }

    /** A title the app set for the articles screen, or null. */
    public static String getCustomArticleTitle() {
        return preferenceString("article_title");
    }

    // ---------------------------------------------------------------------------------------
    // Conversation form and current chat state
    // ---------------------------------------------------------------------------------------

    public static boolean isFormContextStarted() {
        return preferenceBoolean("is_form_context_started", false);
    }

    public static void setFormContextStarted() {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            // apply writes in the background, but the in-memory value changes at once, so
            // isFormContextStarted sees it immediately.
            preferences.edit().putBoolean("is_form_context_started", true).apply();
        }
    }

    public static void setFormContextCompleted() {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            // The key is removed instead of being set to false; reading it back gives the default,
            // false.
            preferences.edit().remove("is_form_context_started").apply();
        }
    }

    /** A form context that runs for the stored proactive chat. */
    public static boolean isProActiveFormContextStarted() {
        // Needs both a stored "proactive_chid" and a started form context.
        return preferenceString("proactive_chid") != null && isFormContextStarted();
    }

    /** Records the chat shown in the chat screen; null clears it. */
    public static void setCurrentChatID(String chatId) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            if (chatId != null) {
                // Stored under "current_chat_pkid", the key that removeCurrentChatPKID clears.
                preferences.edit().putString("current_chat_pkid", chatId).apply();
            } else {
                preferences.edit().remove("current_chat_pkid").apply();
            }
        }
    }

    public static void removeCurrentChatPKID() {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().remove("current_chat_pkid").apply();
        }
    }

    /** The active chat is the current one; a missed chat clears it like an ended one. */
    public static void removeActiveChatPKID() {
        // Clears the same key as removeCurrentChatPKID.
        removeCurrentChatPKID();
    }

    // ---------------------------------------------------------------------------------------
    // Opening the chat UI, feedback, app listeners
    // ---------------------------------------------------------------------------------------

    public static void openChat(Activity activity, boolean isWidgetInteraction, boolean sessionStarted,
                                boolean trackActivity, boolean notifyRegistrationFailure) {
        // Without a chat id the chat UI opens in the default mode (a chat without an id may only
        // open in a mode).
        openChat(activity, null, isWidgetInteraction, sessionStarted, trackActivity, notifyRegistrationFailure, com.zoho.salesiqembed.g_2.Default, null, null);
    }

    /** Opens the chat UI from the activity; without an activity nothing can be shown. */
    public static void openChat(Activity activity, String chatId, boolean isWidgetInteraction, boolean sessionStarted,
                                boolean trackActivity, boolean notifyRegistrationFailure,
                                com.zoho.salesiqembed.g_2 embedMode, Function1 trigger, callbacks.ChatCallback callback) {
        if (activity == null) {
            // The call is logged and dropped; nothing is kept for later.
            log("openChat: no activity");
            return;
        }
        // Every argument goes on unchanged to ChatTriggerHelper.launchTriggerChat.
        app.trigger2.ChatTriggerHelper.launchTriggerChat(activity, chatId, isWidgetInteraction, sessionStarted,
                trackActivity, notifyRegistrationFailure, embedMode, trigger, callback);
    }

    public static void showFeedbackDialog(Activity activity, SalesIQChat chat) {
        // Delegates with rating 0, the activity serving as the Context.
        showFeedbackDialog(activity, chat, 0);
    }

    /** Shows the feedback dialog of the chat, with the rating preselected when it is above 0. */
    public static void showFeedbackDialog(Context context, SalesIQChat chat, int rating) {
        if (context == null || chat == null) {
            // Nothing is shown without a context or a chat.
            return;
        }
        feedback.FeedbackDialog.show(context, chat, rating);
    }

    /** Closes a dialog with a text field: the keyboard goes first, then the dialog. */
    public static void e(EditText input, Dialog dialog, View view) {
        // hideKeyboard needs the input's window token, so it runs before dismiss removes the
        // dialog's window.
        hideKeyboard(input);
        dialog.dismiss();
    }

    /** The reply shown for a rating; the portal's text when it set one. */
    public static String getRatingResponse(Context context, int rating) {
        String configured = preferenceString("rating_response");
        // An empty stored text counts as unset, and the string resource is used instead.
        return configured != null && !configured.isEmpty() ? configured : context.getString(com.zoho.livechat.android.R.string.chat_rating_response);
    }

    /** The reply shown once feedback was sent; the portal's text when it set one. */
    public static String getFeedbackResponse(SalesIQChat chat, Context context) {
        String configured = preferenceString("feedback_response");
        // Same fallback as getRatingResponse, with its own key and string resource.
        return configured != null && !configured.isEmpty() ? configured : context.getString(com.zoho.livechat.android.R.string.chat_feedback_response);
    }

    /** The reply shown for a rating with a comment; the portal's text when it set one. */
    public static String getThankingResponse(SalesIQChat chat, Context context) {
        String configured = preferenceString("thanking_response");
        // Same fallback as getRatingResponse, with its own key and string resource.
        return configured != null && !configured.isEmpty() ? configured : context.getString(com.zoho.livechat.android.R.string.chat_thanking_response);
    }

    /** Tells the app's chat listener about a chat event, on the main thread. */
    public static void triggerChatListener(String event, SalesIQChat chat) {
        // The listener is read now; if none is installed, the event is dropped.
        com.zoho.livechat.android.listeners.SalesIQChatListener listener = chatListener();
        if (listener != null) {
            // Posted to the main handler, so the chat map is built on the main thread when the
            // post runs and carries the chat's values at that moment, not at the time of this
            // call.
            app.listeners.ActivityHolder.mainHandler.post(() -> d(chat, event, listener));
        }
    }

    /** Hands the event and the chat, in the form the app sees it, to the chat listener. */
    public static void d(SalesIQChat chat, String event, com.zoho.livechat.android.listeners.SalesIQChatListener listener) {
        if (listener != null) {
            // A null chat reaches the listener as a null map.
            listener.handleChatEvent(event, chat != null ? getVisitorChatMap(chat) : null);
        }
    }

    /** Tells the app's listener about an SDK event, on the main thread. */
    public static void triggerSalesIQListener(String event, Object first, Object second) {
        com.zoho.livechat.android.listeners.SalesIQListener listener = salesIQListener();
        if (listener != null) {
            // first and second reach the listener as given, with no conversion.
            app.listeners.ActivityHolder.mainHandler.post(() -> listener.handleSalesIQEvent(event, first, second));
        }
    }

    public static void updateBadgeListener(int count) {
        // newMessage defaults to true.
        updateBadgeListener(count, true);
    }

    /** Tells the app's listener the new unread count. */
    public static void updateBadgeListener(int count, boolean newMessage) {
        // Sent as the "UNREAD_COUNT" event, with the count and the flag boxed as Integer and
        // Boolean.
        triggerSalesIQListener("UNREAD_COUNT", count, newMessage);
    }

    /** Reports the result of an init to its listener; a failure without a code is -1. */
    public static void a(boolean success, com.zoho.livechat.android.listeners.InitListener listener, String message) {
        if (listener == null) {
            return;
        }
        if (success) {
            listener.onInitSuccess();
        } else {
            // A failure always carries code -1, and a null message becomes "Unknown error".
            listener.onInitError(-1, message != null ? message : "Unknown error");
        }
    }

    private static com.zoho.livechat.android.listeners.SalesIQChatListener chatListener() {
        // P stays null until initialisation installs the manager; until then both listener lookups
        // give null, and every event is dropped.
        app.listeners.ActivityHolder manager = com.zoho.livechat.android.provider.MobilistenInitProvider.P;
        return manager != null ? manager.chatListener : null;
    }

    private static com.zoho.livechat.android.listeners.SalesIQListener salesIQListener() {
        app.listeners.ActivityHolder manager = com.zoho.livechat.android.provider.MobilistenInitProvider.P;
        return manager != null ? manager.salesIQListener : null;
    }

    /** Runs the action and returns its result. */
    public static Object runAction(Function0<?> action) {
        // Runs on the caller's thread and returns whatever the action returns, null included.
        return action.invoke();
    }
}
