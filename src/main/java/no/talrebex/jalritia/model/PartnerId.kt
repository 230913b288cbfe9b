/*
 * Maps partner identifiers between this enum and the remote PartnerId2 and app.input.PartnerId
 * types, with unrecognized values becoming UNKNOWN.
 */
package no.talrebex.jalritia.model

import app.input.PartnerId2

enum class PartnerId {
    MILAN_ATM,
    OBOS,
    UNKNOWN;

    companion object {
        fun from(rawValue: String): PartnerId =
            from(PartnerId2.entries.firstOrNull { it.rawValue == rawValue } ?: PartnerId2.UNKNOWN__)

        fun from(remotePartnerId: app.input.PartnerId): PartnerId =
            entries.firstOrNull { it.name == remotePartnerId.name } ?: UNKNOWN

        fun from(remotePartnerId: PartnerId2): PartnerId {
            return when (remotePartnerId) {
                PartnerId2.milan_atm -> MILAN_ATM
                PartnerId2.obos -> OBOS
                else -> UNKNOWN
            }
        }
    }

    fun toRemote(): PartnerId2 {
        return when (this) {
            MILAN_ATM -> PartnerId2.milan_atm
            OBOS -> PartnerId2.obos
            UNKNOWN -> PartnerId2.UNKNOWN__
        }
    }
}
