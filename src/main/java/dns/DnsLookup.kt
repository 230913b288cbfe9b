package dns

import org.xbill.DNS.ARecord
import org.xbill.DNS.Lookup
import org.xbill.DNS.SimpleResolver

/**
 * An A-record (IPv4) query for [hostname], run by dnsjava's [Lookup]; without a [server] the
 * system's resolvers are asked.
 */
class DnsLookup(hostname: String) {
    private val lookup = Lookup(hostname, org.xbill.DNS.Type.A)

    var server: DnsServerAddress? = null
        set(value) {
            field = value
            lookup.setResolver(value?.resolver ?: SimpleResolver())
        }

    /** The A records found; empty when the query failed (see [errorCode]). */
    fun execute(): List<Address> =
        lookup.run().orEmpty().filterIsInstance<ARecord>().map { Address(it) }

    /** 0 on success, else dnsjava's result code (unrecoverable, try again, host or type not found). */
    fun errorCode(): Int = lookup.result

    /** One A record of the answer. */
    class Address(private val record: ARecord) {
        /** The IPv4 address in dotted form. */
        fun address(): String = record.address.hostAddress!!
    }
}
