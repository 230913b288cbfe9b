package app.purchase

/**
 * An event of the checkout screen for the view to show.
 */
sealed class PurchaseEvent
