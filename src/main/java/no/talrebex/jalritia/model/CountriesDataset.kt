/*
 * Wraps the complete list of countries as one value.
 */
package no.talrebex.jalritia.model

data class CountriesDataset(val countries: List<Country>)
