package utils

import com.zoho.livechat.android.modules.messages.domain.entities.Message

/** Sizes of images the visitor sends. */
object ImageUtils {

    /**
     * The image's dimensions as a message's attachment carries them, from its decoded bounds; null
     * when the bounds could not be read (a width or height below 1).
     */
    @JvmStatic
    fun getDimensions(width: Int, height: Int): Message.Attachment.Dimension? =
        if (width > 0 && height > 0) Message.Attachment.Dimension(width, height) else null
}
