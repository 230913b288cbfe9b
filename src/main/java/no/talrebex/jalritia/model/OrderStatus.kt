package no.talrebex.jalritia.model

enum class OrderStatus {
    CREATED,
    PENDING_PAYMENT,
    COMPLETED,
    PAYMENT_FAILED,
    CANCELLED,
    PENDING_REFUND,
    ;

    companion object {
        /** A remote status without a constant here gives null. */
        fun from(remote: app.input.OrderStatus): OrderStatus? = entries.firstOrNull { it.name == remote.rawValue }
    }
}
