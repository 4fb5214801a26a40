/*
 * Builds one Glide request per call. The main load applies a circle crop or rounded corners, a
 * placeholder, an error drawable, a cache signature and a listener, then targets the view. The
 * Java-facing overloads and the corner-radius shortcuts all forward to that one load. l copies a
 * file into the shared pictures collection: through MediaStore on API 29 and up, and through the
 * public pictures folder plus a media scan below it.
 */
package images

import android.content.ContentValues
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.signature.ObjectKey
import dimens.DimenUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale

/**
 * Loads the SDK's images into its views through Glide, and saves a shown image to the device's
 * pictures.
 *
 * The model may be anything Glide loads: a URL or path, a File, a Bitmap or a drawable resource.
 */
object ImageLoader {

    /**
     * Loads file into imageView.
     *
     * @param scale corner radius in dp; the image is drawn with its corners rounded by it
     * @param flag passed true by one caller only (an article author's avatar); what it changes is
     *     not shown by any caller, so it has no effect
     * @param circleCrop draw the image as a circle, as avatars are
     * @param callback told when the image is ready or failed
     * @param loadingDrawable shown while the image loads
     * @param errorDrawable shown when the image cannot be loaded
     * @param placeholder the key the image is cached under, for a model whose identity is not
     *     enough (the file's path, the avatar's key)
     * @param placeholderColor colour shown while the image loads when there is no loadingDrawable
     */
    @JvmStatic
    fun load(
        imageView: ImageView,
        file: Any?,
        scale: Float? = null,
        flag: Boolean = false,
        circleCrop: Boolean = false,
        callback: RequestListener<Drawable>? = null,
        loadingDrawable: Drawable? = null,
        errorDrawable: Drawable? = null,
        placeholder: String? = null,
        placeholderColor: Int? = null,
    ) {
        // Glide.with(imageView) ties the request to the view's lifecycle, so the load is dropped
        // when its screen goes away.
        var request = Glide.with(imageView).load(file)
        // A circle crop takes precedence over rounding, so with circleCrop true the scale is
        // ignored. A null, zero or negative scale gives square corners.
        if (circleCrop) {
            request = request.circleCrop()
        } else if (scale != null && scale > 0f) {
            // The radius goes through dpToPx because RoundedCorners takes its radius in pixels.
            request = request.transform(RoundedCorners(DimenUtils.dpToPx(scale)))
        }
        // loadingDrawable takes precedence. placeholderColor is used as a flat ColorDrawable only
        // when no loading drawable is given.
        val loading = loadingDrawable ?: placeholderColor?.let { ColorDrawable(it) }
        if (loading != null) {
            request = request.placeholder(loading)
        }
        if (errorDrawable != null) {
            request = request.error(errorDrawable)
        }
        if (placeholder != null) {
            // The signature joins the cache key, so the same model under a different key string is
            // fetched again instead of served from cache.
            request = request.signature(ObjectKey(placeholder))
        }
        if (callback != null) {
            // Glide calls the listener on ready or on failure, and the listener's return value
            // decides whether Glide still applies its own handling to the view.
            request = request.listener(callback)
        }
        // into replaces any earlier request on this view, so a reused row does not later show the
        // previous image.
        request.into(imageView)
    }

    /**
     * The same load in the form the SDK's Java callers use: every argument given, and
     * defaultsMask marking those left at their defaults (which are the null and false values such
     * callers pass).
     */
    @JvmStatic
    fun load(
        imageView: ImageView,
        model: Any?,
        scale: Float?,
        flag: Boolean,
        circleCrop: Boolean,
        callback: RequestListener<Drawable>?,
        loadingDrawable: Drawable?,
        errorDrawable: Drawable?,
        cacheKey: String?,
        placeholderColor: Int?,
        defaultsMask: Int,
    ) = load(imageView, model, scale, flag, circleCrop, callback, loadingDrawable, errorDrawable, cacheKey, placeholderColor)

    /**
     * Another name for the Java-facing load above. It passes the same options on to the main load.
     */
    @JvmStatic
    fun loadImage(
        imageView: ImageView,
        model: Any?,
        scale: Float?,
        flag: Boolean,
        circleCrop: Boolean,
        callback: RequestListener<Drawable>?,
        loadingDrawable: Drawable?,
        errorDrawable: Drawable?,
        cacheKey: String?,
        placeholderColor: Int?,
        defaultsMask: Int,
    ) = load(imageView, model, scale, flag, circleCrop, callback, loadingDrawable, errorDrawable, cacheKey, placeholderColor)

    /**
     * A third name for the same forwarding to the main load.
     */
    @JvmStatic
    fun loadWithOptions(
        imageView: ImageView,
        model: Any?,
        scale: Float?,
        flag: Boolean,
        circleCrop: Boolean,
        callback: RequestListener<Drawable>?,
        loadingDrawable: Drawable?,
        errorDrawable: Drawable?,
        cacheKey: String?,
        placeholderColor: Int?,
        defaultsMask: Int,
    ) = load(imageView, model, scale, flag, circleCrop, callback, loadingDrawable, errorDrawable, cacheKey, placeholderColor)

    /** Loads the image as it is. */
    @JvmStatic
    fun load(imageView: ImageView, model: Any?) = load(imageView, model, null)

    /** Loads the image with its corners rounded by cornerRadius dp (the display cards' images). */
    @JvmStatic
    fun load(imageView: ImageView, model: Any?, cornerRadius: Float) = load(imageView, model, scale = cornerRadius)

    /**
     * Same corner-radius shortcut as load(imageView, model, cornerRadius), with every other option
     * at its default.
     */
    @JvmStatic
    fun loadImage(imageView: ImageView, model: Any?, cornerRadius: Float) = load(imageView, model, scale = cornerRadius)

    @JvmStatic
    fun loadRounded(imageView: ImageView, model: Any?, cornerRadius: Float) = load(imageView, model, scale = cornerRadius)

    @JvmStatic
    fun loadRoundedImage(imageView: ImageView, model: Any?, cornerRadius: Float) = load(imageView, model, scale = cornerRadius)

    /**
     * Saves the image file to the device's pictures under fileName, where the gallery shows it.
     * The second argument is null at every call and is not used.
     */
    @JvmStatic
    fun l(context: Context, unused: Any?, file: File, fileName: String) {
        val extension = fileName.substringAfterLast('.', "").lowercase(Locale.ROOT)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "image/*"
        // RELATIVE_PATH exists from API 29, so newer versions insert into Pictures through
        // MediaStore, while older ones write the file to the public folder directly.
        if (Build.VERSION.SDK_INT >= 29) {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            val resolver = context.contentResolver
            // A failed insert returns null and the method ends without writing anything, and a
            // null output stream likewise skips the copy.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
            resolver.openOutputStream(uri)?.use { output ->
                FileInputStream(file).use { input -> input.copyTo(output) }
            }
        } else {
            @Suppress("DEPRECATION")
            val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            directory.mkdirs()
            // An existing file with the same name is overwritten when FileOutputStream opens it.
            val target = File(directory, fileName)
            FileInputStream(file).use { input ->
                FileOutputStream(target).use { output -> input.copyTo(output) }
            }
            // The scan adds the new file to the media index so the gallery lists it; the
            // MediaStore insert on the newer path needs no scan.
            MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), arrayOf(mimeType), null)
        }
    }
}
