/*
 * Builds the country list for the code picker by combining the repository's scope flow with the
 * search text through CountryQueryTransform. That result is combined with the selected code
 * through SelectedCountryTransform. It is exposed as LiveData in viewModelScope's context, so
 * collection stops when this ViewModel is cleared.
 */
package no.talrebex.jalritia.ui.authentication.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.combine
import flows.SelectedCountryTransform
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import onboarding.CountryQueryTransform
import app.jalritia.SessionCoordinator

class SelectCountryCodeViewModel(
    countryListRepository: SessionCoordinator,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {
    private val searchQuery = MutableStateFlow("")
    private val selectedCountryCode = MutableStateFlow("")
    /**
     * A change to the list, the query or the selected code re-runs both transforms. The query and
     * the selected code start as empty strings.
     */
    val filteredCountries = combine(
            combine(
                countryListRepository.scope,
                searchQuery,
                CountryQueryTransform(this, null, 0),
            ),
            selectedCountryCode,
            SelectedCountryTransform(this, null, 1),
        ).asLiveData(viewModelScope.coroutineContext)

    /** The picker's search text. */
    fun search(query: String) {
        searchQuery.value = query
    }

    /** The code that the phone screen holds, listed first. */
    fun select(countryCode: String) {
        selectedCountryCode.value = countryCode
    }
}
