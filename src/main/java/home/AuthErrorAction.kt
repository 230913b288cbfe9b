package home

import kotlin.coroutines.Continuation
import no.talrebex.jalritia.ui.main.MainViewModel

/** An authentication error signs the user out: the main screen then logs out and opens onboarding. */
class AuthErrorAction(
    private val model: MainViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (Any?) -> Unit {
    override suspend fun invoke(error: Any?) {
        model.screenEvents.value = true
    }
}
