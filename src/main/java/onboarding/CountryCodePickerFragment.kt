/*
 * Builds its layout in code: a search EditText above a ListView fed by an ArrayAdapter of display
 * strings. The picker view model is seeded with the phone screen's current code, and each text
 * change goes to its search. Every filteredCountries emission replaces both the adapter's strings
 * and the items list that click positions index into. A tapped Country goes to ClickDispatcher
 * with kind 6; separator rows do nothing.
 */
package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.profile.payments.ClickDispatcher
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.Country
import no.talrebex.jalritia.model.CountryListItem
import no.talrebex.jalritia.model.CountrySeparator
import no.talrebex.jalritia.ui.authentication.phone.PhoneAuthViewModel
import no.talrebex.jalritia.ui.authentication.phone.SelectCountryCodeViewModel

/**
 * The phone screen's country-code picker: a search field over the countries, the selected code
 * first; a tapped country sets the phone screen's code and closes the picker.
 */
class CountryCodePickerFragment : base.BaseFragment() {
    /**
     * Activity-scoped, shared with the phone screen, so the chosen code reaches that screen.
     */
    val viewModel: PhoneAuthViewModel by activityViewModels()
    /**
     * Fragment-scoped, so each opening of the picker starts a fresh search.
     */
    private val pickerViewModel: SelectCountryCodeViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val search = EditText(context).apply { setHint(R.string.country_code_search_hint) }
        val list = ListView(context)
        // Kept in the same order as the adapter's rows, so a click position maps directly to its
        // item.
        var items: List<CountryListItem> = emptyList()
        val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1)
        list.adapter = adapter
        // An empty string is passed when no code has been chosen yet.
        pickerViewModel.select(viewModel.countryCode.value.orEmpty())
        search.doAfterTextChanged { pickerViewModel.search(it?.toString().orEmpty()) }
        pickerViewModel.filteredCountries.observe(viewLifecycleOwner) { countries ->
            items = countries
            adapter.clear()
            adapter.addAll(countries.map {
                when (it) {
                    is Country -> "${it.flagUnicode} ${it.countryName} ${it.numberPrefix}"
                    is CountrySeparator -> it.text
                }
            })
        }
        list.setOnItemClickListener { _, view, position, _ ->
            (items.getOrNull(position) as? Country)?.let { ClickDispatcher(this, 6, it).onClick(view) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(search)
            addView(list)
        }
    }
}
