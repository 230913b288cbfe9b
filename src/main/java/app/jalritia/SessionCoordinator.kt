/*
 * Exposes a cold flow in which each collection creates a new CountryFlowCollector for this
 * coordinator and runs it with the collecting FlowCollector.
 */
package app.jalritia

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow

class SessionCoordinator(
    val phoneNumberUtil: PhoneNumberUtil,
    val defaultDispatcher: CoroutineDispatcher,
) {

    val scope = flow { CountryFlowCollector(this@SessionCoordinator).collect(this) }
}
