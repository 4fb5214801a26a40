/*
 * Turns touches on the launcher window into taps, drags, edge snapping and drag-to-dismiss.
 * onTouch sorts events: a down saves the window origin and raw touch point and launches a
 * LauncherDownTask; a move stores lastX/lastY and calls handleDrag while
 * LauncherManager.isInitialized is false; a release opens the chat on a tap, and a release or
 * cancel after a drag ends a dismiss or animates the window to an edge. handleDrag moves the
 * window through its LayoutParams and, with drag dismissing on, animates the launcher into or out
 * of the dismiss zone via migrateIntoDismissView. isDragging, isInDismissZone and the saved origin
 * carry state across events.
 */
package launcher;

import app.chat.ui.ChatActionLambda;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import fab.FabContainer;
import kotlin.jvm.functions.Function0;
import config.AppConfig;
import dimens.DimenUtils;
import config.ConfigFlags;
import app.preferences.PreferenceKey;
import app.ui.viewer.SwitchLambda;
import app.listeners.ActivityHolder;
import androidx.core.content.ContextCompat;
import app.trigger2.PreferenceReader;
import kotlin.jvm.internal.Ref;
import android.util.Pair;
import kotlin.Unit;
import app.scopes.ChatStateHub;
import results.CoroutineUtils;

import android.Manifest;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.livechat.android.R;
import com.zoho.livechat.android.modules.common.ui.views.FabsVisibility;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenToggleFAB;
import com.zoho.livechat.android.ui.customviews.SalesIQFloatingActionButton;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.android.tracking.UTSUtil;

import java.util.ArrayList;

public final class LauncherDragListener implements View.OnTouchListener {
    /**
     * Set by the first handleDrag of a gesture and cleared when a release is handled; while true,
     * a release is not forwarded to the view and the gesture detector cannot end the event early.
     */
    public boolean isDragging;
    /**
     * Last position computed by a move, in computePosition's coordinates; read only through the
     * getters.
     */
    public int lastX;
    public int lastY;
    /**
     * True while the dragged position lies inside the dismiss zone; handleDrag then stops writing
     * the window position, leaving it to the migration animation.
     */
    public boolean isInDismissZone;
    /**
     * Raw screen point of the down event; together with startWindowX/startWindowY it is the origin
     * every computePosition call measures from.
     */
    public float downRawX;
    public float downRawY;
    /**
     * Cache for getLauncherView; set back to null after a release in the dismiss zone so the view
     * is looked up again next time.
     */
    public View launcherView;
    /**
     * Coroutine started on down; cancelled on release or cancel.
     */
    public Job pendingJob;
    /**
     * Animator of the latest migrateIntoDismissView call, kept so cancelAnimation can stop it
     * before another starts.
     */
    public ValueAnimator currentAnimator;
    /**
     * Window x and y saved on down. Being static, they are shared by every instance, so a down on
     * any launcher replaces the origin used by all of them.
     */
    public static int startWindowX;
    public static int startWindowY;

    public final int getLastX() {
        return lastX;
    }

    public final int getLastY() {
        return lastY;
    }

    /**
     * Looks the view up in the current launcher's container on first use and caches it; when there
     * is no launcher or container it returns null and tries again on the next call.
     */
    public final View getLauncherView() {
        View view = launcherView;
        if (view == null) {
            LauncherViews currentLauncher = LauncherManager.getCurrentLauncher();
            View container;
            if (currentLauncher != null && (container = currentLauncher.launcherView) != null) {
                // drag-to-dismiss target inside the launcher container
                view = container.findViewById(2131231517);
            } else {
                view = null;
            }
            launcherView = view;
        }
        return view;
    }

    /**
     * The screenWidth and screenHeight terms cancel, so each coordinate is the saved window origin
     * plus the finger's travel with its sign reversed: x = startWindowX + (downRawX - rawX).
     * Example: origin x 100, down at raw x 500, finger now at 440 gives 100 + 60 = 160, so moving
     * left raises the value. Raw coordinates are truncated to int before subtracting.
     */
    public final Pair computePosition(MotionEvent event) {
        Integer valueOf = Integer.valueOf((LauncherManager.screenWidth - ((int) event.getRawX())) - (LauncherManager.screenWidth - ((int) downRawX)) + startWindowX);
        Integer valueOf2 = Integer.valueOf((LauncherManager.screenHeight - ((int) event.getRawY())) - (LauncherManager.screenHeight - ((int) downRawY)) + startWindowY);
        return new Pair(valueOf, valueOf2);
    }

