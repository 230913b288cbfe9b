/*
 * Carries an email input, its two consent choices, and validity and changed flags.
 */
package wa

data class EmailInputUpdate( private val isValid: Boolean, private val isChanged: Boolean, val email: String, val isEmailConsentGiven: Boolean, val isEmailExternalPromotionsConsentGiven: Boolean ) : ProfileDataItemState() {
	override fun isValid() = isValid
	override fun isChanged() = isChanged
}
