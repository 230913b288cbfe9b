/*
 * Composes one row of a lazy list of alerts: it picks the alert at the given index and shows it as
 * an alert card. Change flags are completed from the composer for the scope and index, then used
 * to decide whether to skip. The click handler is remembered, so a new one is built only when
 * onAlertClick changes.
 */
package alerts.ui

import androidx.compose.foundation.lazy.a_2
import components.AlertComposables
import no.talrebex.jalritia.model.SystemAlertId
import runtime.Composer
import runtime.ComposerImpl
import runtime.RememberSentinel
import runtime.SwitchingLambda
import screen.AlertCloseHandler
import ui.EmptyModifier
import kotlin.jvm.functions.Function4

class AlertItemContent(
    val alerts: List<SystemAlertUiState>,
    val onAlertClick: AlertCloseHandler,
) : Function4<a_2, Int, Composer, Int, Unit> {
    override fun invoke(
        lazyItemScope: a_2,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // When the caller left bits 6 unset, the composer compares the scope: 4 means it changed
        // and 2 means it is the same.
        val changedBits = if (changed and 6 == 0) {
            changed or if ((composer as ComposerImpl).changed(lazyItemScope)) 4 else 2
        } else {
            changed
        }
        // Also marks the item dirty when its index changed.
        val dirtyBits = if (changed and 0x30 == 0) {
            changedBits or if ((composer as ComposerImpl).changedInt(index)) 32 else 16
        } else {
            changedBits
        }
        // Skipping requires the flags masked with 0x93 to equal 0x92. For example, an unchanged
        // scope (2), an unchanged index (16) and bit 0x80 give 0x92, so the item is skipped if the
        // composer allows it.
        if (!((dirtyBits and 0x93 xor 146 != 0) || !(composer as ComposerImpl).isSkipping())) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            // index must be within alerts, or this throws.
            val alert = alerts[index]
            val composerImpl = composer as ComposerImpl
            composerImpl.startGroup(-1805833077)
            val modifier = androidx.compose.foundation.lazy.a_2.b(
                lazyItemScope,
                androidx.compose.foundation.layout.d_2.l(EmptyModifier, 300f),
                null,
                null,
                7
            )
            composerImpl.startGroup(-58247207)
            val callbackChanged = composerImpl.changed(onAlertClick)
            val newCallback = onAlertClick
            // The remembered value is the SwitchingLambda from an earlier composition, or the
            // empty sentinel on the first pass.
            var nextValue = composerImpl.rememberedValue()
            // A new SwitchingLambda is built and stored only when onAlertClick changed or nothing
            // has been remembered yet.
            if (callbackChanged || (nextValue == RememberSentinel.empty)) {
                val built = SwitchingLambda(newCallback, 4)
                nextValue = built
                composerImpl.updateRememberedValue(built)
            }
            @Suppress("UNCHECKED_CAST")
            val clickHandler = nextValue as (SystemAlertId) -> Unit
            composerImpl.end(false)
            AlertComposables.alertCard(
                modifier,
                alert,
                clickHandler,
                composerImpl,
                64
            )
            composerImpl.end(false)
        }
    }
}