    /**
     * Moves the launcher window with the finger and drives the dismiss zone; returns at once when
     * there is no current launcher. The first call in a gesture sets isDragging and asks for
     * haptic feedback; when that returns false it logs the API level and whether the vibrate
     * permission check returned 0.
     */
    public final void handleDrag(MotionEvent event2) {
        if (LauncherManager.getCurrentLauncher() == null) {
            return;
        }
        LauncherViews currentLauncher = LauncherManager.getCurrentLauncher();
        Pair pairComputePosition = computePosition(event2);
        int iIntValue = ((Number) pairComputePosition.first).intValue();
        int iIntValue2 = ((Number) pairComputePosition.second).intValue();
        if (!isDragging) {
            isDragging = true;
            ConstraintLayout touchLayout = currentLauncher.touchLayout;
            Boolean boolValueOf = touchLayout.performHapticFeedback(1, 2);
            if (boolValueOf == null) {
                boolValueOf = Boolean.FALSE;
            }
            if (!boolValueOf.booleanValue()) {
                StringBuilder sb = new StringBuilder("Haptic feedback failed, API: ");
                sb.append(Build.VERSION.SDK_INT);
                sb.append(", vibration permission status: ");
                int state = ContextCompat.checkSelfPermission(LauncherManager.getAppContext(), Manifest.permission.VIBRATE);
                sb.append(state == 0);
                LiveChatUtil.log(sb.toString());
            }
        }
        if (isDragging) {
            // Inside the dismiss zone the window is left where the migration animation puts it.
            if (!isInDismissZone) {
                Pair pairComputePosition2 = computePosition(event2);
                int iIntValue3 = ((Number) pairComputePosition2.first).intValue();
                int iIntValue4 = ((Number) pairComputePosition2.second).intValue();
                WindowManager.LayoutParams windowParams = currentLauncher.windowParams;
                // Without window params the move is skipped, but the dismiss checks below still
                // run.
                if (windowParams != null) {
                    windowParams.x = iIntValue3;
                    windowParams.y = iIntValue4;
                    LiveChatUtil.log("Main launcher under moving final values " + windowParams.x + " " + windowParams.y);
                    LauncherManager.updateLauncherView(currentLauncher);
                }
            }
            // The dismiss zone works only when the EnableDragDismissing preference is true, which
            // defaults to false, and the target view can be found.
            if (PreferenceReader.readBooleanOrDefault(PreferenceKey.EnableDragDismissing, false) && getLauncherView() != null) {
                boolean zIsInBottomSide;
                // The side flag defaults to true both when preferences are missing and when the
                // key is absent; on the other side the vertical limit grows by
                // LauncherManager.paddingPx.
                if (AppConfig.getPreferences() != null) {
                    zIsInBottomSide = AppConfig.getPreferences().getBoolean("is_launcher_in_bottom_side", true);
                } else {
                    zIsInBottomSide = true;
                }
                View launcherView = getLauncherView();
                int measuredWidth = launcherView.getMeasuredWidth();
                int screenWidth = AppConfig.getScreenWidth() / 2;
                int dpToPx = AppConfig.dpToPx(56.0f) / 2;
                int[] iArr = new int[2];
                View launcherView2 = getLauncherView();
                if (launcherView2 != null) {
                    launcherView2.getLocationOnScreen(iArr);
                }
                StringBuilder sb2 = new StringBuilder("Launcher dragToDismissViewY ");
                sb2.append(iArr[1]);
                sb2.append(' ');
                sb2.append(LauncherManager.getCurrentLauncher());
                sb2.append(' ');
                LauncherViews currentLauncher2 = LauncherManager.getCurrentLauncher();
                sb2.append(currentLauncher2 != null ? currentLauncher2.launcherView : null);
                LiveChatUtil.log(sb2.toString());
                // Vertical limit of the zone: a computed y at or below 68dp, plus paddingPx unless
                // on the bottom side, counts as inside.
                int iDpToPx2 = AppConfig.dpToPx(68.0f) + (zIsInBottomSide ? 0 : LauncherManager.paddingPx);
                FabContainer fabContainer = currentLauncher.fabContainer;
                // Width of the toggle FAB, or 0 when the launcher has no FAB container.
                int orZero = CoroutineUtils.orZero(fabContainer != null ? Integer.valueOf(fabContainer.toggleFab.getMeasuredWidth()) : null);
                int margin = AppConfig.dpToPx(4.0f);
                // horizontal bounds of the dismiss zone
                int screenWidth2 = (screenWidth - dpToPx - orZero) + margin;
                // Left bound is half the screen minus half of 56dp and the FAB width, plus 4dp;
                // right bound adds the target width and FAB width and takes off 8dp. Example with
                // width 1080, dp factor 3, target 150 and FAB 150: left = 540 - 84 - 150 + 12 =
                // 318, right = 150 + 318 + 150 - 24 = 594.
                int screenWidth3 = ((measuredWidth + screenWidth2) + orZero) - margin * 2;
                // Launched on every move while dismissing is enabled, with flags false, true,
                // false; the release path launches it again with true, false and the zone state.
                BuildersKt.launch(ChatStateHub.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BannerSlideAnimation(false, true, false, null));
                LiveChatUtil.log("LauncherLogs dragToDismiss " + iIntValue2 + " " + iDpToPx2 + " " + iIntValue + " " + screenWidth3 + " " + screenWidth2);
                // Inside the zone when y is within the limit and x lies between the two bounds,
                // both ends included.
                if (iIntValue2 <= iDpToPx2 && iIntValue <= screenWidth3 && iIntValue >= screenWidth2) {
                    // Only the move that enters the zone starts the migration; later moves inside
                    // it return here, so the animation is not restarted.
                    if (!isInDismissZone) {
                        isInDismissZone = true;
                        TextView label = currentLauncher.label;
                        if (label != null) {
                            label.setAlpha(0.0f);
                        }
                        WindowManager.LayoutParams windowParams2 = currentLauncher.windowParams;
                        int i2 = windowParams2.x;
                        // Target x centres the FAB: 1080 wide with a 150 FAB gives 540 - 75 = 465.
                        // The y target is 0 on the bottom side, else paddingPx, and the launcher
                        // shrinks because isDismissing is true.
                        int screenWidth4 = (AppConfig.getScreenWidth() / 2) - (orZero / 2);
                        WindowManager.LayoutParams windowParams3 = currentLauncher.windowParams;
                        migrateIntoDismissView(currentLauncher, i2, screenWidth4, windowParams3.y, zIsInBottomSide ? 0 : LauncherManager.paddingPx, true, new SwitchLambda(18, this));
                        return;
                    }
                    return;
                }
                // Leaving the zone restores the label, sets 4dp margins on all sides of the target
                // view and animates the window from its current position back to the finger's
                // position, growing the launcher again.
                if (isInDismissZone) {
                    TextView label2 = currentLauncher.label;
                    if (label2 != null) {
                        label2.setAlpha(1.0f);
                    }
                    int iDpToPx3 = AppConfig.dpToPx(4.0f);
                    View launcherView3 = getLauncherView();
                    ViewGroup.LayoutParams layoutParams = launcherView3.getLayoutParams();
                    ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                    View launcherView4 = currentLauncher.launcherView;
                    if (launcherView4 != null) {
                        Resources resources = launcherView4.getResources();
                        if (resources != null) {
                            resources.getDimension(R.dimen.belvovia_launcher_button_width);
                            if (marginLayoutParams != null) {
                                marginLayoutParams.setMarginStart(iDpToPx3);
                            }
                            if (marginLayoutParams != null) {
                                marginLayoutParams.setMarginEnd(iDpToPx3);
                            }
                            if (marginLayoutParams != null) {
                                marginLayoutParams.topMargin = iDpToPx3;
                            }
                            if (marginLayoutParams != null) {
                                marginLayoutParams.bottomMargin = iDpToPx3;
                            }
                        }
                    }
                    View launcherView5 = getLauncherView();
                    launcherView5.setLayoutParams(marginLayoutParams);
                    WindowManager.LayoutParams windowParams4 = currentLauncher.windowParams;
                    int i3 = windowParams4.x;
                    WindowManager.LayoutParams windowParams5 = currentLauncher.windowParams;
                    migrateIntoDismissView(currentLauncher, i3, iIntValue, windowParams5.y, iIntValue2, false, new ChatActionLambda(currentLauncher, 4, this));
                }
                // Runs for every move outside the zone, so the next move starts from a cleared
                // flag whether or not a return animation was started.
                isInDismissZone = false;
            }
        }
    }

