package partner

import messages.AlertMessage

/** What the transit-card screen shows; MilanAtmCardBindingImpl reads the fields directly. */
data class MilanAtmCardState(
    @JvmField val titleAlert: AlertMessage? = null,
    @JvmField val titleVisible: Boolean = false,
    @JvmField val subtitleVisible: Boolean = false,
    @JvmField val formVisible: Boolean = false,
    @JvmField val actionText: String? = null,
    @JvmField val actionVisible: Boolean = false,
    @JvmField val actionEnabled: Boolean = false,
    @JvmField val loading: Boolean = false
)
