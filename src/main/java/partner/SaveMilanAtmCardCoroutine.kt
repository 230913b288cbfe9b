package partner

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import no.talrebex.jalritia.ui.profile.partner.MilanAtmCardViewModel

/** The save button's coroutine (launched by MilanAtmCardBindingImpl); the continuation argument is unused. */
class SaveMilanAtmCardCoroutine(
    private val model: MilanAtmCardViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        model.save()
    }
}
