package errortypes

/**
 * The kind of a failed result on the chat screen (errormapping.BundleUtils.toErrorType):
 * [ErrorCode] for an error that carries a server error code, [DefaultErrorType] otherwise.
 */
sealed class ErrorType

/** An error that carries a server error code. */
object ErrorCode : ErrorType()

/** Any other error, and the type used when a result has no error at all. */
object DefaultErrorType : ErrorType()
