package app.tasks2;

import app.listeners.ActivityHolder;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.services.MessageActionsController;

import playservices.ClientBuilder;
import playservices.GmsClient;
import playservices.GoogleApiAvailabilityTask;

import recycler.BaseViewHolder;

import invalidation.InvalidationHolder;
import invalidation.TableObserver;

import views.ViewHelpers;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;

import sqlite.SessionHolder;
import sqlite.SupportDatabase;

import scrolling.ScrollListener;

import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.internal.measurement.t1_2;
import com.google.android.material.textfield.TextInputLayout;
import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.listeners.SalesIQCustomActionListener;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.chat.message.MessageContentRenderer;
import chat.ui.EmailInputHolder;
import chat.ui.PhoneInputHolder;

import availability.AvailabilityCache;
import availability.ConnectionStatus;
import availability.NotificationFlag;

import concurrent.ScheduledTask;
import concurrent.TaskGroup;
import concurrent.TaskScheduler;

import support.Trace;

import clients.BaseClient;

import helpers.ReferenceCleaner;
import helpers.ClickableSpanInfo;

import refs.PhantomRef;

import recycler.AnimationHolder;

import autoscroll.EdgeEffectHelper;
import autoscroll.ScrollerState;

import paging.ScrollCallback;

import textviews.HighlightHelper;

import rpc.RpcCall;

import query.SqlQuery;

import kotlin.text.StringsKt;

import pluginconfig.PluginConfig;

import spans.MapFragmentState;

import builders.BuildableSet;

import callbacks.PendingCallback;

import iteration.ObserverIterator;

import launcher.LauncherManager;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;

