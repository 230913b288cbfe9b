/*
 * Builds a Country for each ISO code from Locale. Each entry gets a dialling prefix from the
 * coordinator's phoneNumberUtil, a display name in the default locale, and a flag joined from
 * FlagEmoji.letterToFlag of both letters.
 */
package app.jalritia

import app.jalritia.util.FlagEmoji
import no.talrebex.jalritia.model.Country
import java.util.Locale

class CountryListLoader(
    private val repository: SessionCoordinator,
) {

    fun load(): List<Country> {
        val countries = Locale.getISOCountries().map { isoCode ->
            val prefix = repository.phoneNumberUtil.getCountryCodeForRegion(isoCode)
            Country(
                shortName = isoCode,
                numberPrefix = "+$prefix",
                countryName = Locale("", isoCode).displayCountry,
                flagUnicode = isoCode.takeIf { it.length == 2 }?.let {
                    val firstChar = FlagEmoji.letterToFlag(it[0])
                    val secondChar = FlagEmoji.letterToFlag(it[1])

                    "$firstChar$secondChar"
                }.orEmpty()
            )
        }

        // Sorting uses localized names, so the order follows the default locale.
        return countries.sortedBy {
            it.countryName
        }
    }

}
