/*
 * Carries a birth year input with its validity and changed flags.
 */
package wa

data class BirthYearInputUpdate( private val isValid: Boolean, private val isChanged: Boolean, val birthYear: String ) : ProfileDataItemState() {
	override fun isValid() = isValid
	override fun isChanged() = isChanged
}
