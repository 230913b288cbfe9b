/*
 * Holds only the __typename string of this result.
 */
package app.adapter

data class OnChargeCompleted(val __typename: String)
