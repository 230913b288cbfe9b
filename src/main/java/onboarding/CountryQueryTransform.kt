package onboarding

import kotlin.coroutines.Continuation
import no.talrebex.jalritia.model.Country
import no.talrebex.jalritia.ui.authentication.phone.SelectCountryCodeViewModel

/**
 * The country picker's search: keeps the countries whose name, short name or number prefix
 * contains the query, ignoring case; a blank query keeps them all.
 */
class CountryQueryTransform(
    private val model: SelectCountryCodeViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (List<Country>, String) -> List<Country> {

    override suspend fun invoke(countries: List<Country>, query: String): List<Country> {
        val text = query.trim()
        if (text.isEmpty()) return countries
        return countries.filter {
            it.countryName.contains(text, ignoreCase = true) || it.shortName.contains(text, ignoreCase = true) ||
                it.numberPrefix.contains(text)
        }
    }
}
