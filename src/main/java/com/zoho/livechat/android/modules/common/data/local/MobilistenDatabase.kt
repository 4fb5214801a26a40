/*
 * Keeps one Room database per process: getInstance builds it lazily on first use and returns the
 * same object afterwards, while the generated subclass supplies the schema, the open checks and
 * the DAO.
 */
package com.zoho.livechat.android.modules.common.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.messages.MessageDao

/**
 * The SDK's Room database: it holds the messages table (the rows of
 * [com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity]). Room builds
 * its generated implementation, [MobilistenDatabase_Impl], found by name next to this class.
 */
abstract class MobilistenDatabase : RoomDatabase() {

    /** The messages table's reads and writes. */
    abstract fun messageDao(): MessageDao

    companion object {
        /** The database's file name in the app's databases folder. */
        private const val DATABASE_NAME = "chat_store.db"

        /**
         * Volatile, so a thread that sees a non-null value outside the lock also sees the fully
         * built database.
         */
        @Volatile
        private var instance: MobilistenDatabase? = null

        /** The one database of the process, opened on first use. */
        @JvmStatic
        fun getInstance(context: Context): MobilistenDatabase =
            instance ?: synchronized(this) {
                // Checked again inside the lock, so two threads racing the first call cannot each
                // build a database; the application context keeps the singleton from holding an
                // activity.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    MobilistenDatabase::class.java,
                    DATABASE_NAME
                ).build().also { instance = it }
            }
    }
}
