/*
 * One charge with its typename, id, creation Date, amount and currency.
 */
package app.graphql

import java.util.Date

data class Charge(
    val typename: String,
    val id: String,
    val createdAt: Date,
    val amount: Double,
    val currency: String,
)
