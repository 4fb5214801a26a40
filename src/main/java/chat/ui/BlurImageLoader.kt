/*
 * Chooses a blur placeholder for a message in this order: an existing local file, then the
 * attachment's base64 blur bytes. If neither is found, it clears the image view.
 */
package chat.ui

import android.util.Base64

import androidx.appcompat.widget.AppCompatImageView

import com.zoho.livechat.android.modules.messages.domain.entities.Message

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BlurImageLoader(imageView: AppCompatImageView, message: Message.Extras?, attachment: Message.Attachment?) {
    var blurredImage: Any? = null
    if (message != null && message.getLocalFilePath() != null && File(message.getLocalFilePath()!!).exists()) {
        blurredImage = File(message.getLocalFilePath()!!)
    } else {
        // With no usable local file, a null attachment throws here.
        if (attachment!!.getBlurImage() != null) {
            // Invalid base64 text makes decode throw an IllegalArgumentException.
            blurredImage = Base64.decode(attachment.getBlurImage(), Base64.DEFAULT)
        } else
            imageView.setImageDrawable(null)
    }
    if (blurredImage != null) {
        // The load switches to the main dispatcher because it sets the image on the view.
        withContext(Dispatchers.Main) {
            ImageLoadCoroutine(blurredImage, imageView)
        }
    }
}
