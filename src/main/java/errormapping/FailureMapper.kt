/*
 * Maps each error to exactly one failure class by checking, in order, its error code, then its
 * exception's type, then whether it has any exception at all.
 */
package errormapping

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import errortypes.ConversationFailure
import errortypes.ModuleType
import errortypes.NetworkFailure
import errortypes.RequestFailure
import errortypes.ServerFailure
import errortypes.UnknownFailure
import java.io.IOException

/**
 * Sorts a failed result's error into a [ConversationFailure]: an error code means the server
 * answered with a refusal; an I/O exception, that the connection failed; any other exception, that
 * the call failed in the SDK. The module does not change the sorting here.
 */
object FailureMapper {
    @JvmStatic
    fun map(error: SalesIQResult.Error, source: ModuleType): ConversationFailure {
        val code = error.code
        val exception = error.exception
        // Order matters: an error with both code 7 and an IOException maps to ServerFailure. The
        // error's own message wins, and the exception's message is only the fallback when it is
        // null.
        return when {
            code != null -> ServerFailure(code, error.message)
            exception is IOException -> NetworkFailure(error.message ?: exception.message)
            exception != null -> RequestFailure(error.message ?: exception.message)
            else -> UnknownFailure(error.message)
        }
    }
}
