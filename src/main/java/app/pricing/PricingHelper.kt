package app.pricing

import app.jalritia.util.CurrencyFormatter
import no.talrebex.jalritia.model.Trip

/** Prices as the screens and notifications show them, in the app's currency. */
class PricingHelper(val currencyFormatter: CurrencyFormatter) {
    /** What the trip has cost so far. */
    fun formatPrice(trip: Trip): String = currencyFormatter.format(trip.meteredCost)
}
