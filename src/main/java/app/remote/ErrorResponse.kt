package app.remote

/**
 * One GraphQL error of a server answer: its message and the `details` map of its extensions
 * (`code`, one of UipPlatformError.ServerErrorCode, and `uuid`).
 */
class ErrorResponse(val message: String, val details: Map<String, Any?>?)
