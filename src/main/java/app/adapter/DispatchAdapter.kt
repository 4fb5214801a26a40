/*
 * Gathers many unrelated callbacks into one class: each instance holds an integer kind and a
 * target, and every method casts target to the type it needs, so a method works only on an
 * instance built with a matching target. The constructors fix kind and target; the methods then
 * cover analytics sessions, text-input client state and bounds, image down-scaling, live-chat
 * department and registration results, search-view queries, toolbar menu routing, file-picker
 * event streams, a Preferences DataStore wrapper, stage creation and location delivery. Much of
 * the work is handed on rather than done inline: department results and failures are posted to a
 * handler, searches launch in view-model or lifecycle scopes, and events with an appId are posted
 * to a worker. The session methods share flags in the measurement prefs: checkAppForeground and
 * endSession set startNewSession, and beginSession clears it.
 */
package app.adapter

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.location.Location
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.MenuItem
import android.view.autofill.AutofillValue
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.DispatchAdapterAccess as ActionBarAccess
import androidx.appcompat.widget.DispatchAdapterAccess as MenuViewAccess
import androidx.core.content.ContextCompat
import androidx.core.util.Preconditions
import androidx.datastore.core.CorruptionException as StoreCorruption
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import bus.EventDispatcher
import io.flutter.plugin.common.EventChannel.StreamHandler as EventStreamHandler
import io.flutter.plugin.common.EventChannel.EventSink as EventStreamSink
import chat.ChatPanel
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.common.api.internal.ListenerHolder.Notifier as ListenerEvent
import com.google.android.gms.maps.model.LatLng
import com.mr.flutter.plugin.filepicker.FilePickerPlugin
import com.zoho.livechat.android.listeners.DepartmentListener
import com.zoho.livechat.android.listeners.RegisterListener
import com.zoho.livechat.android.modules.common.ui.activities.SalesIQActivity
import com.zoho.livechat.android.modules.common.ui.models.SalesIQUser
import com.zoho.livechat.android.modules.knowledgebase.ui.listeners.OpenResourceListener
import com.zoho.livechat.android.ui.customviews.CustomViewPager
import com.zoho.livechat.android.utils.LiveChatUtil
import containers.ContainerFragment
import departments.DepartmentItem
import android.media.ExifInterface as ExifData
import app.chat.ui2.ChatController as ConversationsFragment
import fragments.LocationFragment
import input.EditingState
import input.InputConfiguration
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import app.preferences.PreferenceKey
import app.knowledgebase.SearchQueryDebouncer as ResourceSearchTask
import app.knowledgebase.KnowledgeBaseFragment as ResourcesFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.launch
import com.google.android.gms.location.LocationListener as LocationUpdateListener
import measurement.ConsentCodes
import measurement.ConsentStatus
import measurement.EventLogger
import measurement.MeasurementClient
import measurement.MeasurementService
import measurement.SessionComponent
import pager.AdapterCallback
import config.AppConfig as PreferenceProvider
import androidx.core.view.MenuProvider as MenuItemProvider
import search.ConversationSearchTask
import app.trigger2.PreferenceReader as PreferenceUpdater
import stages.DefaultStage
import stages.EmptyStage
import stages.Stage
import kotlinx.coroutines.flow.Flow
import stages.StageFactory
import targets.ClientTarget
import runnables.InitErrorRunnable as FailureTask
import tasks.LogEventTask
import dispatch.DispatchTask as PostedTask
import text.TextViewHelper
import app.util.ToastUtil
import visitor.VisitorRegisteredEvent
import androidx.appcompat.widget.ActionMenuView.OnMenuItemClickListener as MenuItemClickHandler

class DispatchAdapter : ListenerEvent<LocationUpdateListener>, EventStreamHandler, DepartmentListener, OpenResourceListener, LocationUpdateListener, StageFactory, RegisterListener, MenuBuilder.Callback, DataStore<Preferences>, MenuItemClickHandler, SearchView.OnQueryTextListener {
    // Selects which of the wrapped behaviours this instance performs.
    val kind: Int
    /**
     * Holds the object that each behaviour casts to its own type. If the cast does not match the
     * type the kind expects, the call fails with ClassCastException, so kind and target must be
     * chosen together.
     */
    var target: Any? = null

