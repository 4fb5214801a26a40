/*
 * Creates and opens the SDK's on-device SQLite file through SQLiteOpenHelper. The first open of a
 * new file runs the two CREATE TABLE statements kept as companion constants. getInstance gives
 * every caller one shared helper bound to the application context.
 */
package app.livechat

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The SQLite database of the SDK's local chat store: one row per conversation in
 * SIQ_CONVERSATIONS, and the pushes the app received in SIQ_PUSH_NOTIFICATIONS.
 */
class ChatStoreHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * SQLiteOpenHelper calls this only for a new database file; the IF NOT EXISTS clauses still
     * keep a repeated run from failing.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_CONVERSATIONS)
        db.execSQL(CREATE_PUSH_NOTIFICATIONS)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        /**
         * File name in the app's databases directory; renaming it makes the SDK open a fresh,
         * empty store.
         */
        const val DATABASE_NAME = "livechat_store.db"
        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade with the old and new numbers when it
         * opens an existing file.
         */
        const val DATABASE_VERSION = 1

        /**
         * Neither table has a UNIQUE constraint besides _id, so the schema alone does not stop two
         * rows for one CHATID. Columns left out of an insert take their defaults: 0 for most
         * counters and flags, -1 for QUEUEPOSITION.
         */
        const val CONVERSATIONS = "SIQ_CONVERSATIONS"
        const val PUSH_NOTIFICATIONS = "SIQ_PUSH_NOTIFICATIONS"

        /**
         * CHATID is the chat's own id (chid), CONVID its acknowledgement key, VISITORID the
         * server's conversation id and RCHATID the realtime connection's chat id. LASTMSG,
         * MEDIA and EXTRAS hold JSON; UN_SYNCED_TIME_LIST a JSON array of times.
         */
        private const val CREATE_CONVERSATIONS = "CREATE TABLE IF NOT EXISTS " + CONVERSATIONS + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "CHATID TEXT, " +
            "CONVID TEXT, " +
            "VISITORID TEXT, " +
            "RCHATID TEXT, " +
            "VISITID TEXT, " +
            "DEPTID TEXT, " +
            "DEPTNAME TEXT, " +
            "STATUS INTEGER DEFAULT 0, " +
            "TYPE TEXT, " +
            "QUESTION TEXT, " +
            "DRAFT TEXT, " +
            "ATTENDER_ID TEXT, " +
            "ATTENDER TEXT, " +
            "ATTENDER_EMAIL TEXT, " +
            "ATTENDER_IMGKEY TEXT, " +
            "ISBOTATTENDER INTEGER DEFAULT 0, " +
            "IS_CALL_ENABLED_FOR_ATTENDER INTEGER DEFAULT 0, " +
            "IS_TRIGGERED_CHAT INTEGER DEFAULT 0, " +
            "INTIME INTEGER, " +
            "LMTIME INTEGER DEFAULT 0, " +
            "UNREAD_COUNT INTEGER DEFAULT 0, " +
            "LASTMSG TEXT, " +
            "QUEUEPOSITION INTEGER DEFAULT -1, " +
            "QUEUE_START_TIME INTEGER DEFAULT 0, " +
            "QUEUE_END_TIME INTEGER DEFAULT 0, " +
            "SHOW_QUEUE INTEGER DEFAULT 0, " +
            "SHOW_CONTINUE_CHAT INTEGER DEFAULT 0, " +
            "WAITING_TIMER_START_TIME INTEGER DEFAULT 0, " +
            "TIMER_START_TIME INTEGER DEFAULT 0, " +
            "TIMER_END_TIME INTEGER DEFAULT 0, " +
            "MISSED_TIME INTEGER DEFAULT 0, " +
            "MEDIA TEXT, " +
            "EXTRAS TEXT, " +
            "SYNC_TIME INTEGER, " +
            "BOTTOM_SYNC_TIME INTEGER, " +
            "UN_SYNCED_TIME_LIST TEXT)"

        /** SOURCE is the [NotificationSource] name; WMS pushes carry a chat, SIQ pushes a group. */
        private const val CREATE_PUSH_NOTIFICATIONS = "CREATE TABLE IF NOT EXISTS " + PUSH_NOTIFICATIONS + " (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "CHATID TEXT, " +
            "SENDER TEXT, " +
            "SENDER_NAME TEXT, " +
            "SOURCE TEXT, " +
            "GROUPID TEXT, " +
            "MSGUID TEXT, " +
            "MESSAGE TEXT, " +
            "TARGETLINK TEXT, " +
            "IMGPATH TEXT, " +
            "TIME INTEGER, " +
            "IS_TRACK_VISITOR INTEGER DEFAULT 0, " +
            "IS_FILE INTEGER DEFAULT 0)"

        /**
         * Volatile so that a helper stored by one thread is seen fully by threads that read it
         * outside the lock.
         */
        @Volatile
        private var instance: ChatStoreHelper? = null

        @JvmStatic
        fun getInstance(context: Context): ChatStoreHelper =
            instance ?: synchronized(this) {
                // The second check inside the lock stops two threads from both building a helper.
                // Only the first caller's context is used, and only its application context, so no
                // Activity is held.
                instance ?: ChatStoreHelper(context.applicationContext).also { instance = it }
            }
    }
}
