package purchase

/**
 * The outcome of an order step on the checkout screen.
 */
sealed class PurchaseResult {
    object Created : PurchaseResult()
    object Completed : PurchaseResult()
}

/** Title and message of a confirmation dialog. */
data class DialogContent(val title: String, val message: String)

/** Asks the user to confirm before paying. */
data class ConfirmationDialog(val content: DialogContent)

/** Opens the payment page at [url]; the purchase waits for its result. */
data class WebRedirect(val url: String)
