/*
 * Performs one of many unrelated deferred actions on payload, chosen by taskId. Cases 0 and 15
 * repost this same instance with postOnAnimation so that it runs again on the next frame while
 * scrolling continues. Cases 3 and 9 keep looping on the calling thread until there is no more
 * work or they are interrupted. Case 12 carries out Room's invalidation refresh, using
 * queryInvalidatedTableIds to read and clear the modification log inside a transaction. Any
 * unmatched taskId, including the 29 set by the no-argument constructor, runs the default
 * span-click handler.
 */
package app.tasks2;

import androidx.core.view.ViewCompat;
import app.util.Reflection;
import app.listeners.ActivityHolder;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.services.MessageActionsController;

import playservices.ClientBuilder;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.api.internal.zaaw;


import androidx.room.InvalidationTracker;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteDatabase;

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
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.core.widget.ListViewAutoScrollHelper;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.gms.common.api.internal.zact;
import com.google.android.material.textfield.TextInputLayout;
import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.listeners.SalesIQCustomActionListener;
import com.zoho.livechat.android.utils.LiveChatUtil;

import app.chat.message.MessageContentRenderer;
import chat.ui.EmailInputHolder;
import chat.ui.PhoneInputHolder;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.ConnectionResult;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.concurrent.TaskLoggerKt;

import com.google.android.gms.common.internal.BaseGmsClient;

import com.google.android.gms.common.api.Api;

import helpers.ClickableSpanInfo;

import textviews.HighlightHelper;

import com.google.android.gms.tasks.TaskCompletionSource;

import androidx.sqlite.db.SimpleSQLiteQuery;

import kotlin.text.StringsKt;

import pluginconfig.PluginConfig;

import spans.MapFragmentState;

import callbacks.PendingCallback;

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

public final class TaskRunnable implements Runnable {
    // Selects which action run() performs on the payload.
    public final int taskId;
    /**
     * Not final and left null by the no-argument constructor, so it has to be set before run().
     * Each case casts it to its own expected type, so a taskId paired with the wrong payload fails
     * with ClassCastException when run.
     */
    public Object payload;

    /**
     * Used for the default case: 29 matches no listed case, so run() treats payload as a
     * MapFragmentState.
     */
    public TaskRunnable() {
        this.taskId = 29;
    }

