package app.adapter

/**
 * The orderLinesFields fragment: `orderLines { totalAmount title type discount { ... } }`.
 */
data class PaymentFields(
    val items: List<OrderLine?>,
) {
    val nodes: List<OrderLine?> get() = items
}
