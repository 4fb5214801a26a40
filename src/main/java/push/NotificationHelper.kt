package push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.channel.handlers.AppContextHolder
import java.security.SecureRandom

/**
 * Tells whether a push payload comes from the chat SDK: its pushes carry their routing data in an
 * "addInfo" entry.
 */
fun Map<*, *>.isNotificationFromSIQ(): Boolean = containsKey("addInfo")

/**
 * Shows the SDK's push notifications (plain message, end chat, pickup, chat message and the
 * visitor-history/customer notifications) through one notification channel. Each notification
 * opens the app's launch activity with the push data as its extras.
 */
object NotificationHelper {

    internal const val CHANNEL_ID = "chat_notifications"

    // The chat-message notification id: the channel handler cancels it before a new chat
    // notification, so only the latest one stays.
    private const val CHAT_NOTIFICATION_ID = 1480
    private const val PICKUP_NOTIFICATION_ID = 1481
    private const val END_CHAT_NOTIFICATION_ID = 1482

    /** Source of notification and pending-intent request ids. */
    @JvmField
    val random = SecureRandom()

    /** The notification manager, kept once obtained. */
    @JvmField
    var notifier: NotificationManagerCompat? = null

    @JvmStatic
    fun obtainNotifier(): NotificationManagerCompat =
        notifier ?: NotificationManagerCompat.from(AppContextHolder.getAppContext()!!)

    @JvmStatic
    fun isSdkMessage(data: Map<*, *>?): Boolean = data != null && data.isNotificationFromSIQ()

    /** A push without routing data: only its text is shown. */
    @JvmStatic
    fun showMessageNotification(context: Context, message: String?) {
        post(context, null, random.nextInt(), builder(context, null, message, null))
    }

    /** The operator ended chat [chatId]. */
    @JvmStatic
    fun showEndChatNotification(context: Context, title: String?, message: String?, chatId: String?, data: Map<*, *>?) {
        post(context, chatId, END_CHAT_NOTIFICATION_ID, builder(context, title, message, data))
    }

    /** An operator picked up chat [chatId]. */
    @JvmStatic
    fun showPickupNotification(context: Context, title: String?, message: String?, chatId: String?) {
        post(context, chatId, PICKUP_NOTIFICATION_ID, builder(context, title, message, mapOf("chid" to chatId)))
    }

    /**
     * A new message [message] from [senderName] in chat [chatId] (conversation [conversationId]),
     * sent at [time]. [onlyAlertOnce] keeps an update from sounding again; a text message shows
     * its whole text when expanded.
     */
    @JvmStatic
    fun showChatNotification(
        context: Context,
        chatId: String?,
        conversationId: String?,
        senderName: String?,
        message: String?,
        data: Map<*, *>?,
        time: Long,
        onlyAlertOnce: Boolean,
        isTextMessage: Boolean
    ) {
        val extras = HashMap<Any?, Any?>()
        if (data != null) extras.putAll(data)
        extras["chid"] = chatId
        extras["conversation_id"] = conversationId
        val builder = builder(context, senderName, message, extras)
            .setWhen(time)
            .setShowWhen(true)
            .setOnlyAlertOnce(onlyAlertOnce)
        if (isTextMessage) builder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
        post(context, null, CHAT_NOTIFICATION_ID, builder)
    }

    /**
     * A visitor-history or customer notification [notificationId] with [title] and [message],
     * linking to [targetLink]; [image], when there is one, is shown as its large picture.
     */
    @JvmStatic
    fun showSiqNotification(
        context: Context,
        notificationId: String?,
        title: String?,
        message: String?,
        targetLink: String?,
        image: Bitmap?,
        data: Map<*, *>?
    ) {
        val extras = HashMap<Any?, Any?>()
        if (data != null) extras.putAll(data)
        extras["targetlink"] = targetLink
        val builder = builder(context, title, message, extras)
        if (image != null) {
            builder.setLargeIcon(image)
            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(image))
        }
        post(context, notificationId, random.nextInt(), builder)
    }

    /**
     * The notification of a chat-start result: [intent] (which carries the result under
     * "payload") is opened from it, [largeIcon] and [extras] are set on it when given; [chatId]
     * tags it, [title] and [message] are its text.
     */
    @JvmStatic
    fun showNotification(
        context: Context,
        intent: Intent,
        largeIcon: Bitmap?,
        extras: Bundle?,
        chatId: String?,
        title: String?,
        message: String?
    ) {
        val pendingIntent = PendingIntent.getActivity(
            context, random.nextInt(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
        if (largeIcon != null) builder.setLargeIcon(largeIcon)
        if (extras != null) builder.addExtras(extras)
        post(context, chatId, random.nextInt(), builder)
    }

    private fun builder(context: Context, title: String?, message: String?, data: Map<*, *>?): NotificationCompat.Builder {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        data?.forEach { (key, value) -> if (key != null && value != null) launchIntent.putExtra(key.toString(), value.toString()) }
        val pendingIntent = PendingIntent.getActivity(
            context, random.nextInt(), launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
    }

    internal fun post(context: Context, tag: String?, id: Int, builder: NotificationCompat.Builder) {
        val manager = notifier ?: NotificationManagerCompat.from(context).also { notifier = it }
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName("Chat")
                .build()
        )
        manager.notify(tag, id, builder.build())
    }
}
