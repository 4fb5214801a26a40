package app.chat.launch

import android.content.Context
import android.text.SpannableString
import app.chat.ChatHolder
import app.dialog.AlertDialogBuilder
import app.utils.getThemeAttribute
import com.zoho.livechat.android.R
import kotlin.coroutines.suspendCoroutine

/**
 * Shows an alert dialog for the chat text and suspends until one of its two button
 * listeners resumes the coroutine with the answer.
 */
internal suspend fun Context.confirmDialog(chatHolder: ChatHolder): Boolean =
    suspendCoroutine { cont ->
        AlertDialogBuilder.show(
            context = this,
            titleStr = getString(R.string.livechat_chat_missing_dialog_title),
            message = chatHolder.text as SpannableString,
            positiveStr = getString(R.string.livechat_sdk_ok),
            positiveListener = ChatConsentListener(cont, 0),
            negativeStr = getString(R.string.livechat_question_cancel),
            negativeListener = ChatConsentListener(cont, 1),
            negativeBtnColor = getThemeAttribute(R.attr.livechat_chat_cancel_btn_color, -1f),
            cancelable = false,
        )
    }
