package app.jalritia.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import no.talrebex.jalritia.model.UipPlatformError

/**
 * Hands each error that says the session's token is no longer valid on to [errors], which the
 * screens answer by asking the user to sign in again. Other errors are left to their callers.
 */
class AuthErrorHandler {
    private val authErrors = MutableSharedFlow<UipPlatformError>(extraBufferCapacity = 1)

    val errors: Flow<UipPlatformError> = authErrors

    fun handle(error: Throwable) {
        if (error is UipPlatformError && error.serverErrorCode in AUTH_ERROR_CODES) {
            authErrors.tryEmit(error)
        }
    }

    companion object {
        val AUTH_ERROR_CODES = setOf(
            UipPlatformError.ServerErrorCode.ERR_INVALID_AUTH_TOKEN,
            UipPlatformError.ServerErrorCode.ERR_MISSING_AUTH_TOKEN,
            UipPlatformError.ServerErrorCode.ERR_TOKEN_EXPIRED,
        )
    }
}