    /**
     * Animates the launcher between its drag position and the dismiss zone. It drops the elevation
     * of the toggle FAB and its base FAB, passes the base FAB in a list to
     * LauncherPositionListener, and animates the int properties x, y, x1 (4dp past targetX) and
     * launcher_size (56dp to 48dp when dismissing, otherwise 48dp to 56dp) over 150 ms with
     * acceleration. The update listener also receives the targets and onComplete.
     */
    public final void migrateIntoDismissView(LauncherViews holder, int startX, int targetX, int startY, int targetY, boolean isDismissing, Function0 onComplete) {
        FloatingActionButton mainFab = null;
        View toggleFabView;
        FabContainer fabContainer = holder.fabContainer;
        if (fabContainer != null) {
            toggleFabView = fabContainer.toggleFab;
        } else {
            toggleFabView = null;
        }
        if (toggleFabView != null) {
            toggleFabView.setElevation(0.0f);
        }
        FabContainer fabContainer2 = holder.fabContainer;
        if (fabContainer2 != null) {
            mainFab = fabContainer2.toggleFab.getBaseFab();
        }
        if (mainFab != null) {
            mainFab.setElevation(0.0f);
        }
        ArrayList arrayList = new ArrayList<>();
        FabContainer fabContainer3 = holder.fabContainer;
        if (fabContainer3 != null) {
            SalesIQFloatingActionButton baseFab = fabContainer3.toggleFab.getBaseFab();
            if (baseFab != null) {
                arrayList.add(baseFab);
            }
        }
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofInt("x", startX, targetX);
        PropertyValuesHolder yHolder = PropertyValuesHolder.ofInt("y", startY, targetY);
        PropertyValuesHolder x1Holder = PropertyValuesHolder.ofInt("x1", startX, DimenUtils.dp(4) + targetX);
        PropertyValuesHolder sizeHolder = isDismissing ? PropertyValuesHolder.ofInt("launcher_size", DimenUtils.dp(56), DimenUtils.dp(48))
                : PropertyValuesHolder.ofInt("launcher_size", DimenUtils.dp(48), DimenUtils.dp(56));
        LiveChatUtil.log("LauncherLogs migrateLauncherIntoDismissView " + startX + " " + targetX + " " + startY + " " + targetY);
        // Stops an earlier migration first so two animators do not update the window at once; the
        // new one then replaces currentAnimator.
        cancelAnimation();
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(xHolder, yHolder, sizeHolder, x1Holder);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new LauncherPositionListener(this, holder, arrayList, targetY, targetX, onComplete, isDismissing));
        animator.setDuration(150L);
        currentAnimator = animator;
        animator.start();
    }

    /**
     * Sets all four margins of the dismiss target to 0 and reapplies its layout params, undoing
     * the 4dp margins set when leaving the zone. Margins change only when the params are margin
     * params and the current launcher, its view and its resources exist. shouldVibrate adds haptic
     * feedback on the touch layout.
     */
    public final void resetLauncherMargins(boolean shouldVibrate) {
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        ViewGroup.LayoutParams layoutParams = getLauncherView().getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        }
        if (marginLayoutParams != null) {
            LauncherViews currentLauncher = LauncherManager.getCurrentLauncher();
            if (currentLauncher != null) {
                View launcherView2 = currentLauncher.launcherView;
                if (launcherView2 != null) {
                    Resources resources = launcherView2.getResources();
                    if (resources != null) {
                        resources.getDimension(R.dimen.belvovia_launcher_button_height);
                        marginLayoutParams.setMarginStart(0);
                        marginLayoutParams.setMarginEnd(0);
                        marginLayoutParams.topMargin = 0;
                        marginLayoutParams.bottomMargin = 0;
                    }
                }
            }
            View launcherView3 = getLauncherView();
            launcherView3.setLayoutParams(marginLayoutParams);
        }
        if (shouldVibrate) {
            LauncherViews currentLauncher2 = LauncherManager.getCurrentLauncher();
            if (currentLauncher2 != null) {
                View touchLayout = currentLauncher2.touchLayout;
                if (touchLayout != null) {
                    touchLayout.performHapticFeedback(1, 2);
                }
            }
        }
    }

    /**
     * Returns false only when there is no current launcher, or for an action other than 0 to 4;
     * every other path consumes the event.
     */
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v2, @NonNull MotionEvent event) {
        int action = event.getAction();
        // Every event except a release during a drag is passed to the view's own onTouchEvent
        // first, so a drag's release never reaches it.
        if (!this.isDragging || action != 1) {
            if (v2 != null) {
                v2.onTouchEvent(event);
            }
        }
        LiveChatUtil.log("Launcher event " + event.getAction());
        // When the gesture detector consumes the event and no drag is under way, the launcher is
        // marked visible and the event ends here, before any position logic.
        if (LauncherManager.gestureDetector != null && LauncherManager.gestureDetector.onTouchEvent(event) && !this.isDragging) {
            LauncherManager.isLauncherVisible = true;
            LiveChatUtil.log("Launcher released onTouchEvent");
            return true;
        }
        LauncherViews currentLauncher = LauncherManager.getCurrentLauncher();
        if (currentLauncher != null) {
            FabContainer fabContainer = currentLauncher.fabContainer;
            // While the toggle FAB reports isInitialized, events are consumed here and the
            // launcher does not move.
            if (fabContainer != null && fabContainer.toggleFab.isInitialized) {
                return true;
            }
        }
        if (LauncherManager.getCurrentLauncher() == null) {
            return false;
        }
        LiveChatUtil.log("Launcher " + event.getAction());
        int action2 = event.getAction();
        // Action 0 marks the launcher not visible, sets isInitialized, keeps the LauncherDownTask
        // job in pendingJob, and saves the window origin and raw touch point that computePosition
        // measures from.
        if (action2 == 0) {
            LiveChatUtil.log("Launcher action down");
            LauncherManager.isLauncherVisible = false;
            LauncherManager.isInitialized = true;
            this.pendingJob = BuildersKt.launch(ChatStateHub.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LauncherDownTask(this, event, null));
            LauncherViews currentLauncher2 = LauncherManager.getCurrentLauncher();
            WindowManager.LayoutParams windowParams = currentLauncher2.windowParams;
            if (windowParams != null) {
                startWindowX = windowParams.x;
                startWindowY = windowParams.y;
            }
            FabContainer fabContainer2 = currentLauncher2.fabContainer;
            if (fabContainer2 != null) {
                Float.valueOf(fabContainer2.toggleFab.getX()).intValue();
            }
            FabContainer fabContainer3 = currentLauncher2.fabContainer;
            if (fabContainer3 != null) {
                Float.valueOf(fabContainer3.toggleFab.getY()).intValue();
            }
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            return true;
        } else if (action2 != 1 && action2 != 3) {
            if (action2 == 2) {
                Pair pairComputePosition = computePosition(event);
                int iIntValue = ((Number) pairComputePosition.first).intValue();
                int iIntValue2 = ((Number) pairComputePosition.second).intValue();
                this.lastX = iIntValue;
                this.lastY = iIntValue2;
                // The down branch sets isInitialized, so a move records lastX/lastY but does not
                // drag until that flag is cleared.
                if (!LauncherManager.isInitialized) {
                    handleDrag(event);
                }
                return true;
            }
            return action2 == 4;
        }
        // Actions 1 and 3 end the gesture: the pending job is cancelled, isInitialized is cleared
        // and the launcher is marked visible.
        Job job = this.pendingJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        LauncherManager.isInitialized = false;
        LiveChatUtil.log("Launcher released");
        LauncherManager.isLauncherVisible = true;
        boolean zBooleanValue = PreferenceReader.readBooleanOrDefault(PreferenceKey.EnableDragDismissing, false);
        if (LauncherManager.getCurrentLauncher() != null) {
            // A release with no drag opens the chat unless the toggle FAB's fabs are expanded;
            // with no launcher or FAB container the chat opens too. A throw from openChat is
            // caught and logged, and the event is consumed.
            if (!this.isDragging && action2 == 1) {
                LauncherViews currentLauncher3 = LauncherManager.getCurrentLauncher();
                FabContainer fabContainer4;
                if (currentLauncher3 == null || (fabContainer4 = currentLauncher3.fabContainer) == null || !fabContainer4.toggleFab.getFabsState().isExpanded) {
                    Object result;
                    try {
                        LiveChatUtil.openChat(ActivityHolder.currentActivity, false, true, UTSUtil.shouldWaitForWidgetInteractionTrigger(), true);
                        result = Unit.INSTANCE;
                    } catch (Throwable th) {
                        result = CoroutineUtils.failure(th);
                    }
                    Throwable error = CoroutineUtils.exceptionOrNull(result);
                    if (error != null) {
                        LiveChatUtil.log(error);
                    }
                    this.isDragging = false;
                    return true;
                }
            }
            LauncherViews currentLauncher4 = LauncherManager.getCurrentLauncher();
            // With dismissing enabled, a release in the zone first resets the target's margins
            // when window params exist; any migration is cancelled and BannerSlideAnimation is
            // told whether the release happened in the zone.
            if (zBooleanValue) {
                if (currentLauncher4.windowParams != null && this.isInDismissZone) {
                    resetLauncherMargins(false);
                }
                LauncherManager.isRefreshing = false;
                cancelAnimation();
                boolean z2 = this.isInDismissZone;
                BuildersKt.launch(ChatStateHub.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BannerSlideAnimation(true, false, z2, null));
            }
            WindowManager.LayoutParams windowParams2 = currentLauncher4.windowParams;
            if (windowParams2 != null) {
                // A release in the zone drops the cached target view, clears the flag and sets
                // ConfigFlags.state.forced without snapping the window; otherwise a finished drag
                // snaps to an edge.
                if (zBooleanValue && this.isInDismissZone) {
                    this.launcherView = null;
                    this.isInDismissZone = false;
                    ConfigFlags.state.forced = true;
                } else if (this.isDragging) {
                    Pair pairComputePosition2 = computePosition(event);
                    int iIntValue3 = ((Number) pairComputePosition2.first).intValue();
                    int iIntValue4 = ((Number) pairComputePosition2.second).intValue();
                    final Ref.FloatRef floatRef = new Ref.FloatRef();
                    MobilistenToggleFAB.VerticalSide side;
                    // The side comes from LauncherManager.isInTopSide on the unclamped y. It
                    // counts as changed when it differs from the FAB's current vertical side,
                    // including when that side is null because there is no container.
                    if (LauncherManager.isInTopSide(iIntValue4)) {
                        side = MobilistenToggleFAB.VerticalSide.Top;
                    } else {
                        side = MobilistenToggleFAB.VerticalSide.Bottom;
                    }
                    FabContainer fabContainer6 = currentLauncher4.fabContainer;
                    FabsVisibility fabsVisibility;
                    MobilistenToggleFAB.VerticalSide currentSide;
                    if (fabContainer6 != null && (fabsVisibility = fabContainer6.toggleFab.getFabsVisibility()) != null) {
                        currentSide = fabsVisibility.verticalSide;
                    } else {
                        currentSide = null;
                    }
                    boolean sideChanged = side != currentSide;
                    float f2 = iIntValue3;
                    float f3 = iIntValue4;
                    // y is clamped to the range 0 through screenHeight - launcherSize - paddingPx.
                    // Example: height 2000, size 168, padding 48 gives an upper limit of 1784, so
                    // 1900 becomes 1784 and -30 becomes 0.
                    if (iIntValue4 < 0) {
                        iIntValue4 = 0;
                    }
                    int i4 = LauncherManager.screenHeight - ((int) LauncherManager.getLauncherSize());
                    int i5 = LauncherManager.paddingPx;
                    if (iIntValue4 > i4 - i5) {
                        iIntValue4 = i4 - i5;
                    }
                    float f4 = iIntValue4;
                    floatRef.element = f4;
                    // On a side change the y target moves by paddingPx, up for Top and down for
                    // Bottom.
                    if (sideChanged) {
                        floatRef.element = side == MobilistenToggleFAB.VerticalSide.Top ? f4 + i5 : f4 - i5;
                    }
                    float f5;
                    boolean z3;
                    // snap to the nearer horizontal edge
                    if (event.getRawX() > LauncherManager.screenWidth / 2) {
                        // Right half of the screen: x animates to 0, the FABs take
                        // HorizontalSide.End with the new vertical side, and z3 stays false.
                        FabContainer fabContainer7 = currentLauncher4.fabContainer;
                        if (fabContainer7 != null) {
                            MobilistenToggleFAB toggleFab = fabContainer7.toggleFab;
                            toggleFab.setFabsVisibility(FabsVisibility.withSides(toggleFab.getFabsVisibility(),
                                    MobilistenToggleFAB.HorizontalSide.End, side));
                        }
                        f5 = 0.0f;
                        z3 = false;
                    } else {
                        // Left half: x animates to screenWidth minus the FAB width, 1080 - 150 =
                        // 930 for example, the FABs take HorizontalSide.Start, and z3 becomes
                        // true.
                        FabContainer fabContainer7 = currentLauncher4.fabContainer;
                        int fabWidth = CoroutineUtils.orZero(fabContainer7 != null ? Integer.valueOf(fabContainer7.toggleFab.getMeasuredWidth()) : null);
                        f5 = (float) LauncherManager.screenWidth - fabWidth;
                        FabContainer fabContainer8 = currentLauncher4.fabContainer;
                        if (fabContainer8 != null) {
                            MobilistenToggleFAB toggleFab = fabContainer8.toggleFab;
                            toggleFab.setFabsVisibility(FabsVisibility.withSides(toggleFab.getFabsVisibility(),
                                    MobilistenToggleFAB.HorizontalSide.Start, side));
                        }
                        z3 = true;
                    }
                    LiveChatUtil.log("Final Animation moving values " + f2 + " " + f3 + " " + f5 + " " + floatRef.element + " false");
                    // x and y start from the unclamped computed position and end at the snap
                    // targets, with y ending at the padded value.
                    PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat("x", f2, f5);
                    PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("y", f3, floatRef.element);
                    int marginOffset;
                    // The offset undoes the padding applied above, so on a side change the final
                    // floatRef and the y_with_margin target return to the clamped y. Example:
                    // clamped 500 moving to Top with padding 48 gives a y target of 548 and a
                    // y_with_margin target of 500.
                    if (sideChanged) {
                        marginOffset = side != MobilistenToggleFAB.VerticalSide.Bottom ? -i5 : i5;
                    } else {
                        marginOffset = 0;
                    }
                    float f6 = floatRef.element;
                    float f7 = marginOffset;
                    float f8 = floatRef.element = f6 + f7;
                    WindowManager.LayoutParams currentParams = currentLauncher4.windowParams;
                    // y_with_margin starts from the window's current y, or from the unclamped y
                    // plus the offset when there are no params.
                    ValueAnimator valueAnimatorOfPropertyValuesHolder = ValueAnimator.ofPropertyValuesHolder(xHolder, yHolder,
                            PropertyValuesHolder.ofFloat("y_with_margin", currentParams != null ? currentParams.y : f7 + f3, f8));
                    valueAnimatorOfPropertyValuesHolder.setInterpolator(new LinearInterpolator());
                    // Runs for 160 ms with a linear interpolator; LauncherAnimationListener gets
                    // floatRef, the left-half flag and the side, and RepositionLaunchers is
                    // launched at the same time rather than after the animation ends.
                    valueAnimatorOfPropertyValuesHolder.addUpdateListener(new LauncherAnimatorListener(currentLauncher4, 0));
                    valueAnimatorOfPropertyValuesHolder.addListener(new LauncherAnimationListener(currentLauncher4, floatRef, z3, side));
                    valueAnimatorOfPropertyValuesHolder.setDuration(160L);
                    valueAnimatorOfPropertyValuesHolder.start();
                    BuildersKt.launch(ChatStateHub.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RepositionLaunchers(currentLauncher4, windowParams2, null));
                }
            }
        }
        // Every release that reaches here clears isDragging, including releases in the zone and
        // those without window params.
        this.isDragging = false;
        return true;
    }

    /**
     * Cancels the current migration only when one exists and is running or started; otherwise it
     * does nothing. The field keeps its reference after cancelling.
     */
    public final void cancelAnimation() {
        ValueAnimator valueAnimator = this.currentAnimator;
        if (valueAnimator == null) {
            return;
        }
        if (!valueAnimator.isRunning()) {
            ValueAnimator valueAnimator1 = this.currentAnimator;
            if (!valueAnimator1.isStarted()) {
                return;
            }
        }
        ValueAnimator valueAnimator2 = this.currentAnimator;
        valueAnimator2.cancel();
    }
}
