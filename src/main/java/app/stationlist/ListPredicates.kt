/*
 * Shared predicates for empty lists and for defined user locations; a null location counts as not
 * defined.
 */
package app.stationlist

import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.UserLocation

object ListPredicates {
	val isEmptyList: (List<*>) -> Boolean = { it.isEmpty() }
	val isDefinedLocation: (UserLocation?) -> Boolean = { it is DefinedUserLocation }
}
