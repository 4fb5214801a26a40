package calls

/**
 * The SDK's call feature. The realtime listener (flags.ChatActionHandler) touches it when a queue
 * position arrives for a call; no member is used yet.
 */
object CallHandler
