package no.talrebex.jalritia.model

enum class OrderType {
    REGISTRATION_FEE,
    UNKNOWN,
    ;

    companion object {
        /** Remote types without a constant here read as UNKNOWN. */
        fun from(remote: app.input.OrderType): OrderType = entries.firstOrNull { it.name == remote.rawValue } ?: UNKNOWN
    }
}
