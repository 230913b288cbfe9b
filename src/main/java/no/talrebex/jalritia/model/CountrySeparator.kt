/*
 * Text-only row that appears in a country list alongside Country entries.
 */
package no.talrebex.jalritia.model

data class CountrySeparator(val text: String) : CountryListItem()
