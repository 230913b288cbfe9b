/*
 * Maps an input to display data, with the selector fixed at construction picking the mapping for
 * every call. The companion holds one shared instance per selector, exposed to Java as static
 * fields. Selectors 0 to 3 read a Station, and any other value reads an ExtraTime's expiresAt.
 */
package app.trip

import java.util.Locale
import no.talrebex.jalritia.model.ExtraTime
import no.talrebex.jalritia.model.Station

class StationTextSelector(
    private val selector: Int
): Function1<Any?, Any?> {

    /**
     * The argument must match the selector: a non-null value of the other type throws
     * ClassCastException. A null argument yields an empty string for 0 to 3 and null otherwise.
     */
    override operator fun invoke(station: Any?): Any? = when(selector) {
        // Selectors 0 and 2 give the same result. Locale.ROOT keeps the upper-casing the same
        // whatever the device language.
        0 -> (station as Station?)?.subtitle?.uppercase(Locale.ROOT) ?: ""
        1 -> (station as Station?)?.title ?: ""
        2 -> (station as Station?)?.subtitle?.uppercase(Locale.ROOT) ?: ""
        3 -> (station as Station?)?.title ?: ""
        else -> (station as ExtraTime?)?.expiresAt
    }

    companion object {
        @JvmField val subtitleUppercaseMapper: StationTextSelector =
            StationTextSelector(
                selector = 0
            )

        @JvmField val titleMapper: StationTextSelector =
            StationTextSelector(
                selector = 1
            )

        @JvmField val subtitleUppercaseFormatter: StationTextSelector =
            StationTextSelector(
                selector = 2
            )

        @JvmField val titleFormatter: StationTextSelector =
            StationTextSelector(
                selector = 3
            )

        @JvmField val expiresAtMapper: StationTextSelector =
            StationTextSelector(
                selector = 4
            )
    }
}
