package no.talrebex.jalritia.model

import app.adapter.FreeMinutes

/**
 * Free minutes used and available per day, both defaulting to zero. Values are copied unchecked,
 * so used may exceed total.
 */
data class FreeMinutesPerDay(
    val used: Int = 0,
    val total: Int = 0
) {
    companion object {

        /**
         * Convert from remote model.
         *
         * @param remote the remote [FreeMinutes]
         * @return the local [FreeMinutesPerDay]
         */
        fun fromRemote(remote: FreeMinutes): FreeMinutesPerDay {
            return FreeMinutesPerDay(
                used = remote.used,
                total = remote.total
            )
        }
    }
}