    /**
     * The general form; taskId picks the case in run(), for example 0 expects an ItemTouchHelper
     * and 3 a TaskRunner.
     */
    public TaskRunnable(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    /**
     * Sets up task 8 with the callback as payload; the builder argument is not stored.
     */
    public TaskRunnable(ClientBuilder builder, PendingCallback callback) {
        this.taskId = 8;
        this.payload = callback;
    }

    /**
     * Reads column 0 of every room_table_modification_log row with invalidated = 1 into a set and,
     * when the set is non-empty, executes the tracker's cleanup statement through
     * executeUpdateDelete. The cursor is closed on both paths: closeFinally when reading throws,
     * close() after a full read. Case 12 calls this inside a non-exclusive transaction on the
     * writable database, so the read and the cleanup commit or roll back together. With no
     * invalidated rows it returns an empty set and issues no update.
     */
    public Set queryInvalidatedTableIds() {
        InvalidationTracker tracker = (InvalidationTracker) payload;
        Set invalidatedTableIds = SetsKt.createSetBuilder();
        Cursor cursor = tracker.getDatabase$room_runtime_release().query(new SimpleSQLiteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"));
        try {
            while (cursor.moveToNext()) {
                invalidatedTableIds.add(cursor.getInt(0));
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                kotlin.io.CloseableKt.closeFinally(cursor, th);
            }
        }
        cursor.close();
        Set tableIds = SetsKt.build(invalidatedTableIds);
        if (!tableIds.isEmpty()) {
            // A missing cleanup statement is reported as IllegalStateException, which case 12
            // catches, logs, and treats as no invalidated tables.
            if (tracker.getCleanupStatement$room_runtime_release() == null) {
                throw new IllegalStateException("Required value was null.");
            }
            SupportSQLiteStatement session = tracker.getCleanupStatement$room_runtime_release();
            if (session == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            session.executeUpdateDelete();
        }
        return tableIds;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                // One auto-scroll step while ItemTouchHelper drags an item. It measures how far
                // the dragged view reaches past the RecyclerView's padded edges on each scrollable
                // axis. The callback's interpolateOutOfBoundsScroll turns each overshoot, plus the
                // time since scrolling began, into a scroll amount. The step then scrolls and
                // posts itself for the next animation frame. Nothing happens when no item is
                // selected.
                ItemTouchHelper attachmentHelper = (ItemTouchHelper) this.payload;
                if (androidx.recyclerview.widget.TasksTwoAccess.mSelected(attachmentHelper) != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long scrollStartTime = androidx.recyclerview.widget.TasksTwoAccess.mDragScrollStartTimeInMs(attachmentHelper);
                    // Long.MIN_VALUE marks that no auto-scroll is under way, giving elapsed 0;
                    // otherwise, with a start of 1000 and now 1250, elapsed is 250 ms.
                    long elapsed = scrollStartTime != Long.MIN_VALUE ? currentTimeMillis - scrollStartTime : 0L;
                    RecyclerView.LayoutManager layoutManager = androidx.recyclerview.widget.TasksTwoAccess.mRecyclerView(attachmentHelper).getLayoutManager();
                    // The scratch rect is made once and then reused to receive the dragged view's
                    // item decoration insets.
                    if (androidx.recyclerview.widget.TasksTwoAccess.mTmpRect(attachmentHelper) == null) {
                        androidx.recyclerview.widget.TasksTwoAccess.mTmpRect(attachmentHelper, new Rect());
                    }
                    layoutManager.calculateItemDecorationsForChild(androidx.recyclerview.widget.TasksTwoAccess.mSelected(attachmentHelper).itemView, androidx.recyclerview.widget.TasksTwoAccess.mTmpRect(attachmentHelper));
                    int fullWidth;
                    if (layoutManager.canScrollHorizontally()) {
                        // left is the dragged view's current x, its start x plus the drag offset.
                        // Dragging left keeps a negative overshoot past the left padding, and
                        // dragging right yields how far the right edge passes the right padding,
                        // or 0. Example: start x 5, dx -20, left inset 0 and left padding 10 give
                        // left -15 and fullWidth -25, a leftward scroll.
                        int left = (int) (androidx.recyclerview.widget.TasksTwoAccess.mSelectedStartX(attachmentHelper) + androidx.recyclerview.widget.TasksTwoAccess.mDx(attachmentHelper));
                        fullWidth = left - androidx.recyclerview.widget.TasksTwoAccess.mTmpRect(attachmentHelper).left - androidx.recyclerview.widget.TasksTwoAccess.mRecyclerView(attachmentHelper).getPaddingLeft();
                        float dx = androidx.recyclerview.widget.TasksTwoAccess.mDx(attachmentHelper);
                        // Entered unless the drag is leftward with a real left overshoot; a
                        // leftward drag still inside the padding therefore ends with 0.
                        if (!(dx < 0.0f) || fullWidth >= 0) {
                            if (!(dx > 0.0f)) {
                                fullWidth = 0;
                            } else {
                                fullWidth = androidx.recyclerview.widget.TasksTwoAccess.mSelected(attachmentHelper).itemView.getWidth() + left + androidx.recyclerview.widget.TasksTwoAccess.mTmpRect(attachmentHelper).right - (androidx.recyclerview.widget.TasksTwoAccess.mRecyclerView(attachmentHelper).getWidth() - androidx.recyclerview.widget.TasksTwoAccess.mRecyclerView(attachmentHelper).getPaddingRight());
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
                        // The vertical axis follows the same rule: a negative topOffset when
                        // dragging up past the top padding, a positive bottom overshoot when
                        // dragging down, otherwise 0.
                        int top = (int) (androidx.recyclerview.widget.TasksTwoAccess.mSelectedStartY(attachmentHelper) + androidx.recyclerview.widget.TasksTwoAccess.mDy(attachmentHelper));
                        int topOffset = top - androidx.recyclerview.widget.TasksTwoAccess.mTmpRect(attachmentHelper).top - androidx.recyclerview.widget.TasksTwoAccess.mRecyclerView(attachmentHelper).getPaddingTop();
                        float dy = androidx.recyclerview.widget.TasksTwoAccess.mDy(attachmentHelper);
                        if (dy < 0.0f && topOffset < 0) {
                            topDiff = topOffset;
                        } else if (dy > 0.0f) {
                            int bottomOffset = androidx.recyclerview.widget.TasksTwoAccess.mSelected(attachmentHelper).itemView.getHeight() + top + androidx.recyclerview.widget.TasksTwoAccess.mTmpRect(attachmentHelper).bottom - (androidx.recyclerview.widget.TasksTwoAccess.mRecyclerView(attachmentHelper).getHeight() - androidx.recyclerview.widget.TasksTwoAccess.mRecyclerView(attachmentHelper).getPaddingBottom());
                            if (bottomOffset > 0) {
                                topDiff = bottomOffset;
                            }
                        }
                    }
                    // Only a non-zero overshoot goes to the callback, which receives the view
                    // size, the list size and elapsed time and returns the distance to scroll this
                    // frame.
                    if (fullWidth != 0) {
                        RecyclerView recyclerView = androidx.recyclerview.widget.TasksTwoAccess.mRecyclerView(attachmentHelper);
                        int width = androidx.recyclerview.widget.TasksTwoAccess.mSelected(attachmentHelper).itemView.getWidth();
                        int totalWidth = androidx.recyclerview.widget.TasksTwoAccess.mRecyclerView(attachmentHelper).getWidth();
                        fullWidth = androidx.recyclerview.widget.TasksTwoAccess.mCallback(attachmentHelper).interpolateOutOfBoundsScroll(recyclerView, width, fullWidth, totalWidth, elapsed);
                    }
                    if (topDiff != 0) {
                        RecyclerView recyclerView = androidx.recyclerview.widget.TasksTwoAccess.mRecyclerView(attachmentHelper);
                        int height = androidx.recyclerview.widget.TasksTwoAccess.mSelected(attachmentHelper).itemView.getHeight();
                        int totalHeight = androidx.recyclerview.widget.TasksTwoAccess.mRecyclerView(attachmentHelper).getHeight();
                        topDiff = androidx.recyclerview.widget.TasksTwoAccess.mCallback(attachmentHelper).interpolateOutOfBoundsScroll(recyclerView, height, topDiff, totalHeight, elapsed);
                    }
                    // With nothing to scroll, the start time is reset so the next drag starts
                    // timing from zero; otherwise it is set only on the first scrolling frame, so
                    // elapsed keeps growing while scrolling continues.
                    if (fullWidth == 0 && topDiff == 0) {
                        androidx.recyclerview.widget.TasksTwoAccess.mDragScrollStartTimeInMs(attachmentHelper, Long.MIN_VALUE);
                    } else {
                        if (androidx.recyclerview.widget.TasksTwoAccess.mDragScrollStartTimeInMs(attachmentHelper) == Long.MIN_VALUE) {
                            androidx.recyclerview.widget.TasksTwoAccess.mDragScrollStartTimeInMs(attachmentHelper, currentTimeMillis);
                        }
                        androidx.recyclerview.widget.TasksTwoAccess.mRecyclerView(attachmentHelper).scrollBy(fullWidth, topDiff);
                        RecyclerView.ViewHolder baseViewHolder = androidx.recyclerview.widget.TasksTwoAccess.mSelected(attachmentHelper);
                        // After the scroll the dragged holder may sit over another position, so
                        // moveIfNecessary runs for it.
                        if (baseViewHolder != null) {
                            androidx.recyclerview.widget.TasksTwoAccess.moveIfNecessary(attachmentHelper, baseViewHolder);
                        }
                        // The helper's queued scroll runnable is removed before this task is
                        // posted to run again on the next animation frame.
                        androidx.recyclerview.widget.TasksTwoAccess.mRecyclerView(attachmentHelper).removeCallbacks(androidx.recyclerview.widget.TasksTwoAccess.mScrollRunnable(attachmentHelper));
                        View view = androidx.recyclerview.widget.TasksTwoAccess.mRecyclerView(attachmentHelper);
                        WeakHashMap weakHashMap = (WeakHashMap) Reflection.get(ViewCompat.class, "sViewPropertyAnimatorMap", null);
                        view.postOnAnimation(this);
                    }
                }
                break;
            }
            case 1: {
                Object hideTask = this.payload;
                // The holder is marked not recyclable before its animator starts, so RecyclerView
                // does not reuse the holder's view while the animation runs.
                androidx.recyclerview.widget.TasksTwoAccess.mViewHolder(hideTask).setIsRecyclable(false);
                androidx.recyclerview.widget.TasksTwoAccess.mValueAnimator(hideTask).start();
                break;
            }
            case 2: {
                IOException timeout = new IOException("TIMEOUT");
                // trySetException returns false when the task has already finished, so the warning
                // is logged only when this timeout actually failed the call.
                if (((TaskCompletionSource) this.payload).trySetException(timeout)) {
                    Log.w("Rpc", "No response");
                }
                break;
            }
            case 3:
                // Worker loop for an OkHttp TaskRunner. It takes the next task under the runner's
                // monitor, runs it, and returns when awaitTaskToRun yields null. Timing and the
                // starting, finished and failed logs happen only when the runner's logger allows
                // FINE; a nanoTime of -1 means the run is not timed.
                while (true) {
                    TaskRunner scheduler = (TaskRunner) this.payload;
                    Task task;
                    synchronized (scheduler) {
                        task = scheduler.awaitTaskToRun();
                    }
                    if (task == null) {
                        return;
                    }
                    TaskQueue group = task.getQueue$okhttp();
                    // checkNotNull makes a task without a queue fail here instead of later in the
                    // loop.
                    Intrinsics.checkNotNull(group);
                    TaskRunner runner = (TaskRunner) this.payload;
                    boolean isLoggable = TaskRunner.Companion.getLogger().isLoggable(Level.FINE);
                    long nanoTime;
                    if (isLoggable) {
                        TaskRunner.Backend backend = group.getTaskRunner$okhttp().getBackend();
                        nanoTime = System.nanoTime();
                        TaskLoggerKt.taskLog(task, group, () -> "starting");
                    } else {
                        nanoTime = -1L;
                    }
                    try {
                        Reflection.call(TaskRunner.class, "runTask", new Class<?>[] {Task.class}, runner, task);
                    } catch (Throwable th) {
                        // When a task throws, this same runnable is handed back to the backend
                        // before the error is rethrown, so another thread carries on draining
                        // tasks while this one ends with the error. The failure and its duration
                        // are logged on the way out when FINE is enabled.
                        try {
                            runner.getBackend().execute(this);
                            throw th;
                        } finally {
                            if (isLoggable) {
                                TaskRunner.Backend backend = group.getTaskRunner$okhttp().getBackend();
                                TaskLoggerKt.taskLog(task, group, () -> "failed a run in ".concat(TaskLoggerKt.formatDuration(System.nanoTime() - nanoTime)));
                            }
                        }
                    }
                    if (isLoggable) {
                        TaskRunner.Backend backend = group.getTaskRunner$okhttp().getBackend();
                        TaskLoggerKt.taskLog(task, group, () -> "finished run in ".concat(TaskLoggerKt.formatDuration(System.nanoTime() - nanoTime)));
                    }
                }
            case 4: {
                // Cancels a Google Play services availability error notification at most once
                // while the shared flag stays set: getAndSet(true) lets only the first caller
                // through. The notification service may be absent, and a SecurityException from it
                // is logged at debug level and swallowed.
                zaaw googleApiAvailabilityTask = (zaaw) this.payload;
                GoogleApiAvailabilityLight availabilityCache = com.google.android.gms.common.api.internal.TasksTwoAccess.zad(googleApiAvailabilityTask);
                Context context = com.google.android.gms.common.api.internal.TasksTwoAccess.zac(googleApiAvailabilityTask);
                availabilityCache.getClass();
                boolean alreadyCleared = com.google.android.gms.common.TasksTwoAccess.sCanceledAvailabilityNotification().getAndSet(true);
                if (!alreadyCleared) {
                    try {
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
                        if (notificationManager != null) {
                            notificationManager.cancel(10436);
                        }
                    } catch (SecurityException e) {
                        Log.d("GooglePlayServicesUtil", "Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.", e);
                    }
                }
                break;
            }
            case 5:
                com.google.android.gms.common.api.internal.TasksTwoAccess.zaH((zabq) this.payload);
                break;
            case 6: {
                // Disconnects the client tied to the sign-out callbacks, with a reason that names
                // the client's class.
                Api.Client baseClient = com.google.android.gms.common.api.internal.TasksTwoAccess.zaa((BaseGmsClient.SignOutCallbacks) this.payload).zaf();
                baseClient.disconnect(baseClient.getClass().getName() + " disconnecting because it was signed out.");
                break;
            }
            case 7:
                com.google.android.gms.common.api.internal.TasksTwoAccess.zah((zact) this.payload).zae(new ConnectionResult(4));
                break;
            case 8:
                throw null;
            case 9: {
                // Blocks on the reference queue and hands each dequeued reference to cleanUp
                // until the thread is interrupted.
                Object referenceCleaner = this.payload;
                // Dereferencing payload first makes a null payload fail here, before the blocking
                // loop starts.
                referenceCleaner.getClass();
                while (true) {
                    try {
                        while (true) {
                            com.bumptech.glide.load.engine.TasksTwoAccess.cleanupActiveReference(referenceCleaner, ((ReferenceQueue) com.bumptech.glide.load.engine.TasksTwoAccess.resourceReferenceQueue(referenceCleaner)).remove());
                        }
                    } catch (InterruptedException unused) {
                        // Re-sets the interrupt flag and leaves the loop.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            case 10: {
                Object animationHolder = this.payload;
                // Starts a hide animation. State 1 cancels the running animator first, state 2
                // proceeds directly, and any other state leaves everything as it is. The animator
                // then moves to state 3 and runs from its current value to 0 over 500 ms, for
                // example from 0.6 down to 0.
                int animationState = androidx.recyclerview.widget.TasksTwoAccess.mAnimationState(animationHolder);
                ValueAnimator valueAnimator = androidx.recyclerview.widget.TasksTwoAccess.mShowHideAnimator(animationHolder);
                if (animationState != 1) {
                    if (animationState != 2) {
                        break;
                    }
                } else {
                    valueAnimator.cancel();
                }
                androidx.recyclerview.widget.TasksTwoAccess.mAnimationState(animationHolder, 3);
                // getAnimatedValue is cast to Float, so this animator must be a float animator.
                valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                break;
            }
            case 11:
                androidx.recyclerview.widget.TasksTwoAccess.checkForGaps((StaggeredGridLayoutManager) this.payload);
                break;
            case 12: {
                // Room invalidation refresh that holds the database's close lock throughout. It
                // reads only when the tracker is initialized, a refresh is pending, and the
                // writable database is not already in a transaction. Invalidated ids are read and
                // cleared in a non-exclusive transaction, then every registered observer is told
                // which tables changed.
                Lock liveInvalidatedLock = ((InvalidationTracker) this.payload).getDatabase$room_runtime_release().getCloseLock$room_runtime_release();
                Intrinsics.checkNotNullExpressionValue(liveInvalidatedLock, "readWriteLock.readLock()");
                liveInvalidatedLock.lock();
                Set invalidatedTableIds;
                refresh: {
                    try {
                        // compareAndSet(true, false) lets only one run consume each pending
                        // request. If any condition fails, control drops out of the try, the lock
                        // is released, and the method returns without notifying.
                        if (((InvalidationTracker) this.payload).ensureInitialization$room_runtime_release() && ((InvalidationTracker) this.payload).getPendingRefresh().compareAndSet(true, false) && !((InvalidationTracker) this.payload).getDatabase$room_runtime_release().getOpenHelper().getWritableDatabase().inTransaction()) {
                            SupportSQLiteDatabase writableDatabase = ((InvalidationTracker) this.payload).getDatabase$room_runtime_release().getOpenHelper().getWritableDatabase();
                            writableDatabase.beginTransactionNonExclusive();
                            try {
                                invalidatedTableIds = queryInvalidatedTableIds();
                                writableDatabase.setTransactionSuccessful();
                            } finally {
                                writableDatabase.endTransaction();
                            }
                            break refresh;
                        }
                    } catch (IllegalStateException e) {
                        // A closed database surfaces as IllegalStateException or SQLiteException;
                        // either one is logged and treated as an empty set, which skips
                        // notification below.
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                        invalidatedTableIds = SetsKt.emptySet();
                        break refresh;
                    } catch (SQLiteException e2) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e2);
                        invalidatedTableIds = SetsKt.emptySet();
                        break refresh;
                    } finally {
                        // Runs on every path, including the early return, so the close lock is
                        // always released.
                        liveInvalidatedLock.unlock();
                        ((InvalidationTracker) this.payload).getClass();
                    }
                    return;
                }
                // Observers are notified only when some table changed, and the loop holds the
                // observer map's monitor while iterating; it returns once every observer has been
                // notified.
                if (!invalidatedTableIds.isEmpty()) {
                    InvalidationTracker invalidationHolder = (InvalidationTracker) this.payload;
                    synchronized (invalidationHolder.getObserverMap$room_runtime_release()) {
                        Iterator iterator = invalidationHolder.getObserverMap$room_runtime_release().iterator();
                        while (true) {
                            Iterator observerIterator = iterator;
                            if (!observerIterator.hasNext()) {
                                return;
                            }
                            ((InvalidationTracker.ObserverWrapper) ((Map.Entry) observerIterator.next()).getValue()).notifyByTableInvalidStatus$room_runtime_release(invalidatedTableIds);
                        }
                    }
                }
                break;
            }
            case 13: {
                // Clicks the text field's end icon programmatically, then jumps its drawables to
                // their current state so the icon shows the result without a state-change
                // transition.
                View endIconView = ((TextInputLayout) this.payload).findViewById(com.google.android.material.R.id.text_input_end_icon);
                endIconView.performClick();
                endIconView.jumpDrawablesToCurrentState();
                break;
            }
            case 14:
                ((ScrollListener) this.payload).dispatch();
                break;
            case 15: {
                // One frame of edge auto-scroll for a list. When a reset is pending, it restarts
                // the scroller clock, with a stop time of -1 meaning no stop is requested and a
                // stop value of 0.5. Scrolling ends once a requested stop time plus the ramp-down
                // has passed, or when shouldAnimate returns false. Otherwise it cancels the
                // target's own touch handling once, scrolls by a time-based delta, and reposts
                // itself.
                ListViewAutoScrollHelper edgeEffectHelper = (ListViewAutoScrollHelper) this.payload;
                if (androidx.core.widget.TasksTwoAccess.mAnimating(edgeEffectHelper)) {
                    boolean needsReset = androidx.core.widget.TasksTwoAccess.mNeedsReset(edgeEffectHelper);
                    Object scrollerState = androidx.core.widget.TasksTwoAccess.mScroller(edgeEffectHelper);
                    if (needsReset) {
                        androidx.core.widget.TasksTwoAccess.mNeedsReset(edgeEffectHelper, false);
                        long startTime = androidx.core.widget.TasksTwoAccess.mStartTime(scrollerState, AnimationUtils.currentAnimationTimeMillis());
                        androidx.core.widget.TasksTwoAccess.mStopTime(scrollerState, -1L);
                        androidx.core.widget.TasksTwoAccess.mDeltaTime(scrollerState, startTime);
                        androidx.core.widget.TasksTwoAccess.mStopValue(scrollerState, 0.5f);
                    }
                    // A stop time of -1 never passes the > 0 test, so until a stop is requested
                    // only shouldAnimate can end the animation.
                    if (androidx.core.widget.TasksTwoAccess.mStopTime(scrollerState) > 0L && AnimationUtils.currentAnimationTimeMillis() > androidx.core.widget.TasksTwoAccess.mStopTime(scrollerState) + androidx.core.widget.TasksTwoAccess.mEffectiveRampDown(scrollerState) || !androidx.core.widget.TasksTwoAccess.shouldAnimate(edgeEffectHelper)) {
                        androidx.core.widget.TasksTwoAccess.mAnimating(edgeEffectHelper, false);
                    } else {
                        boolean needsCancel = androidx.core.widget.TasksTwoAccess.mNeedsCancel(edgeEffectHelper);
                        View targetView = androidx.core.widget.TasksTwoAccess.mTarget(edgeEffectHelper);
                        if (needsCancel) {
                            androidx.core.widget.TasksTwoAccess.mNeedsCancel(edgeEffectHelper, false);
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // Action 3 is MotionEvent.ACTION_CANCEL; sending it once ends the
                            // target's current touch gesture before auto-scrolling takes over.
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            targetView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // A zero delta time means the scroller was never started; the reset branch
                        // above sets it to the start time.
                        if (androidx.core.widget.TasksTwoAccess.mDeltaTime(scrollerState) == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float value = androidx.core.widget.TasksTwoAccess.getValueAt(scrollerState, currentAnimationTimeMillis);
                        long elapsed = currentAnimationTimeMillis - androidx.core.widget.TasksTwoAccess.mDeltaTime(scrollerState);
                        androidx.core.widget.TasksTwoAccess.mDeltaTime(scrollerState, currentAnimationTimeMillis);
                        // value * 4 - 4 * value² equals 4v(1 - v), which peaks at 1 when v is 0.5,
                        // so the step is elapsed ms times that factor times the target Y velocity;
                        // for example, elapsed 16, value 0.5 and velocity 2 give 32.
                        int scrollAmount = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * androidx.core.widget.TasksTwoAccess.mTargetVelocityY(scrollerState));
                        edgeEffectHelper.scrollTargetBy(0, scrollAmount);
                        WeakHashMap weakHashMap = (WeakHashMap) Reflection.get(ViewCompat.class, "sViewPropertyAnimatorMap", null);
                        targetView.postOnAnimation(this);
                    }
                }
                break;
            }
            case 16: {
                DialogFragment dialogFragment = (DialogFragment) this.payload;
                // onDismiss is delivered only when a dialog exists, and it receives that same
                // dialog.
                if (dialogFragment.getDialog() != null) dialogFragment.onDismiss(dialogFragment.getDialog());
                break;
            }
            case 17: {
                Fragment fragment = (Fragment) this.payload;
                if (androidx.fragment.app.TasksTwoAccess.mAnimationInfo(fragment) != null) {
                    androidx.fragment.app.TasksTwoAccess.ensureAnimationInfo(fragment).getClass();
                }
                break;
            }
            // Runs the manager's queued fragment transactions right away on the calling thread.
            case 18:
                ((FragmentManager) this.payload).executePendingTransactions();
                break;
            case 19: {
                Object pendingData;
                // The pending value is taken and replaced with the NOT_SET marker under mDataLock,
                // and setValue runs after the lock is released. The lock is therefore held only
                // for the swap, and a post arriving afterwards starts a new pending value.
                synchronized (androidx.lifecycle.TasksTwoAccess.mDataLock((LiveData) this.payload)) {
                    pendingData = androidx.lifecycle.TasksTwoAccess.mPendingData((LiveData) this.payload);
                    androidx.lifecycle.TasksTwoAccess.mPendingData((LiveData) this.payload, androidx.lifecycle.TasksTwoAccess.NOT_SET());
                }
                androidx.lifecycle.TasksTwoAccess.setValue((LiveData) this.payload, pendingData);
                break;
            }
            case 20: {
                com.bumptech.glide.RequestManager requestManager = (com.bumptech.glide.RequestManager) this.payload;
                // Registers the request manager with its own lifecycle so it receives that
                // lifecycle's callbacks.
                com.bumptech.glide.TasksTwoAccess.lifecycle(requestManager).addListener(requestManager);
                break;
            }
            // Replies to the Flutter method call held by the controller with notImplemented.
            case 21:
                ((MethodChannel.Result) ((MessageActionsController) this.payload).reply).notImplemented();
                break;
            case 22: {
                com.belvovia.plugin.DeleteRunnable plugin = (com.belvovia.plugin.DeleteRunnable) this.payload;
                // Applies the plugin's saved config only when both the config and the application
                // manager exist. The config is stored in ActivityHolder's static pendingConfig and
                // the launcher state is refreshed; otherwise nothing happens.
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
                Hashtable listeners = com.belvovia.plugin.DeleteRunnable.customActionListeners;
                String str = (String) this.payload;
                // Notifies and then removes the custom action listener registered under the
                // payload string, so each registration fires at most once through this path.
                // Hashtable rejects null keys, so payload must not be null.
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
                // The shared one-element array acts as a one-shot flag: whichever run sees it
                // false first answers the Flutter call with InitSuccess, and later runs holding
                // the same array do nothing.
                if (!called[0]) {
                    called[0] = true;
                    channelResult.success("InitSuccess");
                }
                break;
            }
            case 25: {
                PhoneInputHolder phoneInputHolder = (PhoneInputHolder) this.payload;
                // Focuses the phone field before asking LiveChatUtil to show the keyboard for it.
                phoneInputHolder.phoneEditText.requestFocus();
                LiveChatUtil.showKeyboard(phoneInputHolder.phoneEditText);
                break;
            }
            case 26: {
                EmailInputHolder emailInputHolder = (EmailInputHolder) this.payload;
                // Same as case 25, for the email field.
                emailInputHolder.emailEditText.requestFocus();
                LiveChatUtil.showKeyboard(emailInputHolder.emailEditText);
                break;
            }
            case 27:
                // Sets the drag helper's state to 0, ViewDragHelper's idle state.
                androidx.customview.widget.TasksTwoAccess.setDragState((ViewDragHelper) this.payload, 0);
                break;
            case 28:
                ((MethodChannel.Result) this.payload).notImplemented();
                break;
            default: {
                // Handles a press on a clickable span in a text view. It marks the helper pressed,
                // gives haptic feedback and clears the highlight. It then clicks the span directly
                // when no link handler is set, or copies the span's URL when there is one.
                MapFragmentState spanClickState = (MapFragmentState) this.payload;
                HighlightHelper highlightHelper = (HighlightHelper) spanClickState.helper;
                highlightHelper.pressed = true;
                TextView textView = (TextView) spanClickState.textView;
                textView.performHapticFeedback(0);
                highlightHelper.clearHighlight(textView);
                ClickableSpanInfo clickableSpanInfo = ClickableSpanInfo.of(textView, (ClickableSpan) spanClickState.span);
                if (highlightHelper.linkHandler == null) {
                    ((ClickableSpan) clickableSpanInfo.span).onClick(textView);
                } else {
                    MessageContentRenderer messageContentRenderer = (MessageContentRenderer) highlightHelper.linkHandler.renderer;
                    String url = (String) clickableSpanInfo.url;
                    Intrinsics.checkNotNullParameter(url, "url");
                    // Each listed prefix is tested in turn and removed when present, so tel:123
                    // becomes 123; URLs with other schemes are left unchanged.
                    for (String prefix : (List<String>) ArraysKt.asList(new String[]{"mailto:", "tel:"})) {
                        if (StringsKt.startsWith(url, prefix, false)) {
                            url = StringsKt.removePrefix(url, prefix);
                        }
                    }
                    // Copying needs both a renderer and a non-empty URL after stripping, so a bare
                    // tel: copies nothing.
                    if ((messageContentRenderer != null ? url.length() > 0 ? messageContentRenderer : null : null) != null) {
                        LiveChatUtil.copyText(url);
                    }
                }
                break;
            }
        }
    }
}
