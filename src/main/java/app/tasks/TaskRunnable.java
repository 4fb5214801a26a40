package app.tasks;

import actions.QueuedAction;

import alarms.TriggerScheduler;

import app.channel.handlers.InstanceManagerApi;
import app.channel.handlers.InstanceRegistry;
import app.channel.handlers.RemovalReply;
import app.listeners.ActivityHolder;
import app.dorveno.ChatFormController;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Trace;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import bridge.FinalizationListener;

import callbacks.FragmentCallback;

import com.google.android.gms.internal.measurement.t1_2;
import com.google.android.gms.internal.measurement.v1_2;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.ui.activities.MobilistenImageViewerActivity;
import com.zoho.livechat.android.modules.triggers.domain.entities.TriggerAlarm;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;

import common.ActivityBinding;
import common.MessageChannel;

import executors.TaskExecutor;

import forms.EngineLoader;
import forms.FormQueryCallable;

import holders.MediaViewModel;

import invalidation.BundleUtils;

import java.lang.ref.WeakReference;
import java.nio.MappedByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import messaging.Codec;
import messaging.MessageSender;

import persistence.FirebaseCacheStore;
import persistence.KeyValueMap;

import player.PlayerController;
import player.PlayerState;

import storage.FirebaseAppStore;

import actions.ActionType;

import app.chat.triggers.AcknowledgementStore;

import work.BaseWorker;
import work.WorkLogger;

