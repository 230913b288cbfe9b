package app.graphql

/**
 * Nullable, so it has three states: true, false and null for absent.
 */
data class Configuration(
    val showAgreedToSendDataToThirdPartiesCheckbox: Boolean?
)
