package flows

import kotlin.coroutines.Continuation
import no.talrebex.jalritia.model.Country
import no.talrebex.jalritia.model.CountryListItem
import no.talrebex.jalritia.model.CountrySeparator
import no.talrebex.jalritia.ui.authentication.phone.SelectCountryCodeViewModel

/**
 * The country picker's list: the countries with the selected number prefix first, then a
 * separator and the others; with no selection, the countries alone.
 */
class SelectedCountryTransform(
    private val model: SelectCountryCodeViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (List<Country>, String) -> List<CountryListItem> {

    override suspend fun invoke(countries: List<Country>, selectedCode: String): List<CountryListItem> {
        val (selected, others) = countries.partition { selectedCode.isNotEmpty() && it.numberPrefix == selectedCode }
        if (selected.isEmpty()) return countries
        return selected + CountrySeparator("") + others
    }
}
