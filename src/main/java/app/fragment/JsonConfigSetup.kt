/*
 * Supplies a JsonBuilder setting that lets decoding skip JSON keys with no matching property.
 */
package app.fragment

import kotlinx.serialization.json.JsonBuilder

class JsonConfigSetup : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.apply {
            ignoreUnknownKeys = true
        }
    }

    companion object {
        val DEFAULT = JsonConfigSetup()
    }
}
