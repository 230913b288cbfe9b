package app.profile.payments

/** What the orders screen's pay-off section sums up: the unpaid total and how many orders it covers. */
data class PayoffSummary(val totalAmount: Double, val amount: Int)
