package app.purchase

import app.ui.LabelVisibility

/**
 * Pairs the provider info with how its label is shown.
 */
data class PaymentProviderViewState(val labelVisibility: LabelVisibility, val info: PaymentProviderInfo)
