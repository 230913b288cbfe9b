package dns

import org.xbill.DNS.SimpleResolver

/** The DNS server at [host] (an IP address or a name), asked directly over the DNS protocol. */
class DnsServerAddress(host: String?) {
    val resolver = SimpleResolver(host)
}
