/*
 * Collects partner discount inputs through a builder that refuses to build until a MilanAtmInput
 * has been added.
 */
package no.talrebex.jalritia.model

class PartnerDiscountInput {
    var milanAtmInput: MilanAtmInput? = null

    class Builder {

        /**
         * build hands back this same instance rather than a copy.
         */
        private val partnerDiscountInput = PartnerDiscountInput()

        fun addMilanAtmInput(milanAtmInput: MilanAtmInput) = apply {
            this.partnerDiscountInput.milanAtmInput = milanAtmInput
        }

        fun build() =
            if (partnerDiscountInput.milanAtmInput != null) partnerDiscountInput
            else throw IllegalStateException("Any partner discount input is missing")
    }
}
