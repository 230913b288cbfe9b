/*
 * Lambdas that read a nullable user's reservation and subscription product. A null user yields
 * false or null.
 */
package app.ui.vehicle

import no.talrebex.jalritia.model.User

val hasReservation: (User?) -> Boolean = { user -> user?.vehicleReservation != null }

val subscriptionProduct = { user: User? -> user?.subscription?.product }

val vehicleReservation = { user: User? -> user?.vehicleReservation }
