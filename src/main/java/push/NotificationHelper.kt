/*
 * Builds and posts the SDK's notifications on one high-importance channel. Most paths share one
 * chain: launchIntent turns the push map into string extras on the app's launch intent, and
 * pendingIntent wraps that intent. notification then fills the builder, and post makes sure the
 * channel exists before notifying under a tag and an id. End-chat and pickup notifications do not
 * reach post; they go to NotificationAction together with their payload. notifier caches the
 * manager once createChannel has run.
 */
package push

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.channel.handlers.AppContextHolder
import app.notification.NotificationAction
import java.security.SecureRandom
import notifications.NotificationCenter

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

    // Every notification goes to this channel id, which createChannel registers before each post.
    internal const val CHANNEL_ID = "chat_notifications"

    // The chat-message notification id: the channel handler cancels it before a new chat
    // notification, so only the latest one stays.
    private const val CHAT_NOTIFICATION_ID = 1480

    /** Source of notification and pending-intent request ids. */
    @JvmField
    val random = SecureRandom()

    /** The notification manager, kept once obtained. */
    @JvmField
    var notifier: NotificationManagerCompat? = null

    // Falls back to a manager built from the app context, and only createChannel stores one in
    // notifier. The app context must already be set, because the !! throws on null.
    @JvmStatic
    fun obtainNotifier(): NotificationManagerCompat =
        notifier ?: NotificationManagerCompat.from(AppContextHolder.getAppContext()!!)

    // A null payload counts as not coming from the SDK.
    @JvmStatic
    fun isSdkMessage(data: Map<*, *>?): Boolean = data != null && data.isNotificationFromSIQ()

    /** A push without routing data: only its text is shown. */
    @JvmStatic
    fun showMessageNotification(context: Context, message: String?) {
        // No tag and a random id, so each such message is a separate notification, and its launch
        // intent carries no extras.
        post(context, null, random.nextInt(), builder(context, null, message, null))
    }

    /**
     * The operator ended chat [chatId]: posted under id 1482 by
     * app.notification.NotificationAction (kind 1) once the push's payload is built.
     */
    @JvmStatic
    fun showEndChatNotification(context: Context, title: String?, message: String?, chatId: String?, data: Map<*, *>?) {
        // The push data itself becomes the launch intent's extras, and kind 1 selects the end-chat
        // posting.
        postWithPayload(context, chatId, title, message, data, data, 1)
    }

    /**
     * An operator picked up chat [chatId]: posted under id 1481 by
     * app.notification.NotificationAction (kind 0) once the push's payload is built.
     */
    @JvmStatic
    fun showPickupNotification(context: Context, title: String?, message: String?, chatId: String?, data: Map<*, *>?) {
        // Only the chat id goes on the launch intent, under "chid", while the full push data still
        // goes to the payload build.
        postWithPayload(context, chatId, title, message, mapOf("chid" to chatId), data, 0)
    }

    /**
     * Builds the payload of push [data] (NotificationCenter.getPayload) and hands it, with the
     * launch intent that opens the notification (carrying [extras]), to NotificationAction, which
     * puts it on that intent and posts the notification under [tag].
     */
    private fun postWithPayload(
        context: Context, tag: String?, title: String?, message: String?, extras: Map<*, *>?, data: Map<*, *>?, kind: Int
    ) {
        // The channel is registered here because this path never reaches post, which otherwise
        // creates it.
        createChannel(context)
        val builder = builder(context, title, message, extras)
        val action = NotificationAction(launchIntent(context, extras), builder, context.applicationContext as Application, tag, kind)
        NotificationCenter.getPayload(data, false, action)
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
        // The push data is copied so "chid" and "conversation_id" can be added without changing
        // the caller's map. They override same-named push keys; for example, a push already
        // holding "chid" gets the given chatId instead.
        val extras = HashMap<Any?, Any?>()
        if (data != null) extras.putAll(data)
        extras["chid"] = chatId
        extras["conversation_id"] = conversationId
        // setWhen together with setShowWhen shows the message's own time instead of the posting
        // time.
        val builder = builder(context, senderName, message, extras)
            .setWhen(time)
            .setShowWhen(true)
            .setOnlyAlertOnce(onlyAlertOnce)
        // Only text messages get the expandable big-text style, and other messages show a single
        // collapsed line.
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
        // As with chat notifications, the copy lets "targetlink" override any same-named push key.
        val extras = HashMap<Any?, Any?>()
        if (data != null) extras.putAll(data)
        extras["targetlink"] = targetLink
        val builder = builder(context, title, message, extras)
        // With no image, the notification keeps the default style and no large icon.
        if (image != null) {
            builder.setLargeIcon(image)
            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(image))
        }
        // notificationId is the tag and the numeric id is random, so two posts with the same
        // notificationId both stay shown.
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
        // The given intent is wrapped as it is, unlike the other paths, which build a launch
        // intent from push data.
        val builder = notification(context, title, message, pendingIntent(context, intent))
        if (largeIcon != null) builder.setLargeIcon(largeIcon)
        if (extras != null) builder.addExtras(extras)
        // Tagged by chat id with a random numeric id, so it never replaces an earlier notification
        // for the same chat.
        post(context, chatId, random.nextInt(), builder)
    }

    private fun launchIntent(context: Context, data: Map<*, *>?): Intent {
        // Falls back to an empty Intent when the package declares no launch activity.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        // NEW_TASK is required to start an activity from outside an activity. CLEAR_TOP brings an
        // existing launch activity forward and finishes the activities above it.
        launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Every pair whose key and value are both non-null becomes a string extra, so a Long 5
        // becomes "5". Pairs with a null key or value are dropped.
        data?.forEach { (key, value) -> if (key != null && value != null) launchIntent.putExtra(key.toString(), value.toString()) }
        return launchIntent
    }

    // Each builder gets its own pending intent with a random request code, so FLAG_UPDATE_CURRENT
    // does not overwrite the extras of another notification's intent.
    private fun builder(context: Context, title: String?, message: String?, data: Map<*, *>?): NotificationCompat.Builder =
        notification(context, title, message, pendingIntent(context, launchIntent(context, data)))

    /** What a tap on a notification opens: [intent]. */
    internal fun pendingIntent(context: Context, intent: Intent): PendingIntent = PendingIntent.getActivity(
        context, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    /** A chat notification with [title] and [message] that opens [pendingIntent]. */
    internal fun notification(context: Context, title: String?, message: String?, pendingIntent: PendingIntent): NotificationCompat.Builder =
        NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)

    // Goes through createChannel every time, so the channel exists before the first notify.
    internal fun post(context: Context, tag: String?, id: Int, builder: NotificationCompat.Builder) {
        // notify replaces any shown notification with the same tag and id.
        createChannel(context).notify(tag, id, builder.build())
    }

    private fun createChannel(context: Context): NotificationManagerCompat {
        // The first call caches the manager in notifier, and later calls reuse it.
        val manager = notifier ?: NotificationManagerCompat.from(context).also { notifier = it }
        // Registering an existing channel id again only updates its name, so this can run before
        // every post.
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName("Chat")
                .build()
        )
        return manager
    }
}
