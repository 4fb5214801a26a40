/*
 * Gives the plugin's channel handler three static entry points. One hands the launcher back to the
 * SDK and stores a visibility mode. The other two fetch a page of knowledge-base resources or open
 * a single resource. Both resource calls run the same checks in a fixed order: initialization,
 * then the enabled flag, then network. A failed check answers the listener at once. Past the
 * checks, work is launched on ChatStateHub's IO scope, so results reach the listener later.
 * openResource moves back to the main dispatcher before it touches activities or its listener.
 */
package com.zoho.salesiqembed

import android.content.Context
import android.content.Intent
import app.channel.handlers.AppContextHolder
import app.listeners.ActivityHolder
import app.preferences.PreferenceKey
import app.resources.ResourceHelper
import app.resources.ResourcesPagedFetchJob
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.scopes.ChatStateHub
import app.trigger2.PreferenceReader
import app.util.ToastUtil
import com.zoho.livechat.android.modules.knowledgebase.ui.listeners.OpenResourceListener
import com.zoho.livechat.android.modules.knowledgebase.ui.listeners.ResourceCategoryListener
import com.zoho.livechat.android.modules.knowledgebase.ui.listeners.ResourcesListener
import com.zoho.livechat.android.utils.LiveChatUtil
import config.AppConfig
import kotlinx.coroutines.launch
import launcher.LauncherManager

/**
 * Launcher and knowledge-base actions the plugin's channel handler calls (ChannelHandler's "show",
 * "getResources" and "openResource").
 */
object EmbedActions {

    /**
     * Shows the SDK's own launcher in the plugin's visibility [mode] (1, 2 or 3, see
     * [LauncherModes]): the counterpart of ChannelHandler's "setVisibilityModeToCustomLauncher",
     * which hands the launcher to the app and stores the custom mode. Here the SDK launcher is
     * taken back, the mode is stored as its text under LauncherVisibilityMode (which
     * LauncherManager.shouldShowLauncher reads) and the launcher is refreshed.
     */
    @JvmStatic
    fun showLauncher(mode: Int) {
        // The flag is cleared before the preference is written and the launcher refreshed, so the
        // refresh sees the SDK launcher as the active one.
        LauncherManager.customLauncherEnabled = false
        // The plugin's raw number is mapped through LauncherModes.toVisibilityMode, so the stored
        // text is the converted visibility mode, not the caller's value.
        PreferenceReader.putStringPreference(
            PreferenceKey.LauncherVisibilityMode,
            LauncherModes.toVisibilityMode(mode).toString()
        ).commit(false)
        // This runs last so the launcher state is recomputed from the flag and mode set just
        // above.
        LauncherManager.refreshLauncherState(false)
    }

    /**
     * Fetches one page of resources of [type] for the plugin's "getResources": [limit] resources
     * (at most 99) of page [page], under [parentCategoryId] in [departmentId], matching [searchKey].
     * The checks and failure codes are those of the other resource calls (500 not initialized,
     * 605 disabled, 600 no network); only Articles (ordinal 0) fetches. The page is handed to
     * [listener] as a list.
     */
    @JvmStatic
    fun getResources(
        type: f_2?,
        departmentId: String?,
        parentCategoryId: String?,
        searchKey: String?,
        page: Int,
        limit: Int,
        listener: ResourceCategoryListener
    ) {
        // The order of checks decides which code a caller gets when several apply. For example, an
        // uninitialized SDK reports 500 even when it is also offline or disabled.
        if (ToastUtil.isNotInitialized()) {
            listener.onFailure(500, "Mobilisten not initialized")
        } else if (LiveChatUtil.isEnabled()) {
            if (AppConfig.isNetworkAvailable()) {
                if (type!!.ordinal == 0) {
                    // This adapts the paged listener to the category listener. The
                    // moreDataAvailable flag is dropped, so the caller receives only the list, not
                    // whether more pages exist.
                    val pageListener = object : ResourcesListener {
                        override fun onSuccess(resources: List<*>?, moreDataAvailable: Boolean) =
                            listener.onSuccess(resources)

                        override fun onFailure(code: Int, message: String?) = listener.onFailure(code, message)
                    }
                    // The fetch is launched without waiting, so getResources returns before the
                    // job is run.
                    ChatStateHub.ioScope.launch {
                        // Null department, category and search values become empty strings before
                        // the job receives them. Limit and page are passed as given.
                        ResourcesPagedFetchJob(
                            limit,
                            parentCategoryId.orEmpty(),
                            searchKey.orEmpty(),
                            departmentId.orEmpty(),
                            page,
                            pageListener
                        ).run()
                    }
                }
            } else {
                listener.onFailure(600, "No network connection")
            }
        } else {
            listener.onFailure(605, "mobilisten disabled")
        }
    }

    /**
     * Opens the resource [id] of [type] on the article screen, from the visible activity or, with
     * none, from the application as a new task, once the server answered it; [listener] is told
     * once the screen is started, or the server's failure. The checks and failure codes are those
     * of the other resource calls.
     */
    @JvmStatic
    fun openResource(type: f_2?, id: String?, listener: OpenResourceListener) {
        if (ToastUtil.isNotInitialized()) {
            listener.onFailure(500, "Mobilisten not initialized")
        } else if (LiveChatUtil.isEnabled()) {
            if (AppConfig.isNetworkAvailable()) {
                // The repository lookup runs on the IO scope. The answer is then handled on the
                // main dispatcher, where the activity is started and the listener is told.
                if (type!!.ordinal == 0) ChatStateHub.ioScope.launch {
                    // A resource the server does not know answers its failure (as getSingleResource
                    // does) and opens nothing.
                    val result = ResourceHelper.getCallService().repository.getResource(id)
                    withContext(Dispatchers.Main) {
                        // A failed result whose error is not a SalesIQResult.Error still fails,
                        // and is reported with code -1 and a null message.
                        val error = result.error as? SalesIQResult.Error
                        // Returning here ends the block, so on failure no screen is started and
                        // onSuccess is never called.
                        if (!result.isSuccess) return@withContext listener.onFailure(error?.code ?: -1, error?.message)
                        val activity = ActivityHolder.currentActivity
                        // With no current activity, the application context is used. Android
                        // requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                        // non-activity context, which is why the flag is added below.
                        val context: Context = activity ?: AppContextHolder.getAppContext()!!
                        // The article screen is named by its class name: it is the SDK's activity
                        // declared in the manifest.
                        val intent = Intent().setClassName(context, "com.zoho.livechat.android.ui.activities.ArticlesActivity")
                        intent.putExtra("article_id", id)
                        if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                        // onSuccess follows startActivity, so it means the start was requested,
                        // not that the screen is already visible.
                        listener.onSuccess()
                    }
                }
            } else {
                listener.onFailure(600, "No network connection")
            }
        } else {
            listener.onFailure(605, "mobilisten disabled")
        }
    }
}
