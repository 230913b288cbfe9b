package webpages

import android.net.Uri

/**
 * Addresses of the pages that the system's public web site serves for the app, such as
 * "/privacy-policy" or "/terms-of-use": https on the system's public domain, given by
 * [publicDomain] when a page is asked for.
 */
class EmbeddedWebPages(private val publicDomain: () -> String) {

    fun buildUri(path: String): Uri = Uri.parse("https://" + publicDomain() + path)

    fun uriFor(path: String): Uri = buildUri(path)

    fun pageUri(path: String): Uri = buildUri(path)

    fun url(path: String): Uri = buildUri(path)

    fun urlFor(path: String): Uri = buildUri(path)

    fun getUrl(path: String): Uri = buildUri(path)
}
