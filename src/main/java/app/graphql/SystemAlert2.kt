/*
 * Pairs an alert's __typename with its parsed SystemAlertList; toString prints SystemAlert.
 */
package app.graphql

import app.adapter.SystemAlertList

data class SystemAlert2(
    val typeName: String,
    val systemAlertList: SystemAlertList
) {
    override fun toString(): String =
        "SystemAlert(__typename=$typeName, systemAlertList=$systemAlertList)"
}
