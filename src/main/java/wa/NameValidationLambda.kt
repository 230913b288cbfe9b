/*
 * Rebuilds the name input state when one name part changes. caseIndex 0 treats obj as the new
 * first name, any other index treats it as the new last name, and the other part is read from the
 * model. The result is written to the model's nameInputUpdate.
 */
package wa

import kotlin.jvm.internal.Lambda
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileNameViewModel

internal class NameValidationLambda constructor(
	private val model: OnboardingProfileNameViewModel,
	private val caseIndex: Int,
) : Lambda<Unit>(1), Function1<Any?, Unit> {

	override fun invoke( obj: Any? ) {
		when ( caseIndex ) {
			0 -> {
				val firstName = obj as String?
				val lastName = model.lastName.value
				// Both parts must be non-null and non-blank, so "Ada" with " " is invalid.
				val isValid = (firstName != null && !firstName.isBlank()) && (lastName != null && !lastName.isBlank())
				val state = model.getFullName()
				val user = model.userRepository.currentUser
				// With no current user, the full name is compared with an empty string.
				val name = user?.name ?: ""
				val isChanged = state != name
				model.nameInputUpdate.value = NameInputUpdate(isValid, isChanged, model.getFullName())
			}
			else -> {
				val lastName = obj as String?
				val firstName = model.firstName.value
				val isValid = (firstName != null && !firstName.isBlank()) && (lastName != null && !lastName.isBlank())
				val state = model.getFullName()
				val user = model.userRepository.currentUser
				val name = user?.name ?: ""
				val isChanged = state != name
				model.nameInputUpdate.value = NameInputUpdate(isValid, isChanged, model.getFullName())
			}
		}
	}
}
