package no.talrebex.jalritia.model

import text.StringFormatter
import logging.AppLog
import network.DnsResolver
import dns.DnsLookup
import dns.DnsServerAddress
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * Tries the system resolver first, then queries the fallback server directly.
 */
class Ipv4FirstDns : DnsResolver {
	/**
	 * A literal IP is parsed without a DNS lookup. The same address serves as the fallback DNS
	 * server.
	 */
	private val fallbackAddress: InetAddress = InetAddress.getByName("8.8.8.8")

	override fun lookup(hostname: String): List<InetAddress> {
		return try {
			val addresses = try {
				InetAddress.getAllByName(hostname).asList()
			} catch (ex: NullPointerException) {
				// Report a failing system lookup as an unknown host so the fallback below is used.
				val unknownHostException = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
				// Keeps the original NullPointerException as the cause, for logging.
				unknownHostException.initCause(ex)
				throw unknownHostException
			}
			AppLog.logger.debug("DNS_RESOLVER: Successfully resolved hostname $hostname")
			for (address in addresses) {
				AppLog.logger.debug("DNS_RESOLVER: Trying to connect to IP: " + address.hostAddress)
			}
			addresses
		} catch (ex: UnknownHostException) {
			// Default DNS failed, try custom DNS
			AppLog.logger.debug(StringFormatter.format("DNS_RESOLVER: Failed to resolve hostname ", hostname, ", retrying..."))
			// Only UnknownHostException is caught below; other exceptions from the fallback lookup
			// reach the caller.
			try {
				val dnsServer = DnsServerAddress(fallbackAddress.hostAddress)
				val lookup = DnsLookup(hostname)
				lookup.server = dnsServer
				val result = lookup.execute()
				// Error code zero means success, and a successful answer with no records gives an
				// empty list. Any other code becomes an UnknownHostException so the handler
				// below reports it.
				if (lookup.errorCode() == 0) {
					result.map { InetAddress.getByName(it.address()) }.also { addresses ->
						AppLog.logger.debug("DNS_RESOLVER: Successfully resolved hostname $hostname using fallback address")
						for (address in addresses) {
							AppLog.logger.debug("DNS_RESOLVER: Trying to connect to IP: " + address.hostAddress)
						}
					}
				} else {
					throw UnknownHostException("Failed to resolve hostname $hostname using fallback address")
				}
			} catch (ex: UnknownHostException) {
				AppLog.logger.debug(StringFormatter.format("DNS_RESOLVER: Failed to resolve hostname ", hostname, " using fallback address, retrying..."))
				// All lookups failed; report the host as unknown.
				AppLog.logger.warn("DNS_RESOLVER: Failed to resolve hostname $hostname after all retries")
				throw ex
			}
		}
	}
}
