package no.talrebex.jalritia.model

enum class OrderType {
    REGISTRATION_FEE,
    UNKNOWN,
}
