/*
 * These Kotlin helpers are called by the image rows. Two getter functions expose members of
 * Message extras and attachments. An ImageLoadCoroutine overload takes a source and an image view.
 * loadBlurPreview starts BlurImageLoader on the main dispatcher for a row whose file is missing.
 */
package chat.ui

import androidx.appcompat.widget.AppCompatImageView
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/*
 * The getter forms and the two-argument image load that BlurImageLoader (an image row's blurred
 * preview) calls in Kotlin; each hands on to the member it names.
 */

fun Message.Extras.getLocalFilePath(): String? = localFilePath

fun Message.Attachment.getBlurImage(): String? = blurImage

/** Loads source (a file or the image's bytes) into imageView, as ImageLoadCoroutine does. */
fun ImageLoadCoroutine(source: Any, imageView: AppCompatImageView) {
    val ref = Ref.ObjectRef<Any>()
    ref.element = source
    // invokeSuspend is called directly with Unit, so the load runs on the caller's thread and not
    // through a coroutine dispatcher.
    ImageLoadCoroutine(imageView, ref, null).invokeSuspend(Unit)
}

/**
 * The blurred preview of an image row whose file is not here yet (BlurImageLoader), loaded on the
 * main thread; a row without its image view or attachment keeps its image.
 */
fun loadBlurPreview(holder: FileMessageHolder, message: Message) {
    // An image view that is not an AppCompatImageView ends the call with nothing loaded.
    val imageView = holder.imageView as? AppCompatImageView ?: return
    if (message.attachment == null) return
    // Each call makes a new main-thread scope that no lifecycle owns.
    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
        BlurImageLoader(imageView, message.extras, message.attachment)
    }
}
