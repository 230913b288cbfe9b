/*
 * Pairs payment provider info with the visibility of its label.
 */
package app.purchase

import purchase.PaymentProviderInfo
import ui.ViewVisibility

data class PaymentProviderViewState(val labelVisibility: ViewVisibility, val info: PaymentProviderInfo)
