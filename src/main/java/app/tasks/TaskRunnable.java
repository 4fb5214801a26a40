/*
 * Wraps one deferred action as a Runnable. The constructor stores an integer task id and an
 * untyped target. run() switches on the id, casts the target to the type that branch expects and
 * performs one short operation on it. The branches do unrelated work, such as settling a
 * constraint-tracking worker's result, counting down pending counters, flushing marked values to a
 * cache store, draining a weak-reference queue and loading emoji font metadata. No branch checks
 * the target's type before casting, so the creator must pair each id with a matching target or
 * run() fails with a ClassCastException.
 */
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
import androidx.room.IMultiInstanceInvalidationCallback;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import bridge.FinalizationListener;

import callbacks.FragmentCallback;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.ui.activities.MobilistenImageViewerActivity;
import com.zoho.livechat.android.modules.triggers.domain.entities.TriggerAlarm;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;

import bindings.ActivityBinding;
import common.MessageChannel;

import executors.TaskExecutor;

import forms.EngineLoader;
import forms.FormQueryCallable;

import androidx.work.impl.constraints.trackers.Trackers;

import java.lang.ref.WeakReference;
import java.nio.MappedByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import messaging.Codec;
import messaging.EngineMessenger;

import persistence.FirebaseCacheStore;
import persistence.KeyValueMap;

import player.PlayerController;
import player.PlayerState;

import storage.FirebaseAppStore;

import actions.ActionType;

import app.chat.triggers.AcknowledgementStore;

import androidx.work.ListenableWorker;
import androidx.work.Logger;

/**
 * Runnable that performs one of several small tasks on its target, selected by the task id.
 */
public final class TaskRunnable implements Runnable {
    /**
     * The object the selected branch acts on; its runtime type must be whatever that branch casts
     * it to.
     */
    public final Object target;
    /**
     * Selects the switch branch in run(); it is fixed at construction and never reassigned.
     */
    public final int taskId;

    /**
     * Fixes taskId at 16 and keeps the string array as the target; the callback argument is not
     * stored.
     */
    public TaskRunnable(IMultiInstanceInvalidationCallback utils, String[] strings) {
        this.taskId = 16;
        this.target = strings;
    }

    /**
     * Pairs any id with its target; a mismatched pair only shows up when run() casts the target.
     */
    public TaskRunnable(int taskId, Object taskContext) {
        this.taskId = taskId;
        this.target = taskContext;
    }

