/*
 * Wraps a remote partner record as a Partner, mapping its id through PartnerId.from.
 */
package no.talrebex.jalritia.model

import app.graphql.PartnerInfo as RemotePartner

class Partner(
    val partnerId: PartnerId,
    val name: String
) {

    companion object {
        fun from(remotePartner: RemotePartner): Partner =
            Partner(
                PartnerId.from(remotePartner.id),
                remotePartner.name
            )
    }
}