    /**
     * General form: stores any kind with any target unchanged, for the callbacks whose target is
     * passed in ready-made.
     */
    constructor(kind: Int, any: Any?) {
        this.kind = kind
        this.target = any
    }

    /**
     * Sets kind 14 and keeps the Activity as target; saveScaledBitmap later reads its cacheDir.
     */
    constructor(activity: Activity, exifDataCopier: com.google.gson.internal.f_2) {
        kind = 14
        target = activity
    }

    constructor(i: Int) {
        kind = i

        // Kind 10 leaves target null, which create() later fills lazily. Every other kind gets a
        // fresh AtomicInteger counter starting at 0.
        when (i) {
            10 -> {

            }

            else -> target = AtomicInteger(0)
        }
    }

    constructor(function: Function1<*, *>) {
        kind = 8
        target = function
    }

    /**
     * Kind 26 keeps the SharedPreferences as target and uses a marker file in the no-backup
     * directory to spot restored data.
     */
    constructor(context: Context) {
        kind = 26
        val sharedPref = context.getSharedPreferences(
            "com.google.android.gms.appid", Context.MODE_PRIVATE
        )
        target = sharedPref

        val sharedPrefsFile = File(ContextCompat.getNoBackupFilesDir(context), "com.google.android.gms.appid-no-backup")
        // The no-backup directory is left out of Android backups, so the marker is missing after a
        // restore even when the preferences came back. A new marker next to non-empty preferences
        // is therefore taken as a restore, and the preferences are cleared.
        if (!sharedPrefsFile.exists()) {
            try {
                if (sharedPrefsFile.createNewFile()) {
                    // Reads and clears run under this instance's lock, so two threads do not both
                    // read and clear the same preferences.
                    val empty = synchronized(this) { sharedPref.all.isEmpty() }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        synchronized(this) { sharedPref.edit().clear().commit() }
                    }
                }
            } catch (e: IOException) {
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                }
            }
        }
    }

    constructor(textView: TextView) {
        kind = 24
        target = TextViewHelper(textView)
    }

    private fun discardEvent(i: Int, s: String?) {}

    private fun discard() {}

    /**
     * Called with the time a session ends. An expired session sets startNewSession and resets the
     * session recorder. lastSessionTime is always updated, and any pending startNewSession flag,
     * whether set now or earlier, starts a new session at once.
     */
    fun endSession(timestamp: Long) {
        val component = target as SessionComponent
        component.checkOnWorkerThread()
        component.checkInitialized()
        val service = component.service as MeasurementService
        val prefs = service.prefs
        MeasurementService.checkPrefs(prefs)
        val expired = prefs.isSessionExpired(timestamp)
        val currentPrefs = service.prefs
        if (expired) {
            MeasurementService.checkPrefs(currentPrefs)
            currentPrefs.startNewSession.set(true)
            service.sessionRecorder().reset()
        }
        // Runs on both branches, so the most recent activity time is stored even when no new
        // session starts.
        MeasurementService.checkPrefs(currentPrefs)
        currentPrefs.lastSessionTime.set(timestamp)
        // beginSession clears the flag only when the service is enabled; while it is disabled the
        // flag stays true and is tried again on the next call.
        if (currentPrefs.startNewSession.get()) beginSession(timestamp)
    }

    /**
     * Does nothing unless the service is enabled. Otherwise it records the start time, sets the
     * _sid user property, stores the session id, clears startNewSession and logs the _s event,
     * plus _ssr when a referrer is stored.
     */
    fun beginSession(timestamp: Long) {
        val component = target as SessionComponent
        component.checkOnWorkerThread()
        val service = component.service as MeasurementService
        if (service.isEnabled()) {
            val prefs = service.prefs
            MeasurementService.checkPrefs(prefs)
            prefs.lastSessionTime.set(timestamp)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val logger = service.logger
            MeasurementService.checkLogger(logger)
            logger.verbose.logValue(elapsedRealtime, "Session started, time")
            // The session id is the timestamp in whole seconds, truncated; for example 12,345,678
            // ms gives 12,345.
            val sessionId = timestamp / 1000L
            val eventLogger = service.eventLogger
            MeasurementService.checkEventLogger(eventLogger)
            eventLogger.setUserProperty(timestamp, sessionId, "auto", "_sid")
            MeasurementService.checkPrefs(prefs)
            prefs.sessionId.set(sessionId)
            prefs.startNewSession.set(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            MeasurementService.checkEventLogger(eventLogger)
            eventLogger.logSessionEvent(timestamp, bundle, "auto", "_s")
            val referrer = prefs.sessionReferrer.get()
            // The _ssr event is logged only for a non-empty stored referrer, so a null or empty
            // value adds no second event.
            if (!TextUtils.isEmpty(referrer)) {
                val referrerBundle = Bundle()
                referrerBundle.putString("_ffr", referrer)
                MeasurementService.checkEventLogger(eventLogger)
                eventLogger.logSessionEvent(timestamp, referrerBundle, "auto", "_ssr")
            }
        }
    }

    /**
     * Uses the wall clock to test expiry and marks a new session as due. It starts one straight
     * away only if the process reports foreground importance (100); otherwise the flag waits for
     * the next endSession.
     */
    fun checkAppForeground() {
        val component = target as SessionComponent
        component.checkOnWorkerThread()
        val service = component.service as MeasurementService
        val prefs = service.prefs
        MeasurementService.checkPrefs(prefs)
        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            val currentPrefs = service.prefs
            MeasurementService.checkPrefs(currentPrefs)
            currentPrefs.startNewSession.set(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            if (runningAppProcessInfo.importance == 100) {
                val logger = service.logger
                MeasurementService.checkLogger(logger)
                logger.verbose.log("Detected application was in foreground")
                beginSession(System.currentTimeMillis())
            }
        }
    }

    // Projects the corners of the width x height box through the matrix and stores the bounds in pixels.
    fun computeBounds(width: Double, height: Double, matrix: DoubleArray) {
        // Reads the density from the context of the view held in plugin.a and stores the resulting
        // Rect in plugin.l, which setTextInputClient later clears.
        val plugin = target as io.flutter.plugin.editing.h_2
        val bounds = DoubleArray(4)
        // The box counts as affine only when the matrix's perspective entries are zero and its w
        // term is 1; this flag is passed on to A1_2 with the matrix and the bounds array.
        val isAffine = matrix[3] == 0.0 && matrix[7] == 0.0 && matrix[15] == 1.0
        // The matrix is read column-major, with translation in entries 12 and 13. The corner (0,0)
        // projects to (translateX/w, translateY/w), and that point seeds both the minimum and
        // maximum of each axis before the other three corners are fed in.
        val translateX = matrix[12]
        val scale = matrix[15]
        bounds[1] = translateX / scale
        bounds[0] = bounds[1]
        bounds[3] = matrix[13] / scale
        bounds[2] = bounds[3]
        val minMax = A1_2(isAffine, matrix, bounds)
        minMax.c(width, 0.0)
        minMax.c(width, height)
        minMax.c(0.0, height)
        val density = plugin.a.context.resources.displayMetrics.density.toDouble()
        // The bounds array is ordered minX, maxX, minY, maxY. Left and top are truncated and right
        // and bottom rounded up after scaling by density, so the pixel Rect covers the whole box;
        // for example 10.4..20.2 at density 2 gives 20..41.
        plugin.l = Rect(
            (bounds[0] * density).toInt(),
            (bounds[2] * density).toInt(),
            Math.ceil(bounds[1] * density).toInt(),
            Math.ceil(bounds[3] * density).toInt()
        )
    }

    /**
     * Decides whether the input connection must restart, stores the new state as the last state,
     * passes it to plugin.h.f, and then restarts input on the view when plugin.i is set.
     */
    fun updateEditingState(editingDelta: EditingState) {
        val plugin = target as io.flutter.plugin.editing.h_2
        val view = plugin.a
        // When plugin.i is already true the comparison is skipped; the restart is already pending.
        if (!plugin.i) {
            val lastState = plugin.n
            if (lastState != null) {
                val oldStart = lastState.composingStart
                // Only a previous state with a non-empty composing range, start at least 0 and end
                // past start, is compared.
                if (oldStart >= 0) {
                    val oldEnd = lastState.composingEnd
                    if (oldEnd > oldStart) {
                        val length = oldEnd - oldStart
                        // The input must restart unless the composing text is unchanged
                        var changed = true
                        // Example: old composing "ab" at 3..5 and new composing "ab" at 0..2 have
                        // equal length and characters, so plugin.i becomes false; a different
                        // length or any differing character sets it true.
                        if (length == editingDelta.composingEnd - editingDelta.composingStart) {
                            changed = false
                            for (index in 0 until length) {
                                if (lastState.text[index + oldStart] != editingDelta.text[index + editingDelta.composingStart]) {
                                    changed = true
                                    break
                                }
                            }
                        }
                        plugin.i = changed
                    }
                }
            }
        }
        plugin.n = editingDelta
        plugin.h.f(editingDelta)
        if (plugin.i) {
            plugin.b.restartInput(view)
            // plugin.i is cleared after the restart, so each detected change causes one restart
            // only.
            plugin.i = false
        }
    }

    /**
     * Replaces the current client. plugin.d() runs first, the old plugin.h receives e(plugin)
     * before it is replaced by a new e_2 for the view, and the new one receives a(plugin) last,
     * after the config, autofill map and flags are in place.
     */
    fun setTextInputClient(client: Int, configuration: InputConfiguration) {
        val plugin = target as io.flutter.plugin.editing.h_2
        plugin.d()
        plugin.f = configuration
        plugin.e = ClientTarget(2, client)
        plugin.h.e(plugin)
        val autofill = configuration.autofill
        val view = plugin.a
        plugin.h = io.flutter.plugin.editing.e_2(
            if (autofill != null) autofill.editState as EditingState else null, view
        )
        // With no autofill the lookup array is dropped. Otherwise a SparseArray maps the hashCode
        // of each field's unique identifier to that field's configuration.
        if (autofill == null) {
            plugin.g = null
        } else {
            val array = SparseArray<InputConfiguration>()
            plugin.g = array
            val fields = configuration.fields
            // A single-field configuration maps its own identifier to itself and sends no
            // value-changed notice.
            if (fields == null) {
                array.put((autofill.uniqueIdentifier as String).hashCode(), configuration)
            } else {
                // For a field list, fields without autofill are skipped; every other field is
                // mapped and its current text is reported through notifyValueChanged. Two
                // identifiers with the same hashCode keep only the later field, because
                // SparseArray.put replaces the entry.
                for (field in fields) {
                    val fieldAutofill = field.autofill
                    if (fieldAutofill != null) {
                        val id = fieldAutofill.uniqueIdentifier as String
                        plugin.g.put(id.hashCode(), field)
                        plugin.c.notifyValueChanged(
                            view,
                            id.hashCode(),
                            AutofillValue.forText((fieldAutofill.editState as EditingState).text)
                        )
                    }
                }
            }
        }
        // Setting plugin.i here makes the next updateEditingState restart input without comparing
        // composing text.
        plugin.i = true
        if (plugin.e.type == 3) {
            plugin.o = false
        }
        // Drops the Rect stored by computeBounds, so bounds from an earlier client are not reused.
        plugin.l = null
        plugin.h.a(plugin)
    }

    /**
     * Returns the path of a down-scaled, recompressed copy in the Activity's cache, or the
     * original path when the size is unknown, no change is asked for, or decoding fails. An
     * IOException is rethrown as RuntimeException.
     */
    fun resizeImage(path: String, maxWidth: Double?, maxHeight: Double?, imageQuality: Int): String {
        val options = BitmapFactory.Options()
        // The first decode reads only the dimensions, without allocating pixels; BitmapFactory
        // leaves outWidth and outHeight at -1 when the file cannot be decoded.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        val outWidth = options.outWidth.toFloat()
        val outHeight = options.outHeight.toFloat()
        Preconditions.checkArgumentFinite(outWidth, "width")
        Preconditions.checkArgumentFinite(outHeight, "height")

        // Return the original file when its size is unknown or nothing needs to change.
        if (outWidth == -1.0f || outHeight == -1.0f) return path
        // With no bounds and quality 100 or more nothing would change, so no copy is written.
        if (maxWidth == null && maxHeight == null && imageQuality >= 100) return path

        val scaledFile: File
        try {
            // The last path segment becomes the output name; a path with no slash uses the whole
            // string.
            val split = path.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val name = split[split.size - 1]

            val actualWidth = outWidth.toDouble()
            val actualHeight = outHeight.toDouble()
            val aspectRatio = actualWidth / actualHeight
            val resizeWidth = maxWidth != null
            val resizeHeight = maxHeight != null

            // Each bound is rounded and capped at the original size, so the image is never
            // enlarged. A missing bound keeps the original size on that axis.
            var width = if (resizeWidth) Math.min(actualWidth, Math.round(maxWidth!!).toDouble()) else actualWidth
            var height = if (resizeHeight) Math.min(actualHeight, Math.round(maxHeight!!).toDouble()) else actualHeight

            val shouldDownscaleWidth = resizeWidth && maxWidth!! < actualWidth
            val shouldDownscaleHeight = resizeHeight && maxHeight!! < actualHeight
            // When either axis must shrink, the side that would overflow is recomputed from the
            // aspect ratio. Example: 4000x3000 with maxWidth 1000 gives width 1000 and height
            // 3000; heightForWidth is 750, which is not above 3000, so height becomes 750 and the
            // result is 1000x750.
            if (shouldDownscaleWidth || shouldDownscaleHeight) {
                val widthForHeight = height * aspectRatio
                val heightForWidth = width / aspectRatio
                if (heightForWidth > height) {
                    width = Math.round(widthForHeight).toDouble()
                } else {
                    height = Math.round(heightForWidth).toDouble()
                }
            }

            val finalWidth = width.toFloat()
            val finalHeight = height.toFloat()
            Preconditions.checkArgumentFinite(finalWidth, "width")
            Preconditions.checkArgumentFinite(finalHeight, "height")

            val opts = BitmapFactory.Options()
            val width1 = finalWidth.toInt()
            val height1 = finalHeight.toInt()

            var inSampleSize = 1

            // inSampleSize doubles while both halved source sides still reach the target. For
            // 4000x3000 to 1000x750, halves 2000 and 1500 pass at 1 and 2 and stop at 4, so
            // decoding uses 4 and the bitmap is then scaled to exactly 1000x750.
            if (options.outHeight > height1 || options.outWidth > width1) {

                val halfHeight = options.outHeight / 2
                val halfWidth = options.outWidth / 2

                while (halfHeight / inSampleSize >= height1 && halfWidth / inSampleSize >= width1) {
                    inSampleSize *= 2
                }

            }

            opts.inSampleSize = inSampleSize
            val bmp = BitmapFactory.decodeFile(path, opts) ?: return path
            scaledFile = saveScaledBitmap(
                bmp, finalWidth.toDouble(), finalHeight.toDouble(), imageQuality, name
            )
        } catch (fileNotFound: IOException) {
            throw RuntimeException(fileNotFound)
        }
        // The Exif copy runs after the scaled file is written. Any exception is only logged, and
        // the scaled path is still returned.
        try {
            com.google.gson.internal.f_2.e(
                ExifData(path),
                ExifData(scaledFile.path)
            )
        } catch (e: Exception) {
            Log.e("ImageResizer", "Error preserving Exif data on selected image: $e")
        }
        return scaledFile.path

    }

    /**
     * Scales without filtering to the exact size, then writes the encoded bytes to "scaled_" plus
     * the original name in the Activity's cache. An existing file of that name is overwritten.
     */
    @Throws(IOException::class)
    fun saveScaledBitmap(
        bmp: Bitmap, width: Double, height: Double, imageQuality: Int, originalFile: String
    ): File {
        val scaledBmp = Bitmap.createScaledBitmap(
            bmp,
            width.toInt(),
            height.toInt(),
            false
        )
        val saveFileName = "/scaled_$originalFile"

        val outputStream = ByteArrayOutputStream()
        val hasAlpha = scaledBmp.hasAlpha()
        if (hasAlpha) {
            Log.d("ImageResizer", "image_picker: compressing is not supported for type PNG. Returning the image with original quality")
        }

        // Bitmaps with alpha are saved as PNG, which is lossless and ignores imageQuality; all
        // others are saved as JPEG at imageQuality.
        val format = if (hasAlpha) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        scaledBmp.compress(format, imageQuality, outputStream)

        val cacheDir = (target as Activity).cacheDir
        val scaledFile = File(cacheDir, saveFileName)

        if (!scaledFile.parentFile!!.exists()) {
            scaledFile.parentFile!!.mkdirs()
        }
        val outputStreamFile = FileOutputStream(scaledFile)
        outputStreamFile.write(outputStream.toByteArray())
        outputStreamFile.close()
        return scaledFile
    }

    /**
     * Department results: each DepartmentItem becomes a map with id, name and available, and the
     * list is posted to the target's handler as a PostedTask with code 19. A null list posts
     * nothing; an empty list posts an empty list.
     */
    override fun onSuccess(list: ArrayList<*>?) {
        if (list != null) {
            val users = ArrayList<HashMap<String, Any?>>()
            val plugin = (target as com.belvovia.plugin.DepartmentsRunnable).utils
            for (index in list.indices) {
                val department = list[index] as DepartmentItem
                val contact = HashMap<String, Any?>()
                contact["id"] = department.id
                contact["name"] = department.name
                contact["available"] = department.available
                users.add(contact)
            }
            plugin.handler.post(PostedTask(this, users, 19, false))
        }
    }

    /**
     * Visitor re-registration success. Kind 5 ignores it; other kinds post VisitorRegisteredEvent
     * with the target's visitor id and then update the acknowledgement preference.
     */
    override fun onSuccess() {
        if (kind == 5) return
        EventDispatcher.post(VisitorRegisteredEvent((target as SalesIQUser).uniqueVisitorId))
        LiveChatUtil.log("MobilistenEncryptedSharedPreferences- re-registering visitor success")
        // The ack flag is set to true only when the new-keys flag is present and true. When it is
        // absent or false the ack key is removed instead, so getBoolean's default never decides
        // the outcome.
        if (PreferenceProvider.defaultPreferences().contains("are_new_encrypted_keys_present_in_default_preferences")
            && PreferenceProvider.defaultPreferences().getBoolean("are_new_encrypted_keys_present_in_default_preferences", true)
        ) {
            PreferenceUpdater.putBooleanPreference(PreferenceKey.IsEncryptedSharedPreferenceFailureAcknowledged, true).save(true)
        } else {
            PreferenceProvider.defaultPreferences()
                .edit()
                .remove("is_encrypted_shared_preference_failure_acknowledged")
                .commit()
        }
    }

    /**
     * Kind 3 posts the error code and message to the department target's handler; kind 5 shows a
     * toast with a string resource read through the chat panel's view context. Other kinds ignore
     * the failure.
     */
    override fun onFailure(p0: Int, p1: String?) {
        when (kind) {
            3 -> {
                (target as com.belvovia.plugin.DepartmentsRunnable).utils.handler.post(FailureTask(this, p0, p1, 1))
            }

            5 -> {
                val text = (target as ChatPanel).view.context.getString(2131820921)
                ToastUtil.show(0, text)
            }

            else -> return
        }
    }

    /**
     * Stores the location even when it is null, rebuilds the LatLng and refreshes the map only for
     * a non-null fix, and always disconnects the API client afterwards, so one call ends the
     * updates.
     */
    override fun onLocationChanged(p0: Location?) {
        val fragment = target as LocationFragment
        fragment.lastLocation = p0
        if (p0 != null) {
            fragment.lastLatLng = LatLng(p0.latitude, fragment.lastLocation!!.longitude)
            fragment.refreshMap()
        }
        fragment.apiClient.disconnect()
    }

    override fun onQueryTextChange(newText: String): Boolean {
        val activity = target as SalesIQActivity
        val isConversationsShown: Boolean
        // When activity.r() is true the conversations container counts as shown only if it is the
        // pager's current page; otherwise the fragment from activity.i() decides.
        if (activity.r()) {
            if (activity.j().hasFragment(ContainerFragment::class.java)) {
                val pager = activity.M.viewPager as CustomViewPager
                isConversationsShown = activity.j().fragmentAt(pager.currentItem) is ContainerFragment
            } else {
                isConversationsShown = false
            }
        } else {
            isConversationsShown = activity.i() is ContainerFragment
        }
        if (isConversationsShown) {
            val container = activity.i() as? ContainerFragment
            // A conversation search starts only when the trimmed text differs from the last stored
            // query. Typing "abc " after "abc" starts no new search.
            if (activity.Q != newText.trim().toString() && container != null && container.childFragment() is ConversationsFragment) {
                val conversations = container.childFragment() as ConversationsFragment
                val text = LiveChatUtil.getString(newText)
                conversations.queryString = text
                val model = conversations.viewModel
                val callback = AdapterCallback(2, conversations)
                model.f = text
                // The query is saved on both the fragment and the view model before the search
                // coroutine starts in the view-model scope.
                model.viewModelScope.launch { ConversationSearchTask(callback, model, text).run() }
            }
        } else {
            val current = activity.i()
            if (current is ResourcesFragment) {
                val viewModel = current.findArticlesFragment()
                if (viewModel != null) {
                    // Any earlier article search is cancelled before the new one starts, so only
                    // the latest text is searched; this branch does not compare against the stored
                    // query.
                    viewModel.searchJob?.cancel(null)
                    viewModel.searchJob = viewModel.lifecycleScope.launch(block = ResourceSearchTask(newText, viewModel, null) as suspend CoroutineScope.() -> Unit)
                }
            }
        }
        // The trimmed text is stored after every change, whichever branch ran, and becomes the
        // baseline for the next comparison.
        activity.Q = newText.trim().toString()
        return true
    }

    /**
     * Returning true tells the SearchView that the submit is handled, so its default submit action
     * does not run; searching happens only on text changes.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return true
    }

    /**
     * The toolbar's menu-item click: its menu providers are asked first, then its click listener.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val toolbar = target as Toolbar
        for (provider in MenuViewAccess.menuProviders(toolbar)) {
            if ((provider as MenuItemProvider).onMenuItemSelected(item)) return true
        }
        // When no provider handles the item and no listener is set, the click is reported as
        // unhandled.
        return MenuViewAccess.toolbarItemClickListener(toolbar)?.onMenuItemClick(item) ?: false
    }

    /**
     * onListen stores the event sink in the plugin's M.T, and onCancel sets it back to null, so
     * the plugin holds only the latest listener's sink.
     */
    override fun onCancel(arguments: Any?) {
        (target as FilePickerPlugin).M.T = null
    }

    override fun onListen(arguments: Any?, events: EventStreamSink?) {
        (target as FilePickerPlugin).M.T = events
    }

    /**
     * Kind 15 never handles an item. Otherwise the ActionMenuView's click listener must itself be
     * a DispatchAdapter wrapping a Toolbar, and the item goes first to that toolbar's menu
     * providers, then to its click listener. A missing listener yields false.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean = when (kind) {
        15 -> false
        else -> {
            val listener = MenuViewAccess.menuItemClickListener(target as ActionMenuView)
            var handled = false
            if (listener != null) {
                val toolbar = (listener as DispatchAdapter).target as Toolbar
                var providerHandled = false
                for (provider in MenuViewAccess.menuProviders(toolbar)) {
                    if ((provider as MenuItemProvider).onMenuItemSelected(item)) {
                        providerHandled = true
                        break
                    }
                }
                val clicked = if (providerHandled) {
                    true
                } else {
                    val clickListener = MenuViewAccess.toolbarItemClickListener(toolbar)
                    clickListener?.onMenuItemClick(item) ?: false
                }
                if (clicked) {
                    handled = true
                }
            }
            handled
        }
    }

    /**
     * Kind 15 reacts to a menu mode change on the ActionBar's window callback: it closes the panel
     * when the overflow is showing, otherwise opens it only if onPreparePanel accepts the menu.
     * Other kinds pass the change to the ActionMenuView's MenuBuilder callback when one is set.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        when (kind) {
            15 -> {
                val host = target as ActionBar
                val overflowShowing = ActionBarAccess.isOverflowMenuShowing(host)
                val callback = ActionBarAccess.windowCallback(host)
                if (overflowShowing) {
                    callback.onPanelClosed(108, menu)
                } else if (callback.onPreparePanel(0, null, menu)) {
                    callback.onMenuOpened(108, menu)
                }
            }

            else -> MenuViewAccess.menuBuilderCallback(target as ActionMenuView)?.onMenuModeChange(menu)
        }
    }

    /**
     * Kind 20 accepts only an empty appId and logs an automatic _err event with the current time;
     * any non-empty appId throws IllegalStateException. Other kinds post a LogEventTask to the
     * client's worker when an appId is given, and otherwise only log a warning when a service
     * exists.
     */
    fun logEvent(appId: String?, name: String?, params: Bundle?) {
        when (kind) {
            20 -> {
                val empty = TextUtils.isEmpty(appId)
                val eventLogger = target as EventLogger
                if (!empty) {
                    throw IllegalStateException("Unexpected call on client side")
                }
                eventLogger.logEvent("auto", "_err", params, true, true, System.currentTimeMillis())
            }

            else -> {
                val empty = TextUtils.isEmpty(appId)
                val client = target as MeasurementClient
                if (empty) {
                    val service = client.service
                    if (service != null) {
                        val logger = service.logger
                        MeasurementService.checkLogger(logger)
                        logger.warning.logValue(name, "AppId not known when logging event")
                    }
                } else {
                    client.worker().post(LogEventTask(client, appId, name, params, 11))
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    // DataStore's corruption-handler interface is internal; its public form is
    // ReplaceFileCorruptionHandler, which takes this function.
    fun handle(exception: StoreCorruption): Any? = (target as (StoreCorruption) -> Any?).invoke(exception)

    @Suppress("UNCHECKED_CAST")
    override suspend fun updateData(transform: suspend (Preferences) -> Preferences): Preferences {
        // The result is handed on as a frozen copy, so later edits of it cannot change the store.
        val update: suspend (Preferences) -> Preferences = { transform(it).toPreferences() }
        // Writes go through the wrapped store; this adapter holds no state of its own.
        return (target as DataStore<Preferences>).updateData(update)
    }

    @Suppress("UNCHECKED_CAST")
    override val data: Flow<Preferences> get() = (target as DataStore<Preferences>).data

    /**
     * Type 5 gets the shared EmptyStage. Any other type gets one DefaultStage, created on first
     * use and cached in target, so later calls return the same instance; a target of any other
     * type makes the cast fail.
     */
    override fun create(type: Int): Stage {
        if (type == 5) {
            return EmptyStage.INSTANCE
        }
        if (target as DefaultStage? == null) target = DefaultStage()
        return target as DefaultStage
    }

    /**
     * A failed listener notification is ignored.
     */
    override fun onNotifyListenerFailed() = discard()

    override fun notifyListener(listener: LocationUpdateListener) {
        // Hands the Location held in target to the listener; the target must be a Location or the
        // cast fails.
        listener.onLocationChanged(target as Location)
    }

    companion object {

        @JvmStatic
        fun ofChar(start: String?): DispatchAdapter {
            // Only a string of exactly one character is mapped through ConsentCodes.fromChar.
            // Null, empty or longer input gives UNINITIALIZED, and the result is wrapped as kind
            // 18.
            val status = if (!TextUtils.isEmpty(start) && start!!.length <= 1) ConsentCodes.fromChar(start[0]) else ConsentStatus.UNINITIALIZED
            return DispatchAdapter(18, status)
        }

    }

}
