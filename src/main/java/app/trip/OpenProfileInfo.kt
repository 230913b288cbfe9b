/*
 * Payload for OpenProfileScreenEvent, holding one subScreen string; equality compares it.
 */
package app.trip

data class OpenProfileInfo(val subScreen: String)
