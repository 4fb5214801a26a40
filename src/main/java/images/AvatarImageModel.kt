package images

import android.graphics.drawable.Drawable

/**
 * An avatar to show on the launcher button: the image's url (null when no image may be shown),
 * the key it is cached under, and the drawable shown while it loads or when there is no url.
 */
data class AvatarImageModel(val url: String?, val key: String, val placeholder: Drawable?)
