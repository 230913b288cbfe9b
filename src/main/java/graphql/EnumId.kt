package graphql

/**
 * The address that the app was opened with (a deep link), as its text.
 */
data class EnumId(val value: String)
