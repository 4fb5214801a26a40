/*
 * Drives the height of a constraint layout from a ValueAnimator and applies each animated int as
 * the new layout height. On each frame it may notify the fragment of the resize and, while the
 * input card is pinned to the top, hide the input.
 */
package app.chat.ui

import android.animation.ValueAnimator
import android.support.v4.media.session.f_2
import androidx.constraintlayout.widget.ConstraintLayout
import viewholder.ChatViewHolder

/**
 * Only mode 0 calls onInputLayoutResized; initialHeight is compared with the measured height on
 * every frame.
 */
class ChatHeightAnimatorListener(
    val layout: ConstraintLayout,
    val mode: Int,
    val fragment: ChatFragment,
    val initialHeight: Int,
    val viewHolder: ChatViewHolder,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val chatFragment = fragment
        val holder = viewHolder
        val height = animation.animatedValue as Int
        val layout = layout
        val layoutParams2 = layout.layoutParams
        layoutParams2.height = height
        layout.layoutParams = layoutParams2
        if (mode == 0) {
            chatFragment.onInputLayoutResized()
        }
        val vh = chatFragment.chatViewHolder
        if ((vh.inputCard.layoutParams as ConstraintLayout.LayoutParams).verticalBias == 0f) {
            // measuredHeight comes from the last measure pass, not from the height just set, so it
            // can lag one frame behind.
            val layoutHeight = layout.measuredHeight
            if (initialHeight != layoutHeight) {
                chatFragment.hideInput(0.1f)
                f_2.u(holder.inputActionsView)
            }
        }
    }
}
