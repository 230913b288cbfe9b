package no.talrebex.jalritia.ui.onboarding.profiledata

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.jalritia.UserRepository

/**
 * Valid only when text has been entered and the stored user has day, month and year all above
 * zero. A missing user counts as zero, so it is invalid.
 */
class OnboardingProfileBirthDateViewModel(val userRepository: UserRepository) : ViewModel() {

    val birthDate = MutableLiveData("")
    val birthDateValid =
        birthDate.map { it.isNotEmpty() }.map { birthDateValid ->
            if (birthDateValid) {
                val user = userRepository.currentUser
                user?.birthDay ?: 0 > 0
             && user?.birthMonth ?: 0 > 0
             && user?.birthYear ?: 0 > 0
            } else {
                false
            }
        }

}
