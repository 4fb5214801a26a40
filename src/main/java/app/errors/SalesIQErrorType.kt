/*
 * Sorts a failed call into a closed set of error kinds, each with a server code and a string
 * resource. of() chooses the kind from the error's code together with the module the call belonged
 * to, so the same number can mean a kind in one module and nothing in another. message resolves
 * the resource through the init provider's application on every read.
 */
package app.errors

import com.zoho.livechat.android.R
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.provider.MobilistenInitProvider
import errortypes.ModuleType

/**
 * The kind of a failed SDK call, as the chat screen and the chat flows route on it.
 *
 * [code] is the server error code that picks the kind (-1: no code picks it; callers then show
 * [Generic]'s message). [messageRes] is the string shown for it, [message] that string read from
 * the SDK's application (empty before the init provider ran).
 *
 * The department-availability codes that the pre-chat form flows handle (1420 when leaving a
 * message, 1421 when starting a conversation) are the only server codes the SDK's own code names;
 * they map to [Offline] and [Unavailable]. A context message of a chat that the server does not
 * start yet, while the form of the app's status is asked (code 1422), is [AppStatus]. Every other
 * coded failure is [Generic], and a failure without a code is [Unknown].
 */
sealed class SalesIQErrorType(val code: Int, val messageRes: Int = R.string.livechat_something_went_wrong) {

    /**
     * Not stored: each read calls getString again, and a null application gives an empty string
     * rather than an exception.
     */
    val message: String
        get() = MobilistenInitProvider.application()?.getString(messageRes) ?: ""

    /** No error object, or an error without a server code. */
    object Unknown : SalesIQErrorType(-1)

    /** A server error with a code that no other kind stands for. */
    object Generic : SalesIQErrorType(0)

    /** A failure that is not shown to the visitor. */
    object Silent : SalesIQErrorType(-1)

    /**
     * Kinds with code -1 other than Unknown are never returned by of(); code that wants one of
     * them must name it directly.
     */
    object ChannelError : SalesIQErrorType(-1)
    object FormSync : SalesIQErrorType(-1)
    /** The server kept a context message but starts no conversation for the app's status yet (code 1422). */
    object AppStatus : SalesIQErrorType(1422)
    object FormMessage : SalesIQErrorType(-1)
    object Forbidden : SalesIQErrorType(-1)
    object Blocked : SalesIQErrorType(-1)
    object Closed : SalesIQErrorType(-1)

    /** The department can no longer take a new conversation (code 1421 when starting one). */
    object Unavailable : SalesIQErrorType(1421)

    /** The department's status changed while a message was being left (code 1420). */
    object Offline : SalesIQErrorType(1420)

    companion object {
        /** The kind of [error] for a call of [moduleType]'s module. */
        @JvmStatic
        fun of(error: SalesIQResult.Error, moduleType: ModuleType): SalesIQErrorType {
            // A missing code yields Unknown before the module is looked at.
            val code = error.code ?: return Unknown
            // Each code counts only in its module: 1421 from Conversations gives Unavailable, but
            // 1421 from Messages, or 1422 from Conversations, falls to Generic. Generic keeps code
            // 0, so the server's number is not kept in the kind.
            return when {
                moduleType == ModuleType.Conversations && code == Unavailable.code -> Unavailable
                moduleType == ModuleType.Conversations && code == Offline.code -> Offline
                moduleType == ModuleType.Messages && code == AppStatus.code -> AppStatus
                else -> Generic
            }
        }
    }
}

/** [SalesIQErrorType.of] as the flows call it on an error. */
fun SalesIQResult.Error.toSalesIQErrorType(moduleType: ModuleType): SalesIQErrorType =
    SalesIQErrorType.of(this, moduleType)
