/*
 * Carries a selected gender from profile input with validity and changed flags.
 */
package wa

import no.talrebex.jalritia.model.MemberGender

data class GenderInputUpdate( private val isValid: Boolean, private val isChanged: Boolean, val gender: MemberGender ) : ProfileDataItemState() {
	override fun isValid() = isValid
	override fun isChanged() = isChanged
}
