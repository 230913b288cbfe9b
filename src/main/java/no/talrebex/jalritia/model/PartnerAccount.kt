/*
 * Turns remote partner-account responses into PartnerAccount values by dispatching on each
 * response's typename. Card payloads from an adapter record, an attach response or a card fragment
 * all become MilanAtmCard through the from overloads. Attach and detach errors are rethrown as
 * their server-error types, while unrecognized attach and detach typenames are logged and raised
 * as a generic UipPlatformError.
 */
package no.talrebex.jalritia.model

import app.adapter.MilanAtmCard as MilanAtmCard2
import app.adapter.PartnerData
import app.graphql.AttachPartnerAccount
import app.graphql.DetachPartnerAccount
import app.graphql.MilanATMCard as OnMilanATMCard
import logging.AppLog

sealed class PartnerAccount {

    companion object {
        fun from(remotePartnerAccount: MilanAtmCard2): PartnerAccount {
            // Only the MilanATMCard typename reads partnerData, which must then be non-null or the
            // !! throws; any other typename yields UnknownPartnerAccount without touching it.
            return if (remotePartnerAccount.typename == "MilanATMCard") from(
                remotePartnerAccount.partnerData!!
            ) else UnknownPartnerAccount()
        }

        private fun from(partnerData: PartnerData) =
            MilanAtmCard(
                PartnerId.from(partnerData.partnerId),
                partnerData.identificationNumber,
                partnerData.serialNumber,
                partnerData.isValid
            )

        fun from(remoteMilanAtmCard: OnMilanATMCard) =
            MilanAtmCard(
                PartnerId.from(remoteMilanAtmCard.partnerId),
                remoteMilanAtmCard.identificationNumber,
                remoteMilanAtmCard.serialNumber,
                remoteMilanAtmCard.isValid
            )

        fun fromMilanRemoteAttach(result: AttachPartnerAccount): MilanAtmCard {
            // The else branch only logs, so control falls through to the generic error below; the
            // card branch returns and the error branch throws before getting there.
            when (result.typename) {
                "MilanATMCard" -> return from(result.onMilanATMCard!!)
                "AttachPartnerAccountError" ->
                    throw AttachPartnerAccountServerError.from(result.onAttachPartnerAccountError!!)
                else ->
                    AppLog.info("Unknown attachMilanAtmPartnerAccount response: %s", result.typename)
            }
            throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_GENERIC)
        }

        fun fromRemoteDetach(result: DetachPartnerAccount): PartnerId =
            when (result.typename) {
                "PartnerAccountDetached" -> PartnerId.from(result.onPartnerAccountDetached!!.partnerId)
                "DetachPartnerAccountError" -> throw DetachPartnerAccountServerError.from(result.onDetachPartnerAccountError!!)
                else -> {
                    AppLog.info("Unknown detachPartnerAccount response: %s", result.typename)
                    throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_GENERIC)
                }
            }
    }
}

