/*
 * Suspends until the user answers a themed two-button consent dialog whose title, buttons and
 * color come from resources and the current theme. Each button resumes the same continuation
 * through a ChatConsentListener, one with code 2 and the other with code 3, so the caller learns
 * which button was chosen.
 */
package app.embed

import app.chat.launch.ChatConsentListener
import results.CoroutineUtils
import app.dialog.AlertDialogBuilder
import androidx.appcompat.view.ContextThemeWrapper
import theme.ThemeUtils
import com.zoho.livechat.android.modules.core.domain.entities.Channel
import kotlin.coroutines.suspendCoroutine

suspend fun showRegistrationFailure(themedContext: ContextThemeWrapper, channel: Channel): Any? =
    suspendCoroutine { cont ->
        val context = themedContext
        val title = context.getString(2131821089)
        // Missing or blank call-consent text on the channel falls back to the default resource
        // string.
        val message: String? = channel.recording?.callConsentMessage.takeIf { CoroutineUtils.hasText(it) } ?: context.getString(2131821088)
        val cancel = context.getString(2131821086)
        val themeColor = ThemeUtils.getThemeColor(context, Integer.valueOf(2130904301), -1.0f)
        AlertDialogBuilder.show(
            context,
            title,
            message,
            cancel,
            ChatConsentListener(cont, 2),
            null,
            context.getString(2131821087),
            ChatConsentListener(cont, 3),
            Integer.valueOf(themeColor),
            null,
            null,
            false,
        )
    }
