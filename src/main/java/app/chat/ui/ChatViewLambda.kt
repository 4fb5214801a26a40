/*
 * Builds a value on demand for a chat fragment, with the selector fixed at construction choosing
 * what to return. Depending on the selector, it clears a flag, builds and attaches the input view,
 * creates the message actions controller or a swipe helper, or loads a slide animation.
 */
package app.chat.ui

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.res.ResourcesCompat
import app.binding.ChatInputBinding
import androidx.recyclerview.widget.ItemTouchHelper as AttachmentHelper
import app.tasks2.AttachmentOptions
import theme.ThemeUtils
import app.util.ToastUtil
import chat.messageactions.MessageActionsController
import com.zoho.livechat.android.R

// Produces the value selected by `selector` for the given chat fragment.
class ChatViewLambda(
    val selector: Int,
    val fragment: ChatFragment,
) : kotlin.jvm.internal.Lambda<Any?>(0), kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        return when (selector) {
            0 -> {
                fragment.isOfflineShown = false
                Unit
            }
            1 -> run {
                // The inflater is built once and cached on the fragment, so later calls reuse it.
                val inflater = fragment.cachedLayoutInflater ?: fragment.layoutInflaterFor(null).also { fragment.cachedLayoutInflater = it }
                val bind = ChatInputBinding.inflate(inflater, fragment.getView() as? ViewGroup)
                val inputView = bind.root
                val dr = inputView.background as GradientDrawable
                dr.setColor(ThemeUtils.getAttrColor(fragment.getContext(), R.attr.NoticeCardColor))
                inputView.background = dr
                val rv = bind.rootLayout
                // The card background is tinted on root, while rootLayout gets the input colour
                // and is the view that is added and returned.
                rv.setBackgroundColor(ResourcesCompat.getColor(fragment.getResources(), R.color.chat_input_bg, fragment.getContext()?.getTheme()))
                val v = fragment.getView()
                (if (v is ViewGroup) v else null)?.addView(rv)
                rv
            }
            2 -> MessageActionsController(MessageActionHandler(fragment))
            // 4 and 8 equal ItemTouchHelper's LEFT and RIGHT flags; the choice depends on whether
            // the layout is right-to-left.
            3 -> AttachmentHelper(AttachmentOptions(if (ToastUtil.isRtl()) 4 else 8, ChatFragmentActions(3, fragment)))
            // Both animation branches return null when the fragment has no context, so callers
            // must handle null.
            4 -> if (fragment.getContext() != null)
                AnimationUtils.loadAnimation(fragment.getContext(), R.anim.slide_to_top)
            else null
            else -> if (fragment.getContext() != null)
                AnimationUtils.loadAnimation(fragment.getContext(), R.anim.slide_to_bottom)
            else null
        }
    }
}
