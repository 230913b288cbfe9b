/*
 * Carries a full name input with its validity and changed flags.
 */
package wa

data class NameInputUpdate( private val isValid: Boolean, private val isChanged: Boolean, val fullName: String ) : ProfileDataItemState() {
	override fun isValid() = isValid
	override fun isChanged() = isChanged
}
