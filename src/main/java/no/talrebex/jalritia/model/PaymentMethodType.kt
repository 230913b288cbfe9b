package no.talrebex.jalritia.model

enum class PaymentMethodType {
    CARD,
    BLIK,
    UNKNOWN,
    ;

    companion object {
        /** Remote methods without a constant here read as UNKNOWN; a missing list gives none. */
        fun paymentMethodsFromRemote(remote: List<Enum<*>?>?): List<PaymentMethodType> =
            remote.orEmpty().filterNotNull().map { method ->
                entries.firstOrNull { it.name.equals(method.name, ignoreCase = true) } ?: UNKNOWN
            }
    }
}
