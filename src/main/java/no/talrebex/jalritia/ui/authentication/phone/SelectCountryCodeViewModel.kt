package no.talrebex.jalritia.ui.authentication.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.p0_2
import app.work.constraints.CombinedFlow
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
     * The query filter is applied first and the selected code is combined with its result, so the
     * list is re-derived when either value changes; both start empty.
     */
    val filteredCountries = p0_2.a(
        CombinedFlow(
            CombinedFlow(
                countryListRepository.scope,
                searchQuery,
                CountryQueryTransform(this, null, 0),
                1
            ),
            selectedCountryCode,
            SelectedCountryTransform(this, null, 1),
            1
        ),
        p0_2.m(this).s,
        2
    )
}
