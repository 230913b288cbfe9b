/*
 * Holds one nullable Boolean flag, with data-class equality and copy.
 */
package app.graphql

data class ConfigurationData(
    val showAgreedToSendDataToThirdPartiesCheckbox: Boolean?
)
