/*
 * Sets the two static fields L and application to the same Application in onCreate, then registers
 * ActivityTracker.INSTANCE for activity lifecycle callbacks. @JvmField and @JvmStatic let Java
 * callers read the companion's members as plain statics; LiveChatUtil reads P that way to reach
 * the app's listeners.
 */
package com.zoho.livechat.android.provider

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.lifecycle.ActivityTracker
import app.listeners.ActivityHolder

/**
 * The SDK's init provider. Android creates it before the application's own onCreate, so it is
 * where the SDK gets hold of the Application: every part of the SDK reads it from here. It serves
 * no data.
 */
class MobilistenInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // If the context is missing or is not an Application, onCreate returns false, and L,
        // application and the tracker all stay unset.
        val app = context?.applicationContext as? Application ?: return false
        L = app
        application = app
        // The tracker must see the launcher activity, which resumes before the app calls init.
        app.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE)
        return true
    }

    /**
     * Every data method answers with null or 0, so a query, insert, update or delete through this
     * provider returns nothing and changes nothing.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    companion object {
        /** The application, set when the provider is created; callers name it `L` or `application`. */
        @JvmField
        var L: Application? = null

        /**
         * Holds the same Application as L; onCreate sets both together.
         */
        @JvmField
        var application: Application? = null

        /** The application manager that SDK initialisation installs; null until the first init. */
        @JvmField
        var P: ActivityHolder? = null

        /**
         * Reads L, so it gives null until onCreate has run.
         */
        @JvmStatic
        fun application(): Application? = L
    }
}
