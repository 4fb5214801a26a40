/*
 * A sealed hierarchy, so a when over a failure must name all four subclasses or add an else. Each
 * subclass carries the optional message to show.
 */
package errortypes

/**
 * How a conversation call failed (errormapping.FailureMapper), with the message to show for it:
 * the connection failed ([NetworkFailure]), the server refused the call with an error code
 * ([ServerFailure]), the call failed in the SDK before an answer came ([RequestFailure]), or the
 * error says none of these ([UnknownFailure]).
 */
sealed class ConversationFailure(val message: String?)

class NetworkFailure(message: String?) : ConversationFailure(message)

/**
 * Only this kind keeps the server's error code.
 */
class ServerFailure(val code: Int, message: String?) : ConversationFailure(message)

class RequestFailure(message: String?) : ConversationFailure(message)

class UnknownFailure(message: String?) : ConversationFailure(message)
