package network

/** The host-name resolver that OkHttp asks (its [okhttp3.Dns]); `Ipv4FirstDns` is the app's own. */
typealias DnsResolver = okhttp3.Dns
