/*
 * Builds a floating button group in code: a base button, chat and call action buttons hidden
 * beneath it, and an unread badge. Tapping the base button toggles between expand, which slides
 * out the actions that have click listeners and shows an optional scrim, and collapse, which hides
 * them, optionally sliding them back first. fabsState, read by the tap handler, setFabsVisibility
 * and setScrimView, records whether the group is open.
 */
package com.zoho.livechat.android.modules.common.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zoho.livechat.android.ui.customviews.SalesIQFloatingActionButton
import dimens.DimenUtils
import images.AvatarImageModel
import images.ImageLoader

/**
 * The launcher's and the chat screen's floating button: a base button that can open into a chat
 * and a call button (with a scrim behind them), and a badge with the unread count.
 */
class MobilistenToggleFAB @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** The screen side the action buttons open towards, vertically. */
    enum class VerticalSide { Top, Bottom }

    /** The screen side the launcher sits on, horizontally. */
    enum class HorizontalSide { Start, End }

    /** Whether the action buttons are open. */
    class FabsState(@JvmField val isExpanded: Boolean)

    val baseFab: SalesIQFloatingActionButton = SalesIQFloatingActionButton(context, null)
    private val chatFab = FloatingActionButton(context)
    private val callFab = FloatingActionButton(context)
    private val badge = TextView(context)
    /**
     * Null until setScrimView; every use goes through a safe call, so without a scrim only the
     * buttons change.
     */
    private var scrimView: View? = null
    private var customImageDrawable: Drawable? = null

    /** True while the action buttons are being closed with an animation. */
    @JvmField
    var isInitialized: Boolean = false

    var fabsState: FabsState = FabsState(false)
        private set

    /**
     * Only its vertical side is read here, in expand; a null value or side slides the buttons the
     * same way as Bottom.
     */
    var fabsVisibility: FabsVisibility? = null

    init {
        // The action buttons and badge start gone, so a new view shows only the base button.
        chatFab.visibility = View.GONE
        callFab.visibility = View.GONE
        badge.visibility = View.GONE
        badge.id = com.zoho.livechat.android.R.id.zSalesiqBubbleText
        chatFab.id = com.zoho.livechat.android.R.id.fab_new_chat
        chatFab.contentDescription = context.getString(com.zoho.livechat.android.R.string.fab_new_chat)
        callFab.id = com.zoho.livechat.android.R.id.fab_new_call
        callFab.contentDescription = context.getString(com.zoho.livechat.android.R.string.fab_new_call)
        // Children draw in the order added, so the base button covers the collapsed actions and
        // the badge draws over everything.
        addView(callFab, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(chatFab, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(baseFab, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        // With a chat or a call action set, a tap on the base button opens the action buttons.
        baseFab.setOnClickListener {
            if (chatFab.hasOnClickListeners() || callFab.hasOnClickListeners()) {
                if (fabsState.isExpanded) collapse(true, null) else expand()
            }
        }
    }

    /**
     * Shows what the home screen's refresh decided (FabVisibilityCoroutine): with the main button
     * shown, the actions open from it; without it, the chat and call actions that are offered show
     * on their own, each a button of its own.
     */
    fun setFabsVisibility(visibility: FabVisibility) {
        baseFab.visibility = if (visibility.isMainFabVisible) View.VISIBLE else View.GONE
        if (!visibility.isMainFabVisible) {
            // Without the main button there is nothing to open from, so the group is forced closed
            // and each action shows by its own flag.
            fabsState = FabsState(false)
            chatFab.translationY = 0f
            chatFab.visibility = if (visibility.isChatVisible) View.VISIBLE else View.GONE
            callFab.visibility = if (visibility.isCallVisible) View.VISIBLE else View.GONE
        } else if (!fabsState.isExpanded) {
            // With the main button shown and the group closed, the actions stay hidden until a tap
            // opens them; an open group is left as it is.
            chatFab.visibility = View.GONE
            callFab.visibility = View.GONE
        }
        this.visibility = if (visibility.isMainFabVisible || visibility.isChatVisible || visibility.isCallVisible) View.VISIBLE else View.GONE
    }

    /** Opens the action buttons that have a click listener, and the scrim. */
    fun expand() {
        fabsState = FabsState(true)
        val step = DimenUtils.dpToPx(64f).toFloat()
        // The action buttons stack above the base button, or below it when the launcher is at the top.
        val direction = if (fabsVisibility?.verticalSide == VerticalSide.Top) 1f else -1f
        // Each button with a listener moves one 64 dp step further than the one before, e.g. 64
        // then 128 dp upward when the vertical side is Bottom or unknown, and downward for Top.
        listOf(chatFab, callFab).filter { it.hasOnClickListeners() }.forEachIndexed { index, button ->
            button.translationY = direction * step * (index + 1)
            button.visibility = View.VISIBLE
        }
        scrimView?.visibility = View.VISIBLE
    }

    /**
     * Closes the action buttons and the scrim, then calls [onCollapsed]; with [animate] the
     * buttons slide back behind the base button first.
     */
    fun collapse(animate: Boolean, onCollapsed: (() -> Unit)?) {
        // The state reads closed at once, while the buttons may still be sliding.
        fabsState = FabsState(false)
        scrimView?.visibility = View.GONE
        // Actions shown on their own (without the main button) stay.
        val shown = if (baseFab.visibility != View.VISIBLE) emptyList()
        else listOf(chatFab, callFab).filter { it.visibility == View.VISIBLE }
        // Without animation, or with nothing shown to slide, the buttons hide at once and
        // onCollapsed runs before collapse returns.
        if (!animate || shown.isEmpty()) {
            shown.forEach { it.visibility = View.GONE }
            onCollapsed?.invoke()
            return
        }
        // isInitialized stays true until the last button's slide ends; each slide returns to
        // translation 0, behind the base button, over 150 ms.
        isInitialized = true
        shown.forEachIndexed { index, button ->
            button.animate().translationY(0f).setDuration(150L).withEndAction {
                button.visibility = View.GONE
                // Only the last button's end action clears the flag and calls onCollapsed, e.g.
                // with both actions open that is callFab, second in the list.
                if (index == shown.size - 1) {
                    isInitialized = false
                    onCollapsed?.invoke()
                }
            }.start()
        }
    }

    /** Closes the action buttons at once and hides the base button too. */
    fun s() {
        collapse(false, null)
        baseFab.hide()
    }

    /** The view shown behind the open action buttons; hidden while they are closed. */
    fun setScrimView(view: View) {
        scrimView = view
        // A scrim attached while the group is open shows at once, so it always matches fabsState.
        view.visibility = if (fabsState.isExpanded) View.VISIBLE else View.GONE
    }

    fun setOnChatClickListener(listener: OnClickListener?) {
        chatFab.setOnClickListener(listener)
    }

    fun setOnCallClickListener(listener: OnClickListener?) {
        callFab.setOnClickListener(listener)
    }

    /** The unread count on the badge; the badge is hidden when it is zero or less. */
    fun setBadgeCount(count: Int) {
        badge.text = count.toString()
        // For example 3 shows "3"; 0 or -1 still sets the text but hides the badge.
        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /** The base button's own image (the launcher's custom icon), shown when no avatar is set. */
    fun setBaseFabCustomImageDrawable(drawable: Drawable?) {
        customImageDrawable = drawable
        baseFab.setImageDrawable(drawable)
    }

    /**
     * Shows [model]'s avatar on the base button (its placeholder while it loads or when it has no
     * url); null brings back the custom image.
     */
    fun setImageModel(model: AvatarImageModel?) {
        if (model == null) {
            baseFab.setImageDrawable(customImageDrawable)
            return
        }
        if (model.url == null) {
            baseFab.setImageDrawable(model.placeholder)
            return
        }
        // The avatar is cropped to a circle, and the model's placeholder covers both the loading
        // and the error state.
        ImageLoader.load(
            baseFab, model.url, circleCrop = true, loadingDrawable = model.placeholder,
            errorDrawable = model.placeholder, placeholder = model.key
        )
    }

    companion object {
        /** Read by the image-load callbacks before they set the base button's image. */
        @JvmField
        var O0: Int = 0
    }
}
