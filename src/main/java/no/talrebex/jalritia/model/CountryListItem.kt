/*
 * Sealed base for country-list rows, which Country and CountrySeparator extend.
 */
package no.talrebex.jalritia.model

sealed class CountryListItem
