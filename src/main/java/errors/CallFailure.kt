package errors

/** A call request (call status or media) that failed. */
object CallFailure
