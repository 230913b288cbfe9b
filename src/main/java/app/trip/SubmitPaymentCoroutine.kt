/*
 * Casts the payment document to PostTripOrder, which throws ClassCastException for other types,
 * and hands it to checkOrderCompletion.
 */
package app.trip

import no.talrebex.jalritia.model.PaymentDocument
import no.talrebex.jalritia.model.PostTripOrder
import no.talrebex.jalritia.ui.trip.TripStateSummaryViewModel

/**
 * Checks completion of the post-trip order.
 */
suspend fun TripStateSummaryViewModel.submitPayment(document: PaymentDocument) {
    val order = document as PostTripOrder
    checkOrderCompletion(order)
}
