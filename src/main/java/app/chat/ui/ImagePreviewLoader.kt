/*
 * Builds a full-screen file preview and adds it to the activity's WindowManager as an overlay.
 * FileCacheWriter first writes the picked stream to a file on the IO dispatcher, filling the
 * shared File holder and time refs. MediaMetadataRetriever then probes that file. Images, and
 * videos the retriever can open, load into the zoomable view; anything else gets a file icon and a
 * not-available title. Any exception before addView is logged and leaves no overlay.
 */
package app.chat.ui

import android.media.MediaMetadataRetriever
import android.text.SpannableString
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.graphics.Color
import android.view.View
import androidx.core.content.res.ResourcesCompat
import android.graphics.drawable.Drawable
import android.text.Spanned
import app.ui.viewer.ViewCallback
import com.bumptech.glide.request.RequestListener
import com.zoho.livechat.android.R
import config.AppConfig
import config.TimeUtil
import images.ImageLoader
import theme.ThemeUtils
import utils.AttachmentFileHelper
import utils.CustomTypefaceSpan
import com.zoho.livechat.android.ui.customviews.ZoomableImageView
import com.zoho.livechat.android.utils.LiveChatUtil
import java.io.File
import java.io.InputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows a full-screen preview of the picked file as a window overlay. */
class ImagePreviewLoader(
    private val fragment: ChatFragment,
    private val mimeType: String?,
    private val dataStream: InputStream,
    private val sourcePath: String,
    private val timestamp: Long,
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        try {
            val inflater = fragment.layoutInflater
            val preview: View = inflater.inflate(R.layout.livechat_image_preview, null)
            val previewImage = preview.findViewById<ZoomableImageView>(R.id.image)!!
            val previewCaption = preview.findViewById<ImageView>(R.id.txt_caption)!!
            val closeButton = preview.findViewById<FrameLayout>(R.id.close_button)!!
            closeButton.background =
                ThemeUtils.getBackgroundDrawable(ThemeUtils.getAttrColor(closeButton.context, R.attr.chat_bg_primary_color))
            val closeIcon = preview.findViewById<ImageView>(R.id.close_icon)!!
            val closeCtx = closeButton.context
            closeIcon.setImageDrawable(
                ThemeUtils.getTintedDrawable(closeCtx, R.drawable.chat_close, Color.WHITE))

            val previewTitle = preview.findViewById<TextView>(R.id.preview_title)!!
            val typeface = AppConfig.getConfig().typeface
            // The title first shows the generic preview text; both branches below replace it,
            // using typefaceSpan, a second span built from the same config typeface.
            var spannable = SpannableString(previewTitle.context.getString(R.string.livechat_preview))
            spannable.setSpan(CustomTypefaceSpan(typeface), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            previewTitle.text = spannable

            // Ref wrappers let FileCacheWriter write the cached file and time back into these
            // locals, which the listeners read later; meta starts at the current time.
            val holder = Ref.ObjectRef<File?>()
            val meta = Ref.LongRef()
            meta.element = TimeUtil.currentTime()
            val typefaceSpan = CustomTypefaceSpan(AppConfig.getConfig().typeface)

            // Suspends until the write finishes, so holder.element is set, or left null, before
            // the probe below.
            withContext(Dispatchers.IO) { FileCacheWriter(holder, dataStream, sourcePath, meta, null).invokeSuspend(Unit) }

            val metaRetriever = MediaMetadataRetriever()
            // Only a failure from setDataSource matters. release is attempted regardless and its
            // own error ignored, and the failure is logged, not rethrown.
            val retrieverFailure = runCatching<Unit> {
                metaRetriever.setDataSource(holder.element?.absolutePath)
                }.exceptionOrNull()
            runCatching { metaRetriever.release() }
            if (retrieverFailure != null) LiveChatUtil.log(retrieverFailure)

            // Any image MIME type passes regardless of the probe, while a video type passes only
            // if the probe succeeded. A null type or any other prefix, for example
            // application/pdf, takes the icon branch.
            val isAnimatedImage =
                (mimeType != null && mimeType.startsWith("image") ||
                    mimeType != null && mimeType.startsWith("video") && retrieverFailure == null)

            if (isAnimatedImage) {
                spannable = SpannableString(previewTitle.context.getString(R.string.chat_preview))
                spannable.setSpan(typefaceSpan, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                previewTitle.text = spannable
                // ViewCallback receives the image view, and a grey placeholder color is passed
                // while the cached path loads.
                ImageLoader.load(previewImage, holder.element?.absolutePath,
                    callback = ViewCallback(1, previewImage) as RequestListener<Drawable>,
                    placeholderColor = ResourcesCompat.getColor(fragment.resources, R.color.sif_grey100, fragment.context?.theme))
                previewImage.fitToScreen = true
                previewImage.setupZoom(previewImage.context)
            } else {
                spannable = SpannableString((previewTitle.context.getString(R.string
                .livechat_preview_not_availble)))
                spannable.setSpan(typefaceSpan, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                previewTitle.text = spannable
                previewImage.fitToScreen = true
                previewImage.setupZoom(previewImage.context)
                previewImage.setImageDrawable(
                    ThemeUtils.getTintedDrawable(
                        fragment.requireContext(), R.drawable.chat_file, Color.parseColor("#333333")))
            }

            // The activity may be null; then windowService is null and the preview is never shown.
            val previewParams = WindowManager.LayoutParams()
            previewParams.height = -1
            previewParams.width = -1
            previewParams.type = 2
            previewParams.flags = 296
            val windowService =
            (fragment.activity?.getSystemService("window")) as? WindowManager
            windowService?.addView(preview, previewParams)
            // Both listeners receive the window manager and preview view; the close listener also
            // gets the file holder, time ref, scope, stream, MIME type, timestamp and source path.
            previewCaption.setOnClickListener(ActionClickListener(windowService, 1, preview))
            closeButton.setOnClickListener(
                FileSendClickListener(holder, meta, windowService, preview, scope,
                    fragment, dataStream, mimeType, timestamp, sourcePath)
            )
        } catch (e: Throwable) {
            LiveChatUtil.log(e)
        }
    }
}