/**
 * Runnable that performs one of several small tasks on its target, selected by the task id.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int taskId;

    /**
     * This constructor always selects task 16, with the strings array as its target.
     */
    public TaskRunnable(BundleUtils utils, String[] strings) {
        this.taskId = 16;
        this.target = strings;
    }

    public TaskRunnable(int taskId, Object taskContext) {
        this.taskId = taskId;
        this.target = taskContext;
    }

    @Override
    public void run() {

        // Each case casts target to the type it expects, so a mismatched target throws
        // ClassCastException. Any id not listed, including negative ones, falls to the default
        // case.
        switch (taskId) {

            case 0 -> {

                TaskQueue queue = (TaskQueue)target;
                QueuedAction action = new QueuedAction(5, queue);
                ((TaskExecutor)queue.executor).submit(action);
            }
            case 1 -> ((CarouselLayoutManager)target).setCarouselAlignment(((CarouselLayoutManager)target).getCarouselAlignment());
            case 2 -> ((EngineLoader)(((FormQueryCallable)target).engineLoader)).flutterJni.prefetchDefaultFontManager();
            case 3 -> LiveChatUtil.showFeedbackDialog(ActivityHolder.currentActivity, (SalesIQChat)target);
            case 4 -> {

                MobilistenImageViewerActivity activity = (MobilistenImageViewerActivity)target;
                ActivityBinding binding = activity.M;
                ((AppCompatImageView)binding.imageView).setElevation(0.0F);
            }
            case 5 -> {

                analytics.AnalyticsCollector collector = (analytics.AnalyticsCollector)target;
                collector.sendEvent(collector.createEventTime(), 1028, new analytics.ListenerEvent(14));
                collector.listeners.release();
            }
            case 6 -> {

                PlayerController fragment = (PlayerController)target;
                // 300000 ms is five minutes. The idle time is reset to 0, so the timeout fires
                // again only after another five idle minutes.
                if(fragment.idleTimeMs >= 300000L) {

                    ((PlayerState)fragment.owner.state).timedOut = true;
                    fragment.idleTimeMs = 0L;
                }
            }
            case 7 -> {

                ConstraintTrackingWorker worker = (ConstraintTrackingWorker)target;

                futures.SettableResult future;
                // A cancelled future is left alone, so no delegate is created or started after
                // cancellation.
                if(worker.O.value instanceof futures.CancelledState) {
                    return;
                }

                String delegateClassName = worker.getInputData().getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                WorkLogger logger = WorkLogger.get();

                // A missing or empty class name is a failure, not a retry, because no delegate
                // could ever be built from it.
                if(delegateClassName == null || delegateClassName.length() == 0) {

                    logger.error(workers.TrackingWorkerLog.TAG, "No worker to delegate to.");
                    future = worker.O;
                    future.set(new work.FailureResult());
                }
                else {

                    worker.P = worker.getWorkerFactory().createWorker(worker.getApplicationContext(), delegateClassName, worker.L);
                    if(worker.P == null) {

                        logger.debug(workers.TrackingWorkerLog.TAG, "No worker to delegate to.");
                        future = worker.O;
                        future.set(new work.FailureResult());
                    }
                    else {

                        workmanager.WorkManagerCore manager = workmanager.WorkManagerCore.getInstance(worker.getApplicationContext());
                        common.WorkSpecStore workSpecDao = manager.database.workSpecDao();
                        String id = worker.getId().toString();
                        WorkSpec workSpec = workSpecDao.getWorkSpec(id);
                        // A worker id with no stored WorkSpec fails rather than retries, since
                        // constraints cannot be checked without it.
                        if(workSpec == null) {

                            future = worker.O;
                            future.set(new work.FailureResult());
                        }
                        else {

                            MediaViewModel trackers = manager.trackers;
                            constraints.ConstraintTracker constraintsTracker = new constraints.ConstraintTracker(trackers, worker);
                            // The tracker is loaded with this one WorkSpec, so the check below
                            // covers only this worker's id.
                            constraintsTracker.replace(kotlin.collections.CollectionsKt.listOf(workSpec));
                            String id2 = worker.getId().toString();

                            boolean constraintsMet = constraintsTracker.areAllConstraintsMet(id2);
                            if(constraintsMet) {

                                logger.debug(workers.TrackingWorkerLog.TAG,"Constraints met for delegate ".concat(delegateClassName));

                                try {

                                    BaseWorker delegate = worker.P;
                                    async.PendingResult innerFuture = delegate.startWork();

                                    innerFuture.addListener(new SendMessageLambda(worker, 13, innerFuture), worker.getBackgroundExecutor());
                                }
                                catch(Throwable throwable) {

                                    String TAG = workers.TrackingWorkerLog.TAG;
                                    String message = strings.StringUtil.concat("Delegated worker ", delegateClassName, " threw exception in startWork.");

                                    // 3 is the debug log level
                                    if(logger.minimumLevel <= 3) {
                                        Log.d(TAG, message, throwable);
                                    }

                                    // The retry-or-fail choice is made while holding the same lock
                                    // that guards the flag it reads.
                                    synchronized(worker.M) {

                                        if(worker.N) {

                                            logger.debug(TAG, "Constraints were unmet, Retrying.");
                                            future = worker.O;
                                            future.set(new work.RetryResult());
                                        }
                                        else {

                                            future = worker.O;
                                            future.set(new work.FailureResult());
                                        }
                                    }
                                }
                            }
                            else {

                                logger.debug(workers.TrackingWorkerLog.TAG, "Constraints not met for delegate " + delegateClassName + ". Requesting retry.");
                                future = worker.O;
                                future.set(new work.RetryResult());
                            }
                        }
                    }
                }
            }
            case 8 -> ((updates.PendingUpdate)target).apply();
            case 9 -> {

                sync.ReleaseCounter countDownLatch = (sync.ReleaseCounter)target;

                synchronized(countDownLatch.lock) {

                    if(countDownLatch.released) {
                        return;
                    }

                    // The count is changed only while holding the lock, and only until the counter
                    // is released. Reaching exactly zero calls onCountReached. Going below zero
                    // records an IllegalStateException as the failure instead.
                    countDownLatch.pendingCount -= 1L;
                    if(countDownLatch.pendingCount <= 0L) {
                        if(countDownLatch.pendingCount < 0L) {

                            IllegalStateException exception = new IllegalStateException();
                            synchronized(countDownLatch.lock) {
                                countDownLatch.failure = exception;
                            }
                        }
                        else {
                            countDownLatch.onCountReached();
                        }
                    }
                }
            }
            case 10 -> {

                FirebaseAppStore store = (FirebaseAppStore)target;

                String key = null;
                boolean hasUpdate = false;
                // The mark is read and cleared in one step under the reference's monitor, so each
                // marked value is taken once. The write below runs after the lock is released.
                synchronized((AtomicMarkableReference)store.pendingValue) {

                    if(((AtomicMarkableReference)store.pendingValue).isMarked()) {

                        key = (String)((AtomicMarkableReference)store.pendingValue).getReference();
                        ((AtomicMarkableReference)store.pendingValue).set(key, false);
                        hasUpdate = true;
                    }
                }

                // When nothing is marked, nothing is written, so repeated runs with no new value
                // cost no I/O.
                if(hasUpdate) {
                    ((FirebaseCacheStore)store.cacheStore).writeValue((String)store.storeKey, key);
                }
            }
            case 11 -> flushSnapshot();
            case 12 -> ((HandlerThread)target).quit();
            case 13 -> {

                sheets.SettleRunnable scrill = (sheets.SettleRunnable)target;
                // Cleared first so another settle step can be posted while this one runs.
                scrill.posted = false;

                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior)scrill.behavior;
                dragging.DragHelper viewDragHelper = sideSheetBehavior.i;
                // Settling continues only while a drag helper exists and still reports movement.
                if(viewDragHelper != null && viewDragHelper.continueSettling()) {
                    scrill.continueSettlingToState(scrill.targetState);
                }
                else if(sideSheetBehavior.h == 2) {
                    sideSheetBehavior.x(scrill.targetState);
                }
            }
            case 14->((ChatFormController)target).refresh();
            case 15 -> ((scheduling.ScheduledWork)target).perform();
            case 16 -> {

                String[] tables = (String[])target;
                int ignored = MultiInstanceInvalidationClient$callback$1.L;

                throw null;
            }
            case 17 -> {

                InstanceRegistry cleaner = (InstanceRegistry)target;

                // Once closed, this pass does nothing and does not repost itself, which ends the
                // periodic cleanup.
                if(cleaner.closed) {
                    return;
                }
                else {

                    while(true) {

                        // Drains every reference queued since the last pass, not just one.
                        WeakReference<Object> reference = (WeakReference)cleaner.referenceQueue.poll();
                        if(reference == null)
                            break;

                        HashMap hashMap = cleaner.referenceIds;

                        Long instanceIdentifier = (Long)hashMap.remove(reference);
                        // A reference with no recorded id is skipped. Otherwise the id is dropped
                        // from both the weak and strong maps before the removal message is sent.
                        if(instanceIdentifier != null) {

                            cleaner.weakInstances.remove(instanceIdentifier);
                            cleaner.strongInstances.remove(instanceIdentifier);

                            long identifier = instanceIdentifier;
                            FinalizationListener listener = cleaner.finalizationListener;
                            RemovalReply reply = new RemovalReply(identifier);
                            InstanceManagerApi api = (InstanceManagerApi)listener.hostApi;
                            Codec codec = (Codec)InstanceManagerApi.codec.getValue();
                            MessageSender messenger = api.messenger;
                            new MessageChannel(messenger,
                                    "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                                    codec, null).send(kotlin.collections.CollectionsKt.listOf(instanceIdentifier), new FragmentCallback(1, reply));
                        }
                    }

                    // The task reposts itself, so cleanup repeats every cleanupIntervalMs while
                    // the registry is open.
                    cleaner.handler.postDelayed(cleaner.cleanupRunnable, cleaner.cleanupIntervalMs);
                }
            }
            case 18 -> {

                ActivityHolder activityHolder = (ActivityHolder)target;
                // Computed once and shared by both triggers below.
                boolean noOpenChats = LiveChatUtil.getAllOpenChatIds().isEmpty();

                ActionType landedOnApp = ActionType.LandedOnApp;
                TriggerAlarm landedAlarm = AcknowledgementStore.getAlarm(landedOnApp);
                activityHolder.landedOnAppTrigger = AcknowledgementStore.getTrigger(landedOnApp, null);
                // Scheduling happens only when a trigger exists, no chat is open, and no alarm is
                // already stored for this action type. An existing alarm is never scheduled twice.
                if(activityHolder.landedOnAppTrigger != null && noOpenChats && landedAlarm == null) {

                    TriggerScheduler scheduler = (TriggerScheduler)AcknowledgementStore.triggerScheduler.getValue();
                    scheduler.repository.schedule(landedOnApp);
                }

                ActionType accessedAnyPage = ActionType.AccessedAnyPageOnApp;
                TriggerAlarm pageAlarm = AcknowledgementStore.getAlarm(accessedAnyPage);
                activityHolder.pageAccessTrigger = AcknowledgementStore.getTrigger(accessedAnyPage, null);
                // Same rule as above, for the page-access trigger.
                if(activityHolder.pageAccessTrigger != null && noOpenChats && pageAlarm == null) {

                    TriggerScheduler scheduler = (TriggerScheduler)AcknowledgementStore.triggerScheduler.getValue();
                    scheduler.repository.schedule(accessedAnyPage);
                }
            }
            case 19 -> {

                endicons.ClearTextIcon carouselSnapHelper = (endicons.ClearTextIcon)target;
                carouselSnapHelper.animateIcon(true);
            }
            case 20 -> {

                endicons.DropdownIcon materialAutoCompleteTextView = (endicons.DropdownIcon)target;
                boolean isShowing = materialAutoCompleteTextView.autoCompleteView.isPopupShowing();
                // The end icon's checked state and popupShowing are both set from the popup's
                // current visibility.
                materialAutoCompleteTextView.setEndIconChecked(isShowing);
                materialAutoCompleteTextView.popupShowing = isShowing;
            }
            case 21 -> {

                TextInputLayout textLayout = (TextInputLayout)target;
                textLayout.getEditText().requestLayout();
            }
            case 22 -> {

                int ignored = ChatActivity.W;
                Bundle bundle = (Bundle)target;
                SalesIQChat chat = null;
                // A null bundle or a missing "chid" still fires the listener, with a null chat.
                if(bundle != null) {

                    String chatId = bundle.getString("chid", null);
                    if(chatId != null) {
                        chat = LiveChatUtil.getChat(chatId);
                    }
                }
                LiveChatUtil.triggerChatListener("CHATVIEW_OPEN", chat);
            }
            case 23 -> {

                androidx.activity.l holder = (androidx.activity.l)target;
                Runnable executor = holder.M;
                // The runnable runs at most once because the field is cleared after it. If it
                // throws, the field stays set.
                if(executor != null) {

                    executor.run();
                    holder.M = null;
                }
            }
            case 24 -> {

                androidx.activity.p_2 component = (androidx.activity.p_2)target;
                androidx.activity.p_2.a(component);
            }
            case 25 -> loadEmojiFonts();
            case 26 -> {

                ProcessLifecycleOwner listener = (ProcessLifecycleOwner)target;

                listener.dispatchPauseIfNeeded$lifecycle_process_release();
                listener.dispatchStopIfNeeded$lifecycle_process_release();
            }
            case 27 -> {

                dispatch.HandlerDispatcher handlerDispatcher = (dispatch.HandlerDispatcher)target;

                // Each run takes one from the pending count. At zero the listener is told it is
                // idle. Below zero, the run throws with the negative count as the message.
                int i = handlerDispatcher.pendingCount - 1;
                handlerDispatcher.pendingCount = i;
                if(i <= 0) {
                    if(i < 0) {

                        String message = String.valueOf(handlerDispatcher.pendingCount);
                        throw new IllegalStateException(message);
                    }
                    handlerDispatcher.listener.onIdle();
                }
            }
            case 28 -> cleanup.CleanupTask.runPending((cleanup.CleanupTask)target);
            default -> ((com.google.android.material.timepicker.e_2)target).f();
        }
    }

    /**
     * Same take-once pattern as task 10, but for a whole map. The entries are copied under the
     * KeyValueMap's own monitor, and the copy is wrapped read-only before it is written out.
     */
    private void flushSnapshot() {

        metadata.KeysSnapshot snapshot = (metadata.KeysSnapshot)target;
        ((AtomicReference)snapshot.pendingTask).set(null);
        Map map = null;
        synchronized(snapshot) {

            if(((AtomicMarkableReference)snapshot.markedKeys).isMarked()) {

                KeyValueMap value = (KeyValueMap)((AtomicMarkableReference)snapshot.markedKeys).getReference();
                synchronized(value) {
                    map = Collections.unmodifiableMap(new HashMap(value.entries));
                }
                ((AtomicMarkableReference)snapshot.markedKeys).set((KeyValueMap)((AtomicMarkableReference)snapshot.markedKeys).getReference(), false);
            }
        }

        // map stays null when the keys were not marked, so an unchanged snapshot is never
        // rewritten.
        if(map != null) {

            FirebaseAppStore store = (FirebaseAppStore)snapshot.store;
            FirebaseCacheStore fileCacheStore = (FirebaseCacheStore)store.cacheStore;

            fileCacheStore.writeMap((String)store.storeKey, map, snapshot.options);
        }
    }

    private void loadEmojiFonts() {

        androidx.emoji2.text.l emojiCompat = (androidx.emoji2.text.l)target;

        synchronized(emojiCompat.O) {

            if(emojiCompat.S == null) {
                return;
            }
        }

        try {

            FontsContractCompat.FontInfo fontInfo = emojiCompat.b();
            int resultCode = fontInfo.getResultCode();
            if(resultCode == 2) {
                synchronized(emojiCompat.O) {}
            }

            // Any result code other than 0 becomes an exception. The catch below hands it to the
            // callback.
            if(resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }

            MetadataRepo metadataRepo;
            try {

                // Each beginSection is closed in a finally, so trace sections stay balanced even
                // when building the typeface throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = emojiCompat.L;
                Typeface typeface = FontsContractCompat.buildTypeface(context, null, new FontsContractCompat.FontInfo[]{fontInfo});
                MappedByteBuffer buffer = (MappedByteBuffer) TypefaceCompatUtil.mmap(emojiCompat.L, null, fontInfo.getUri());
                // A null buffer or null typeface is reported as "Unable to open file." through the
                // same failure path.
                if(buffer != null && typeface != null) {

                    MetadataRepo repo;
                    try {

                        Trace.beginSection("EmojiCompat.MetadataRepo.create");
                        repo = MetadataRepo.create(typeface, buffer);
                    }
                    finally {
                        Trace.endSection();
                    }

                    metadataRepo = repo;
                }
                else {
                    throw new RuntimeException("Unable to open file.");
                }
            }
            finally {
                Trace.endSection();
            }


            synchronized(emojiCompat.O) {


                EmojiCompat.MetadataRepoLoaderCallback callback = emojiCompat.S;
                if(callback != null) {
                    callback.onLoaded(metadataRepo);
                }
            }
            // The success path and the failure path both end with this call.
            emojiCompat.a();

        }
        catch(Throwable throwable) {

            synchronized(emojiCompat.O) {
                EmojiCompat.MetadataRepoLoaderCallback callback = emojiCompat.S;
                if(callback != null) {
                    callback.onFailed(throwable);
                }
            }
            emojiCompat.a();
        }
    }
}
