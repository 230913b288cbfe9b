package app.graphql

import D4.B_2

/**
 * currentUser is nullable, so callers must handle a null user before reading currentTrip.
 */
data class CurrentUserData3(val currentUser: CurrentUser5?) : B_2 {
    override fun toString(): String = "Data(currentUser=$currentUser)"
}
