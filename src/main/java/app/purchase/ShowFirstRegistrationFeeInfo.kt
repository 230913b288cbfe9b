/*
 * Purchase event that carries a message about the first registration fee.
 */
package app.purchase

data class ShowFirstRegistrationFeeInfo(val message: String) : PurchaseEvent()
