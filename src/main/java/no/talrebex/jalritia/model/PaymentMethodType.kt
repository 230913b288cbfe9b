package no.talrebex.jalritia.model

enum class PaymentMethodType {
    CARD,
    BLIK,
    UNKNOWN,
}
