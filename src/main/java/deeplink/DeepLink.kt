package deeplink

import android.net.Uri
import app.command.Command
import app.graphql.EmailConfirmation
import app.graphql.StationDetails

/**
 * A deep link as the launch intent hands it on (DEEPLINK_INTENT_KEY). Its path names the target:
 * map, stations/<id>, voucher/<code>, confirm-email/<token>, vehicles/<code> (a vehicle's QR link,
 * resolved on the server) or scan (the main screen's QR scanner); under an app scheme the host is
 * the first part (app://voucher/CODE). Any other link has no target.
 */
class DeepLink(val link: String) {
    val target: Command? = parse(link)

    /** The target as the main screen dispatches it; a link with no target is [EmptyLink]. */
    val event: Command get() = target ?: EmptyLink

    private companion object {
        fun parse(link: String): Command? {
            val uri = Uri.parse(link)
            val parts = buildList {
                if (uri.scheme != "http" && uri.scheme != "https") uri.host?.let { add(it) }
                addAll(uri.pathSegments)
            }
            val value = parts.getOrNull(1)
            return when (parts.firstOrNull()) {
                "map" -> DeepLinkMap
                "stations" -> value?.let { StationDetails(it) }
                "voucher" -> value?.let { DeepLinkVoucher(it) }
                "confirm-email" -> value?.let { EmailConfirmation(it) }
                "vehicles" -> value?.let { ResolvableLink(it) }
                "scan" -> ActionLink
                else -> null
            }
        }
    }
}

/** Opens the map. */
object DeepLinkMap : Command()

/** Redeems the voucher [voucherCode]. */
data class DeepLinkVoucher(val voucherCode: String) : Command() {
    val code: String get() = voucherCode
}

/** A vehicle's link ([code] as its QR code carries it), which the server resolves to the vehicle. */
data class ResolvableLink(val code: String) : Command()

/** Opens the main screen's QR scanner. */
object ActionLink : Command()

/** A link that names nothing the app knows. */
object EmptyLink : Command()
