package errormapping

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import errortypes.DefaultErrorType
import errortypes.ErrorCode
import errortypes.ErrorType
import errortypes.ModuleType

/** Maps a failed result's error to the error type the chat screen routes on. */
object BundleUtils {
    /**
     * [ErrorCode] when the server answered with an error code, [DefaultErrorType] for an error without
     * one (a connection failure or an exception). The module does not change the mapping here.
     */
    @JvmStatic
    fun toErrorType(error: SalesIQResult.Error, moduleType: ModuleType): ErrorType =
        if (error.code != null) ErrorCode else DefaultErrorType

    /** The kind of the error among the chat flows' error kinds ([app.errors.SalesIQErrorType]). */
    @JvmStatic
    fun resolveError(error: SalesIQResult.Error, moduleType: ModuleType): app.errors.SalesIQErrorType =
        app.errors.SalesIQErrorType.of(error, moduleType)

    /** The same as [resolveError]. */
    @JvmStatic
    fun resolveErrorType(error: SalesIQResult.Error, moduleType: ModuleType): app.errors.SalesIQErrorType =
        resolveError(error, moduleType)
}
