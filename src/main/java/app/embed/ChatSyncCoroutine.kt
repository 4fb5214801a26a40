/*
 * Resolves an image source for the conversation held in infoRef, loads it as a bitmap and writes
 * the converted image data back into infoRef, so the caller sees the updated conversation. On
 * success the conversation is saved under the chat's convID, and the same image data is placed in
 * the chat's call extras before the chat is updated. When there is no source or context, or
 * loading fails, it asks MediaViewModel to fetch the attender instead, unless skipFallback is set
 * or the view model is disabled.
 */
package app.embed

import android.content.Context
import android.graphics.Bitmap
import app.bitmap.BitmapConverter
import app.chat.ChatHistoryItem
import app.fallback.FallbackData
import app.image.AvatarLoader
import app.model.Conversation
import app.provider.AppContextProvider
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.models.g_2
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import kotlin.jvm.internal.Ref

suspend fun syncChat(
    context: Context?,
    infoRef: Ref.ObjectRef<Conversation?>,
    chat: SalesIQChat?,
    skipFallback: Boolean,
    fallbackData: FallbackData,
) {
    // A null caller context falls back to the app-wide context.
    val ctx = context ?: AppContextProvider.getContext()
    val imageSource = MediaViewModel.getImageSource(infoRef.element, chat)
    if (imageSource == null || ctx == null) {
        if (!skipFallback) {
            if (MediaViewModel.isEnabled()) {
                MediaViewModel.fetchAttender(chat?.attenderid)
            }
        }
        return
    }
    val result = AvatarLoader.load(ctx, imageSource)
    if (result.isSuccess()) {
        val bitmap = result.data() as Bitmap
        val currentInfo = infoRef.element
        // A null current conversation stays null here, which skips the save below.
        infoRef.element = currentInfo?.copy(imageData = BitmapConverter.convert(bitmap)?.value)
        if (chat != null) {
            val convID = chat.convID
            if (convID != null) {
                val updatedInfo = infoRef.element
                if (updatedInfo != null) {
                    ChatHistoryItem.conversationRepository.save(convID, updatedInfo)
                    val chatRepository = MediaViewModel.chatRepository
                    val chid = chat.chid
                    // A chat without extras gets a fresh Extras object, and a null call leaves
                    // call unchanged.
                    val extras = chat.extras ?: SalesIQChat.Extras(g_2())
                    extras.call = extras.call?.apply { c = infoRef.element?.imageData }
                    chatRepository.updateChat(chid, extras = extras)
                }
            }
        }
    } else {
        result.error() as SalesIQResult.Error
        if (!skipFallback) {
            if (MediaViewModel.isEnabled()) {
                MediaViewModel.fetchAttender(chat?.attenderid)
            }
        }
    }
}