    /**
     * Runs exactly one branch per call; branch 27 can throw to the caller, while branch 7 catches
     * throwables only around the delegate's startWork.
     */
    @Override
    public void run() {

        switch (taskId) {

            // The queue is wrapped in a QueuedAction and submitted to the executor that the queue
            // itself holds; this task does no queue work directly.
            case 0 -> {

                TaskQueue queue = (TaskQueue)target;
                QueuedAction action = new QueuedAction(5, queue);
                ((TaskExecutor)queue.executor).submit(action);
            }
            // Passes the current alignment back to its own setter, so the alignment value stays
            // the same.
            case 1 -> ((CarouselLayoutManager)target).setCarouselAlignment(((CarouselLayoutManager)target).getCarouselAlignment());
            // Reaches the loader through the callable's engineLoader field and asks its JNI bridge
            // to prefetch the default font manager.
            case 2 -> ((EngineLoader)(((FormQueryCallable)target).engineLoader)).flutterJni.prefetchDefaultFontManager();
            // Reads ActivityHolder.currentActivity when the task runs, not when it was created, so
            // the dialog opens on whichever activity is current then.
            case 3 -> LiveChatUtil.showFeedbackDialog(ActivityHolder.currentActivity, (SalesIQChat)target);
            case 4 -> {

                // Reaches the image view through the activity's binding field M and drops its
                // elevation to zero.
                MobilistenImageViewerActivity activity = (MobilistenImageViewerActivity)target;
                ActivityBinding binding = activity.M;
                ((AppCompatImageView)binding.imageView).setElevation(0.0F);
            }
            case 5 -> {

                // The event time is computed once and reused, both as the send argument and inside
                // the listener callback; 1028 is passed through as the event id.
                androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector collector = (androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector)target;
                androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = androidx.media3.exoplayer.analytics.AnalyticsInternals.generateCurrentPlayerMediaPeriodEventTime(collector);
                androidx.media3.exoplayer.analytics.AnalyticsInternals.sendEvent(collector, eventTime, 1028, listener -> listener.onPlayerReleased(eventTime));
                // Listeners are released only after the released event has been sent to them.
                androidx.media3.exoplayer.analytics.AnalyticsInternals.listeners(collector).release();
            }
            case 6 -> {

                PlayerController fragment = (PlayerController)target;
                // Nothing happens below 300000; at 300000 or more the owner's state is flagged as
                // timed out.
                if(fragment.idleTimeMs >= 300000L) {

                    ((PlayerState)fragment.owner.state).timedOut = true;
                    // After the reset, later runs leave the flag alone until idleTimeMs climbs
                    // back to 300000.
                    fragment.idleTimeMs = 0L;
                }
            }
            case 7 -> {

                // Any path that does not start the delegate completes the worker's future with
                // failure or retry.
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker)target;

                androidx.work.impl.utils.futures.SettableFuture future;
                // A cancelled future needs no result, so the task ends without setting one.
                if(androidx.work.impl.workers.WorkerInternals.future(worker).isCancelled()) {
                    return;
                }

                // The delegate's class name comes from the input data under this key; the check
                // below treats null and empty names alike.
                String delegateClassName = worker.getInputData().getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                Logger logger = Logger.get();

                if(delegateClassName == null || delegateClassName.length() == 0) {

                    logger.error(androidx.work.impl.workers.WorkerInternals.TAG(), "No worker to delegate to.");
                    future = androidx.work.impl.workers.WorkerInternals.future(worker);
                    future.set(ListenableWorker.Result.failure());
                }
                else {

                    // The factory builds the delegate with this worker's own parameters; a null
                    // delegate leads to failure.
                    androidx.work.impl.workers.WorkerInternals.setDelegate(worker, worker.getWorkerFactory().createWorker(worker.getApplicationContext(), delegateClassName, androidx.work.impl.workers.WorkerInternals.workerParameters(worker)));
                    if(worker.getDelegate() == null) {

                        logger.debug(androidx.work.impl.workers.WorkerInternals.TAG(), "No worker to delegate to.");
                        future = androidx.work.impl.workers.WorkerInternals.future(worker);
                        future.set(ListenableWorker.Result.failure());
                    }
                    else {

                        // Loads the persisted WorkSpec for this worker's id; without it the
                        // constraints cannot be evaluated, so the result is failure.
                        androidx.work.impl.WorkManagerImpl manager = androidx.work.impl.WorkManagerImpl.getInstance(worker.getApplicationContext());
                        androidx.work.impl.model.WorkSpecDao workSpecDao = manager.getWorkDatabase().workSpecDao();
                        String id = worker.getId().toString();
                        WorkSpec workSpec = workSpecDao.getWorkSpec(id);
                        if(workSpec == null) {

                            future = androidx.work.impl.workers.WorkerInternals.future(worker);
                            future.set(ListenableWorker.Result.failure());
                        }
                        else {

                            Trackers trackers = manager.getTrackers();
                            androidx.work.impl.constraints.WorkConstraintsTracker constraintsTracker = new androidx.work.impl.constraints.WorkConstraintsTracker(trackers);
                            // Starts listening for constraint changes on the task dispatcher, with
                            // the worker passed as the listener argument.
                            kotlinx.coroutines.Job listenJob = androidx.work.impl.constraints.WorkConstraintsTrackerKt.listen(constraintsTracker, workSpec, manager.getWorkTaskExecutor().getTaskCoroutineDispatcher(), worker);
                            // Cancels the listening job once the worker's future completes.
                            // Runnable::run executes the cancel on whichever thread completes the
                            // future.
                            androidx.work.impl.workers.WorkerInternals.future(worker).addListener(() -> listenJob.cancel((java.util.concurrent.CancellationException)null), Runnable::run);
                            String id2 = worker.getId().toString();

                            // Reads the spec again and checks the constraints once now; the job
                            // above only reacts to later changes.
                            boolean constraintsMet = constraintsTracker.areAllConstraintsMet(workSpecDao.getWorkSpec(id2));
                            if(constraintsMet) {

                                logger.debug(androidx.work.impl.workers.WorkerInternals.TAG(),"Constraints met for delegate ".concat(delegateClassName));

                                try {

                                    ListenableWorker delegate = worker.getDelegate();
                                    com.google.common.util.concurrent.ListenableFuture innerFuture = delegate.startWork();

                                    // When the delegate's future finishes, its completion is
                                    // handed to a library helper on the worker's background
                                    // executor.
                                    innerFuture.addListener(() -> androidx.work.impl.workers.WorkerInternals.setupAndRunConstraintTrackingWork$lambda$3(worker, innerFuture), worker.getBackgroundExecutor());
                                }
                                catch(Throwable throwable) {

                                    String TAG = androidx.work.impl.workers.WorkerInternals.TAG();
                                    String message = "Delegated worker " + delegateClassName + " threw exception in startWork.";

                                    // 3 is the debug log level
                                    logger.debug(TAG, message, throwable);

                                    // The unmet flag is read under the worker's lock. Example: if
                                    // startWork threw while the flag was set, the result is retry;
                                    // with the flag clear, the same throw gives failure.
                                    synchronized(androidx.work.impl.workers.WorkerInternals.lock(worker)) {

                                        if(androidx.work.impl.workers.WorkerInternals.areConstraintsUnmet(worker)) {

                                            logger.debug(TAG, "Constraints were unmet, Retrying.");
                                            future = androidx.work.impl.workers.WorkerInternals.future(worker);
                                            future.set(ListenableWorker.Result.retry());
                                        }
                                        else {

                                            future = androidx.work.impl.workers.WorkerInternals.future(worker);
                                            future.set(ListenableWorker.Result.failure());
                                        }
                                    }
                                }
                            }
                            else {

                                // Constraints unmet at start give retry rather than failure, so
                                // WorkManager can schedule the work again.
                                logger.debug(androidx.work.impl.workers.WorkerInternals.TAG(), "Constraints not met for delegate " + delegateClassName + ". Requesting retry.");
                                future = androidx.work.impl.workers.WorkerInternals.future(worker);
                                future.set(ListenableWorker.Result.retry());
                            }
                        }
                    }
                }
            }
            case 8 -> ((updates.PendingUpdate)target).apply();
            case 9 -> {

                // Decrements the counter under its lock; once released is set, later runs do
                // nothing.
                sync.ReleaseCounter countDownLatch = (sync.ReleaseCounter)target;

                synchronized(countDownLatch.lock) {

                    if(countDownLatch.released) {
                        return;
                    }

                    countDownLatch.pendingCount -= 1L;
                    // Example: pendingCount 1 becomes 0 and onCountReached runs. If a later run
                    // still reaches this point, 0 becomes -1 and an IllegalStateException is
                    // stored as the failure instead of being thrown.
                    if(countDownLatch.pendingCount <= 0L) {
                        if(countDownLatch.pendingCount < 0L) {

                            IllegalStateException exception = new IllegalStateException();
                            // Taking the same monitor again here is allowed because Java monitors
                            // are reentrant.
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

                // Writes the store's pending value to the cache only when its mark is set.
                FirebaseAppStore store = (FirebaseAppStore)target;

                String key = null;
                boolean hasUpdate = false;
                synchronized((AtomicMarkableReference)store.pendingValue) {

                    if(((AtomicMarkableReference)store.pendingValue).isMarked()) {

                        // The reference is read and unmarked inside one synchronized block; the
                        // cache write happens only after the lock is released.
                        key = (String)((AtomicMarkableReference)store.pendingValue).getReference();
                        ((AtomicMarkableReference)store.pendingValue).set(key, false);
                        hasUpdate = true;
                    }
                }

                // An unmarked reference means there is nothing new to write, even if it still
                // holds a value.
                if(hasUpdate) {
                    ((FirebaseCacheStore)store.cacheStore).writeValue((String)store.storeKey, key);
                }
            }
            // flushSnapshot treats the target as a keys snapshot.
            case 11 -> flushSnapshot();
            // Stops the thread's looper; HandlerThread.quit drops any messages still in the queue.
            case 12 -> ((HandlerThread)target).quit();
            case 13 -> {

                Object scrill = target;
                // The posted flag is cleared first, so a new settle runnable can be posted if
                // settling continues below.
                com.google.android.material.sidesheet.SideSheetInternals.setIsContinueSettlingRunnablePosted(scrill, false);

                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior)com.google.android.material.sidesheet.SideSheetInternals.this$0(scrill);
                androidx.customview.widget.ViewDragHelper viewDragHelper = com.google.android.material.sidesheet.SideSheetInternals.getViewDragHelper(sideSheetBehavior);
                // While the drag helper still has motion left, settling is scheduled again toward
                // the same target state. Otherwise, if the behavior's state is 2, the target state
                // is applied directly.
                if(viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    com.google.android.material.sidesheet.SideSheetInternals.continueSettlingToState(scrill, com.google.android.material.sidesheet.SideSheetInternals.targetState(scrill));
                }
                else if(sideSheetBehavior.getState() == 2) {
                    com.google.android.material.sidesheet.SideSheetInternals.setStateInternal(sideSheetBehavior, com.google.android.material.sidesheet.SideSheetInternals.targetState(scrill));
                }
            }
            case 14->((ChatFormController)target).refresh();
            case 15 -> ((scheduling.ScheduledWork)target).perform();
            case 16 -> {

                String[] tables = (String[])target;

                throw null;
            }
            case 17 -> {

                // Drains every reference the collector has enqueued, then reschedules itself; once
                // closed, it neither drains nor reschedules.
                InstanceRegistry cleaner = (InstanceRegistry)target;

                if(cleaner.closed) {
                    return;
                }
                else {

                    while(true) {

                        // poll returns null on an empty queue, which ends the loop without
                        // blocking.
                        WeakReference<Object> reference = (WeakReference)cleaner.referenceQueue.poll();
                        if(reference == null)
                            break;

                        HashMap hashMap = cleaner.referenceIds;

                        // Only references still mapped to an id are handled; one whose id was
                        // already removed is skipped.
                        Long instanceIdentifier = (Long)hashMap.remove(reference);
                        if(instanceIdentifier != null) {

                            // Drops both the weak and strong entries for that id, so the registry
                            // no longer holds the instance.
                            cleaner.weakInstances.remove(instanceIdentifier);
                            cleaner.strongInstances.remove(instanceIdentifier);

                            long identifier = instanceIdentifier;
                            FinalizationListener listener = cleaner.finalizationListener;
                            RemovalReply reply = new RemovalReply(identifier);
                            InstanceManagerApi api = (InstanceManagerApi)listener.hostApi;
                            Codec codec = (Codec)InstanceManagerApi.codec.getValue();
                            EngineMessenger messenger = api.messenger;
                            // Asks the host side, over the message channel, to remove its strong
                            // reference for the same id. The reply goes to a FragmentCallback that
                            // wraps a RemovalReply for that id.
                            new MessageChannel(messenger,
                                    "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                                    codec, null).send(kotlin.collections.CollectionsKt.listOf(instanceIdentifier), new FragmentCallback(1, reply));
                        }
                    }

                    // Reposting cleanupRunnable after cleanupIntervalMs keeps the draining
                    // periodic; the closed check above is what stops the cycle.
                    cleaner.handler.postDelayed(cleaner.cleanupRunnable, cleaner.cleanupIntervalMs);
                }
            }
            case 18 -> {

                ActivityHolder activityHolder = (ActivityHolder)target;
                // Computed once and shared by both trigger checks below.
                boolean noOpenChats = LiveChatUtil.getAllOpenChatIds().isEmpty();

                ActionType landedOnApp = ActionType.LandedOnApp;
                TriggerAlarm landedAlarm = AcknowledgementStore.getAlarm(landedOnApp);
                // The holder's trigger field is updated even when nothing gets scheduled. Example:
                // with one chat open, both fields are refreshed but neither trigger is scheduled.
                activityHolder.landedOnAppTrigger = AcknowledgementStore.getTrigger(landedOnApp, null);
                // Schedules only when a trigger exists, no chat is open and no alarm is already
                // stored for that type; an existing alarm prevents a duplicate schedule.
                if(activityHolder.landedOnAppTrigger != null && noOpenChats && landedAlarm == null) {

                    TriggerScheduler scheduler = (TriggerScheduler)AcknowledgementStore.triggerScheduler.getValue();
                    scheduler.repository.schedule(landedOnApp);
                }

                ActionType accessedAnyPage = ActionType.AccessedAnyPageOnApp;
                TriggerAlarm pageAlarm = AcknowledgementStore.getAlarm(accessedAnyPage);
                activityHolder.pageAccessTrigger = AcknowledgementStore.getTrigger(accessedAnyPage, null);
                // Same three conditions as above, applied to the page-access trigger type.
                if(activityHolder.pageAccessTrigger != null && noOpenChats && pageAlarm == null) {

                    TriggerScheduler scheduler = (TriggerScheduler)AcknowledgementStore.triggerScheduler.getValue();
                    scheduler.repository.schedule(accessedAnyPage);
                }
            }
            case 19 -> {

                Object carouselSnapHelper = target;
                com.google.android.material.textfield.EndIconInternals.animateIcon(carouselSnapHelper, true);
            }
            case 20 -> {

                Object materialAutoCompleteTextView = target;
                // The popup's visibility sets both the end icon's checked state and the dirty
                // flag, so the two match what the dropdown shows now.
                boolean isShowing = com.google.android.material.textfield.EndIconInternals.autoCompleteTextView(materialAutoCompleteTextView).isPopupShowing();
                com.google.android.material.textfield.EndIconInternals.setEndIconChecked(materialAutoCompleteTextView, isShowing);
                com.google.android.material.textfield.EndIconInternals.setDropdownPopupDirty(materialAutoCompleteTextView, isShowing);
            }
            case 21 -> {

                TextInputLayout textLayout = (TextInputLayout)target;
                // Needs the layout to hold an edit text, because getEditText() may return null and
                // the result is used directly.
                textLayout.getEditText().requestLayout();
            }
            case 22 -> {

                int ignored = ChatActivity.W;
                Bundle bundle = (Bundle)target;
                SalesIQChat chat = null;
                // A null bundle or a missing chid key leaves chat null; the CHATVIEW_OPEN listener
                // is triggered either way.
                if(bundle != null) {

                    String chatId = bundle.getString("chid", null);
                    if(chatId != null) {
                        chat = LiveChatUtil.getChat(chatId);
                    }
                }
                LiveChatUtil.triggerChatListener("CHATVIEW_OPEN", chat);
            }
            case 23 -> {

                Object holder = target;
                // Runs the stored runnable and then clears the field; a null field means there is
                // nothing to do.
                Runnable executor = androidx.activity.ActivityInternals.mRunnable(holder);
                if(executor != null) {

                    executor.run();
                    androidx.activity.ActivityInternals.setMRunnable(holder, null);
                }
            }
            case 24 -> {

                androidx.activity.ComponentDialog component = (androidx.activity.ComponentDialog)target;
                androidx.activity.ActivityInternals.onBackPressedDispatcher$lambda$1(component);
            }
            case 25 -> loadEmojiFonts();
            case 26 -> {

                ProcessLifecycleOwner listener = (ProcessLifecycleOwner)target;

                // Dispatches pause before stop.
                listener.dispatchPauseIfNeeded$lifecycle_process_release();
                listener.dispatchStopIfNeeded$lifecycle_process_release();
            }
            case 27 -> {

                dispatch.HandlerDispatcher handlerDispatcher = (dispatch.HandlerDispatcher)target;

                // Example: pendingCount 1 becomes 0 and the listener's onIdle runs. 0 becomes -1
                // and an IllegalStateException with the message -1 is thrown.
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
            // Any id not matched above, including negative ids and ids over 28, updates the
            // target's time picker layout params.
            default -> com.google.android.material.timepicker.TimePickerInternals.updateLayoutParams(target);
        }
    }

    /**
     * Flushes a keys snapshot to the cache store, writing only when its mark is set.
     */
    private void flushSnapshot() {

        // pendingTask is cleared before the mark is checked.
        metadata.KeysSnapshot snapshot = (metadata.KeysSnapshot)target;
        ((AtomicReference)snapshot.pendingTask).set(null);
        Map map = null;
        synchronized(snapshot) {

            if(((AtomicMarkableReference)snapshot.markedKeys).isMarked()) {

                // The entries are copied under the map's own lock, so the write works from a fixed
                // copy even if the entries change afterwards.
                KeyValueMap value = (KeyValueMap)((AtomicMarkableReference)snapshot.markedKeys).getReference();
                synchronized(value) {
                    map = Collections.unmodifiableMap(new HashMap(value.entries));
                }
                ((AtomicMarkableReference)snapshot.markedKeys).set((KeyValueMap)((AtomicMarkableReference)snapshot.markedKeys).getReference(), false);
            }
        }

        // A null map means the mark was clear, so nothing is written.
        if(map != null) {

            FirebaseAppStore store = (FirebaseAppStore)snapshot.store;
            FirebaseCacheStore fileCacheStore = (FirebaseCacheStore)store.cacheStore;

            // The write runs outside both locks and uses the snapshot's own options.
            fileCacheStore.writeMap((String)store.storeKey, map, snapshot.options);
        }
    }

    /**
     * Loads the emoji font and reports either a MetadataRepo or the error to the loader callback.
     */
    private void loadEmojiFonts() {

        Object emojiCompat = target;

        synchronized(androidx.emoji2.text.EmojiFontInternals.mLock(emojiCompat)) {

            // A null callback at the start skips loading entirely, including cleanUp.
            if(androidx.emoji2.text.EmojiFontInternals.mCallback(emojiCompat) == null) {
                return;
            }
        }

        try {

            FontsContractCompat.FontInfo fontInfo = androidx.emoji2.text.EmojiFontInternals.retrieveFontInfo(emojiCompat);
            int resultCode = fontInfo.getResultCode();
            if(resultCode == 2) {
                synchronized(androidx.emoji2.text.EmojiFontInternals.mLock(emojiCompat)) {}
            }

            // Any result code other than 0 becomes a RuntimeException carrying that code, which
            // the outer catch passes to onFailed.
            if(resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }

            MetadataRepo metadataRepo;
            try {

                // Each trace section is closed in a finally block, so beginSection and endSection
                // stay paired even when building throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = androidx.emoji2.text.EmojiFontInternals.mContext(emojiCompat);
                Typeface typeface = FontsContractCompat.buildTypeface(context, null, new FontsContractCompat.FontInfo[]{fontInfo});
                MappedByteBuffer buffer = (MappedByteBuffer) TypefaceCompatUtil.mmap(androidx.emoji2.text.EmojiFontInternals.mContext(emojiCompat), null, fontInfo.getUri());
                // A Typeface and a memory-mapped buffer of the same font file are both needed; if
                // either is null, loading fails with "Unable to open file.".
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


            synchronized(androidx.emoji2.text.EmojiFontInternals.mLock(emojiCompat)) {


                // The callback is read again under the lock rather than reused from the first
                // check; if it is null now, the repo is dropped.
                EmojiCompat.MetadataRepoLoaderCallback callback = androidx.emoji2.text.EmojiFontInternals.mCallback(emojiCompat);
                if(callback != null) {
                    callback.onLoaded(metadataRepo);
                }
            }
            // cleanUp runs after a successful load, and the catch below runs it again after a
            // failure.
            androidx.emoji2.text.EmojiFontInternals.cleanUp(emojiCompat);

        }
        catch(Throwable throwable) {

            // A throwable from fetching, building the repo or onLoaded itself reaches onFailed
            // under the same lock.
            synchronized(androidx.emoji2.text.EmojiFontInternals.mLock(emojiCompat)) {
                EmojiCompat.MetadataRepoLoaderCallback callback = androidx.emoji2.text.EmojiFontInternals.mCallback(emojiCompat);
                if(callback != null) {
                    callback.onFailed(throwable);
                }
            }
            androidx.emoji2.text.EmojiFontInternals.cleanUp(emojiCompat);
        }
    }
}
