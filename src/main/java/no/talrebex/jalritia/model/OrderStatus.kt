package no.talrebex.jalritia.model

enum class OrderStatus {
    CREATED,
    PENDING_PAYMENT,
    COMPLETED,
    PAYMENT_FAILED,
    CANCELLED,
    PENDING_REFUND,
}