/**
 * One Runnable type serves many unrelated jobs. taskId selects the job in run(), and payload is
 * cast to the type that job expects, so a mismatched pair fails with ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    // Selects which action run() performs on the payload.
    public final int taskId;
    public Object payload;

    /**
     * taskId 29 has no case of its own, so run() takes the default branch, which needs a
     * MapFragmentState payload.
     */
    public TaskRunnable() {
        this.taskId = 29;
    }

    public TaskRunnable(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    /**
     * Only the callback is kept as payload; taskId is fixed at 8.
     */
    public TaskRunnable(ClientBuilder builder, PendingCallback callback) {
        this.taskId = 8;
        this.payload = callback;
    }

    /**
     * Expects payload to be an InvalidationHolder. Case 12 calls this inside a transaction on the
     * writable database.
     */
    public BuildableSet queryInvalidatedTableIds() {
        InvalidationHolder tracker = (InvalidationHolder) payload;
        BuildableSet invalidatedTableIds = new BuildableSet();
        // Column 0 of each flagged row is read as the table id.
        Cursor cursor = tracker.database.query(new SqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 1));
        try {
            while (cursor.moveToNext()) {
                invalidatedTableIds.add(cursor.getInt(0));
            }
        } catch (Throwable th) {
            // On failure the cursor is closed together with the original throwable, which is then
            // rethrown.
            try {
                throw th;
            } finally {
                kotlin.io.CloseableKt.closeFinally(cursor, th);
            }
        }
        cursor.close();
        BuildableSet tableIds = t1_2.c(invalidatedTableIds);
        // The cleanup statement runs only when at least one table was flagged; an empty result
        // leaves the log untouched.
        if (!tableIds.backing.isEmpty()) {
            // A missing cleanup statement is treated as an error here, not skipped.
            if (tracker.cleanupStatement == null) {
                throw new IllegalStateException("Required value was null.");
            }
            SessionHolder session = tracker.cleanupStatement;
            if (session == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            session.execute();
        }
        return tableIds;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                // Auto-scroll while an item is dragged; does nothing once no holder is selected.
                AttachmentHelper attachmentHelper = (AttachmentHelper) this.payload;
                if (attachmentHelper.selectedHolder != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long scrollStartTime = attachmentHelper.scrollStartTime;
                    // Long.MIN_VALUE marks that no auto-scroll is running, so elapsed is 0 on the
                    // first scrolling frame.
                    long elapsed = scrollStartTime != Long.MIN_VALUE ? currentTimeMillis - scrollStartTime : 0L;
                    RecyclerView.LayoutManager layoutManager = attachmentHelper.recyclerView.getLayoutManager();
                    if (attachmentHelper.tempRect == null) {
                        attachmentHelper.tempRect = new Rect();
                    }
                    layoutManager.calculateItemDecorationsForChild(attachmentHelper.selectedHolder.itemView, attachmentHelper.tempRect);
                    int fullWidth;
                    if (layoutManager.canScrollHorizontally()) {
                        // Horizontal overshoot is negative when dragging left past the left
                        // padding edge, positive when dragging right past the right edge, and 0
                        // otherwise. Example: left 30, tempRect.left 10 and paddingLeft 40 give
                        // -20.
                        int left = (int) (attachmentHelper.startX + attachmentHelper.dx);
                        fullWidth = left - attachmentHelper.tempRect.left - attachmentHelper.recyclerView.getPaddingLeft();
                        float dx = attachmentHelper.dx;
                        if (!(dx < 0.0f) || fullWidth >= 0) {
                            if (!(dx > 0.0f)) {
                                fullWidth = 0;
                            } else {
                                fullWidth = attachmentHelper.selectedHolder.itemView.getWidth() + left + attachmentHelper.tempRect.right - (attachmentHelper.recyclerView.getWidth() - attachmentHelper.recyclerView.getPaddingRight());
                                if (fullWidth <= 0) {
                                    fullWidth = 0;
                                }
                            }
                        }
                    } else {
                        fullWidth = 0;
                    }
                    int topDiff = 0;
                    if (layoutManager.canScrollVertically()) {
                        // Same rule vertically: topOffset when moving up past the top padding, or
                        // the overflow past the bottom edge when moving down.
                        int top = (int) (attachmentHelper.startY + attachmentHelper.dy);
                        int topOffset = top - attachmentHelper.tempRect.top - attachmentHelper.recyclerView.getPaddingTop();
                        float dy = attachmentHelper.dy;
                        if (dy < 0.0f && topOffset < 0) {
                            topDiff = topOffset;
                        } else if (dy > 0.0f) {
                            int bottomOffset = attachmentHelper.selectedHolder.itemView.getHeight() + top + attachmentHelper.tempRect.bottom - (attachmentHelper.recyclerView.getHeight() - attachmentHelper.recyclerView.getPaddingBottom());
                            if (bottomOffset > 0) {
                                topDiff = bottomOffset;
                            }
                        }
                    }
                    if (fullWidth != 0) {
                        RecyclerView recyclerView = attachmentHelper.recyclerView;
                        int width = attachmentHelper.selectedHolder.itemView.getWidth();
                        attachmentHelper.recyclerView.getWidth();
                        // The callback turns the raw overshoot into this frame's step, taking the
                        // elapsed scroll time into account.
                        fullWidth = attachmentHelper.callback.computeScrollStep(recyclerView, width, fullWidth, elapsed);
                    }
                    if (topDiff != 0) {
                        RecyclerView recyclerView = attachmentHelper.recyclerView;
                        int height = attachmentHelper.selectedHolder.itemView.getHeight();
                        attachmentHelper.recyclerView.getHeight();
                        topDiff = attachmentHelper.callback.computeScrollStep(recyclerView, height, topDiff, elapsed);
                    }
                    // When no scroll is needed the start time is reset, so the next overshoot
                    // restarts elapsed from 0.
                    if (fullWidth == 0 && topDiff == 0) {
                        attachmentHelper.scrollStartTime = Long.MIN_VALUE;
                    } else {
                        // The start time is set only on the first scrolling frame and kept for
                        // later frames.
                        if (attachmentHelper.scrollStartTime == Long.MIN_VALUE) {
                            attachmentHelper.scrollStartTime = currentTimeMillis;
                        }
                        attachmentHelper.recyclerView.scrollBy(fullWidth, topDiff);
                        BaseViewHolder baseViewHolder = attachmentHelper.selectedHolder;
                        if (baseViewHolder != null) {
                            attachmentHelper.moveIfNeeded(baseViewHolder);
                        }
                        // Any pending copy is removed before reposting, so only one scroll
                        // callback stays queued.
                        attachmentHelper.recyclerView.removeCallbacks(attachmentHelper.scrollRunnable);
                        View view = attachmentHelper.recyclerView;
                        WeakHashMap weakHashMap = ViewHelpers.viewMap;
                        // Reposts itself each animation frame until the step drops to 0 or the
                        // selection is cleared.
                        view.postOnAnimation(this);
                    }
                }
                break;
            }
            case 1: {
                // Clears the owner's state before starting the hide animation.
                HideTask hideTask = (HideTask) this.payload;
                hideTask.owner.setState(false);
                hideTask.animator.start();
                break;
            }
            case 2: {
                // Fails the call with a TIMEOUT IOException; the warning is logged only when
                // setException returns true.
                IOException timeout = new IOException("TIMEOUT");
                if (((RpcCall) this.payload).setException(timeout)) {
                    Log.w("Rpc", "No response");
                }
                break;
            }
            case 3:
                // Worker loop: keeps taking tasks until awaitNextTask returns null, then exits.
                while (true) {
                    TaskScheduler scheduler = (TaskScheduler) this.payload;
                    ScheduledTask task;
                    // Only the dequeue runs under the scheduler lock; the task itself runs outside
                    // it.
                    synchronized (scheduler) {
                        task = scheduler.awaitNextTask();
                    }
                    if (task == null) {
                        return;
                    }
                    TaskGroup group = task.queue;
                    Intrinsics.checkNotNull(group);
                    TaskScheduler runner = (TaskScheduler) this.payload;
                    boolean isLoggable = TaskScheduler.logger.isLoggable(Level.FINE);
                    long nanoTime;
                    // Timing is captured only when FINE logging is on; otherwise the -1 is never
                    // read.
                    if (isLoggable) {
                        Trace backend = group.scheduler.backend;
                        nanoTime = System.nanoTime();
                        com.bumptech.glide.c_2.a(task, group, "starting");
                    } else {
                        nanoTime = -1L;
                    }
                    try {
                        TaskScheduler.runTask(runner, task);
                    } catch (Throwable th) {
                        // On failure this runnable is resubmitted to the executor before
                        // rethrowing, so the queue keeps being drained.
                        try {
                            ((ThreadPoolExecutor) runner.backend.target).execute(this);
                            throw th;
                        } finally {
                            if (isLoggable) {
                                Trace backend = group.scheduler.backend;
                                com.bumptech.glide.c_2.a(task, group, "failed a run in ".concat(com.bumptech.glide.c_2.g(System.nanoTime() - nanoTime)));
                            }
                        }
                    }
                    if (isLoggable) {
                        Trace backend = group.scheduler.backend;
                        com.bumptech.glide.c_2.a(task, group, "finished run in ".concat(com.bumptech.glide.c_2.g(System.nanoTime() - nanoTime)));
                    }
                }
            case 4: {
                GoogleApiAvailabilityTask googleApiAvailabilityTask = (GoogleApiAvailabilityTask) this.payload;
                AvailabilityCache availabilityCache = googleApiAvailabilityTask.availability;
                Context context = googleApiAvailabilityTask.context;
                availabilityCache.getClass();
                // getAndSet lets the cancel run at most once per process, even if several tasks
                // race.
                boolean alreadyCleared = NotificationFlag.cleared.getAndSet(true);
                if (!alreadyCleared) {
                    try {
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                        if (notificationManager != null) {
                            // Cancels the notification with this fixed id; a missing
                            // NotificationManager is skipped.
                            notificationManager.cancel(10436);
                        }
                    } catch (SecurityException e) {
                        // A SecurityException is logged and swallowed, so the task does not fail
                        // on it.
                        Log.d("GooglePlayServicesUtil", "Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.", e);
                    }
                }
                break;
            }
            case 5:
                ((GmsClient) this.payload).process();
                break;
            case 6: {
                // Disconnects the client held by the payload's target and names its class in the
                // reason.
                BaseClient baseClient = ((GmsClient) ((Trace) this.payload).target).client;
                baseClient.disconnect(baseClient.getClass().getName() + " disconnecting because it was signed out.");
                break;
            }
            case 7:
                ((zact) this.payload).R.b(new ConnectionStatus(4));
                break;
            case 8:
                throw null;
            case 9: {
                // Never returns: blocks on the reference queue and hands each dequeued reference
                // to cleanUp.
                ReferenceCleaner referenceCleaner = (ReferenceCleaner) this.payload;
                referenceCleaner.getClass();
                while (true) {
                    try {
                        while (true) {
                            referenceCleaner.cleanUp((PhantomRef) ((ReferenceQueue) referenceCleaner.queue).remove());
                        }
                    } catch (InterruptedException unused) {
                        // Re-sets the interrupt flag; the outer loop keeps the thread in the loop.
                        Thread.currentThread().interrupt();
                    }
                }
            }
            case 10: {
                AnimationHolder animationHolder = (AnimationHolder) this.payload;
                // State 1 is cancelled first and state 2 fades directly; any other state is left
                // untouched.
                int animationState = animationHolder.animationState;
                ValueAnimator valueAnimator = animationHolder.animator;
                if (animationState != 1) {
                    if (animationState != 2) {
                        break;
                    }
                } else {
                    valueAnimator.cancel();
                }
                // Moves to state 3 while fading from the current animated value to 0 over 500 ms.
                animationHolder.animationState = 3;
                valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                break;
            }
            case 11:
                ((StaggeredGridLayoutManager) this.payload).O0();
                break;
            case 12: {
                // The database read lock is held for the whole check and query and released in
                // finally.
                Lock liveInvalidatedLock = ((InvalidationHolder) this.payload).database.readWriteLock.readLock();
                Intrinsics.checkNotNullExpressionValue(liveInvalidatedLock, "readWriteLock.readLock()");
                liveInvalidatedLock.lock();
                Set invalidatedTableIds;
                refresh: {
                    try {
                        // Refreshes only when the tracker is initialized, the pending flag was set
                        // and no transaction is open. compareAndSet clears the flag, so only one
                        // run consumes it.
                        if (((InvalidationHolder) this.payload).ensureInitialized() && ((InvalidationHolder) this.payload).pendingRefresh.compareAndSet(true, false) && !((InvalidationHolder) this.payload).database.helper().writableDatabase().isInTransaction()) {
                            SupportDatabase writableDatabase = ((InvalidationHolder) this.payload).database.helper().writableDatabase();
                            // The query and cleanup share their own transaction; end() always runs
                            // and commits only after markSuccessful.
                            writableDatabase.begin();
                            try {
                                invalidatedTableIds = queryInvalidatedTableIds();
                                writableDatabase.markSuccessful();
                            } finally {
                                writableDatabase.end();
                            }
                            break refresh;
                        }
                    } catch (IllegalStateException e) {
                        // A closed database is logged and treated as having no invalidated tables.
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                        invalidatedTableIds = SetsKt.emptySet();
                        break refresh;
                    } catch (SQLiteException e2) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e2);
                        invalidatedTableIds = SetsKt.emptySet();
                        break refresh;
                    } finally {
                        liveInvalidatedLock.unlock();
                        ((InvalidationHolder) this.payload).getClass();
                    }
                    // Reached when a refresh condition fails: nothing is queried and no observer
                    // is notified.
                    return;
                }
                // Observers are notified only for a non-empty set, under the observer map lock.
                if (!invalidatedTableIds.isEmpty()) {
                    InvalidationHolder invalidationHolder = (InvalidationHolder) this.payload;
                    synchronized (invalidationHolder.observerMap) {
                        Iterator iterator = invalidationHolder.observerMap.iterator();
                        while (true) {
                            ObserverIterator observerIterator = (ObserverIterator) iterator;
                            if (!observerIterator.hasNext()) {
                                return;
                            }
                            ((TableObserver) ((Map.Entry) observerIterator.next()).getValue()).notifyInvalidated(invalidatedTableIds);
                        }
                    }
                }
                break;
            }
            case 13: {
                // Clicks the end icon, then jumps its drawables to their final state so no state
                // animation is shown.
                View endIconView = ((TextInputLayout) this.payload).findViewById(com.google.android.material.R.id.text_input_end_icon);
                endIconView.performClick();
                endIconView.jumpDrawablesToCurrentState();
                break;
            }
            case 14:
                ((ScrollListener) this.payload).dispatch();
                break;
            case 15: {
                EdgeEffectHelper edgeEffectHelper = (EdgeEffectHelper) this.payload;
                // Runs only while animating. The first frame after a reset restarts the scroller
                // clock with a ramp value of 0.5.
                if (edgeEffectHelper.animating) {
                    boolean needsReset = edgeEffectHelper.needsReset;
                    ScrollerState scrollerState = edgeEffectHelper.scroller;
                    if (needsReset) {
                        edgeEffectHelper.needsReset = false;
                        long startTime = scrollerState.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scrollerState.stopTime = -1L;
                        scrollerState.lastDeltaTime = startTime;
                        scrollerState.rampValue = 0.5f;
                    }
                    // Stops once the ramp-down time after stopTime has passed, or when
                    // shouldAnimate returns false.
                    if (scrollerState.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scrollerState.stopTime + scrollerState.rampDownDuration || !edgeEffectHelper.shouldAnimate()) {
                        edgeEffectHelper.animating = false;
                    } else {
                        boolean needsCancel = edgeEffectHelper.needsCancel;
                        View targetView = edgeEffectHelper.target;
                        // Sends a single ACTION_CANCEL (action 3) to the target, only once per
                        // cancel request.
                        if (needsCancel) {
                            edgeEffectHelper.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            targetView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // A lastDeltaTime of 0 means the scroller was never started.
                        if (scrollerState.lastDeltaTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float value = scrollerState.valueAt(currentAnimationTimeMillis);
                        long elapsed = currentAnimationTimeMillis - scrollerState.lastDeltaTime;
                        scrollerState.lastDeltaTime = currentAnimationTimeMillis;
                        // The speed weight 4v(1-v) peaks at 1 when v is 0.5. Example: 16 ms
                        // elapsed, v 0.5 and scrollFactor 2 give 32 px, truncated to int.
                        int scrollAmount = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scrollerState.scrollFactor);
                        edgeEffectHelper.listView.scrollListBy(scrollAmount);
                        WeakHashMap weakHashMap = ViewHelpers.viewMap;
                        // Reposts itself each animation frame until a stop condition clears
                        // animating.
                        targetView.postOnAnimation(this);
                    }
                }
                break;
            }
            case 16: {
                DialogFragment dialogFragment = (DialogFragment) this.payload;
                if (dialogFragment.getDialog() != null) dialogFragment.onDismiss(dialogFragment.getDialog());
                break;
            }
            case 17: {
                Fragment fragment = (Fragment) this.payload;
                if (fragment.w0 != null) {
                    fragment.f().getClass();
                }
                break;
            }
            case 18:
                ((FragmentManager) this.payload).executePendingTransactions();
                break;
            case 19: {
                Object pendingData;
                synchronized (((LiveData) this.payload).a) {
                    // Takes the pending value and resets the field under the lock, then delivers
                    // it outside the lock.
                    pendingData = ((LiveData) this.payload).f;
                    ((LiveData) this.payload).f = LiveData.k;
                }
                ((LiveData) this.payload).h(pendingData);
                break;
            }
            case 20: {
                com.bumptech.glide.RequestManager requestManager = (com.bumptech.glide.RequestManager) this.payload;
                requestManager.N.j(requestManager);
                break;
            }
            case 21:
                ((MethodChannel.Result) ((MessageActionsController) this.payload).reply).notImplemented();
                break;
            case 22: {
                com.belvovia.plugin.DeleteRunnable plugin = (com.belvovia.plugin.DeleteRunnable) this.payload;
                // Applies the plugin's config only when both the config and the application
                // manager exist.
                if (plugin.config != null && ZohoLiveChat.getApplicationManager() != null) {
                    ActivityHolder applicationManager = ZohoLiveChat.getApplicationManager();
                    PluginConfig applicationConfig = plugin.config;
                    applicationManager.getClass();
                    ActivityHolder.pendingConfig = applicationConfig;
                    LauncherManager.refreshLauncherState(false);
                }
                break;
            }
            case 23: {
                // Fires the listener registered for this key at most once, then removes it.
                Hashtable listeners = com.belvovia.plugin.DeleteRunnable.customActionListeners;
                String str = (String) this.payload;
                SalesIQCustomActionListener salesIQCustomActionListener = (SalesIQCustomActionListener) listeners.get(str);
                if (salesIQCustomActionListener != null) {
                    salesIQCustomActionListener.onSuccess();
                }
                if (listeners != null) {
                    listeners.remove(str);
                }
                break;
            }
            case 24: {
                com.belvovia.plugin.InitCallback initCallback = (com.belvovia.plugin.InitCallback) this.payload;
                MethodChannel.Result channelResult = initCallback.result;
                boolean[] called = initCallback.called;
                // called[0] guards the reply, so success is sent only once even if this runs
                // again.
                if (!called[0]) {
                    called[0] = true;
                    channelResult.success("InitSuccess");
                }
                break;
            }
            case 25: {
                PhoneInputHolder phoneInputHolder = (PhoneInputHolder) this.payload;
                // Takes focus before showing the keyboard for this field.
                phoneInputHolder.phoneEditText.requestFocus();
                LiveChatUtil.showKeyboard(phoneInputHolder.phoneEditText);
                break;
            }
            case 26: {
                EmailInputHolder emailInputHolder = (EmailInputHolder) this.payload;
                // Takes focus before showing the keyboard for this field.
                emailInputHolder.emailEditText.requestFocus();
                LiveChatUtil.showKeyboard(emailInputHolder.emailEditText);
                break;
            }
            case 27:
                ((ScrollCallback) this.payload).setPosition(0);
                break;
            case 28:
                ((MethodChannel.Result) this.payload).notImplemented();
                break;
            default: {
                // Default branch, also used for taskId 29: handles a tap on a link span.
                MapFragmentState spanClickState = (MapFragmentState) this.payload;
                HighlightHelper highlightHelper = (HighlightHelper) spanClickState.helper;
                highlightHelper.pressed = true;
                TextView textView = (TextView) spanClickState.textView;
                textView.performHapticFeedback(0);
                highlightHelper.clearHighlight(textView);
                ClickableSpanInfo clickableSpanInfo = ClickableSpanInfo.of(textView, (ClickableSpan) spanClickState.span);
                // Without a link handler the span's own onClick runs; otherwise the link text is
                // copied instead.
                if (highlightHelper.linkHandler == null) {
                    ((ClickableSpan) clickableSpanInfo.span).onClick(textView);
                } else {
                    MessageContentRenderer messageContentRenderer = (MessageContentRenderer) highlightHelper.linkHandler.renderer;
                    String url = (String) clickableSpanInfo.url;
                    Intrinsics.checkNotNullParameter(url, "url");
                    // Strips the mailto: and tel: prefixes in that order. Example: tel:555 becomes
                    // 555.
                    for (String prefix : (List<String>) ArraysKt.asList(new String[]{"mailto:", "tel:"})) {
                        if (StringsKt.startsWith(url, prefix, false)) {
                            url = StringsKt.removePrefix(url, prefix);
                        }
                    }
                    // Copies only when a renderer exists and the stripped url is non-empty, so an
                    // input of just tel: copies nothing.
                    if ((messageContentRenderer != null ? url.length() > 0 ? messageContentRenderer : null : null) != null) {
                        LiveChatUtil.copyText(url);
                    }
                }
                break;
            }
        }
    }
}
