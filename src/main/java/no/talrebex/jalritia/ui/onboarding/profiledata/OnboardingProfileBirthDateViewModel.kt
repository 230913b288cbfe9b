/*
 * Holds the onboarding birth date and birth year text as LiveData and derives their state from
 * that text and the repository's current user. The year text maps to a BirthYearInputUpdate, which
 * is the type OnboardingProfileDataViewModel.onInputUpdate files under the birth-year step.
 */
package no.talrebex.jalritia.ui.onboarding.profiledata

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.jalritia.UserRepository
import java.util.Calendar
import no.talrebex.jalritia.model.User
import wa.BirthYearInputUpdate

class OnboardingProfileBirthDateViewModel(val userRepository: UserRepository) : ViewModel() {

    val birthDate = MutableLiveData("")
    /**
     * True only when the text is non-empty and the stored user has day, month and year all above
     * zero; a missing user counts as 0 and gives false. The text itself is never parsed, and the
     * check reruns only when birthDate changes, so a later change to the user shows up after the
     * next edit.
     */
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

    val yearInput = MutableLiveData("")

    /** Valid for the years 1900 to this year; changed when it differs from the stored user's year of birth. */
    val birthYearInputUpdate = yearInput.map { input ->
        val year = input.toIntOrNull() ?: 0
        // Non-numeric or empty text becomes 0 before the range check, and the current year is read
        // again on every emission.
        val isValid = year >= User.MIN_POSSIBLE_YEAR_OF_BIRTH && year <= Calendar.getInstance()[Calendar.YEAR]
        // The changed flag compares the raw entered text with the stored year, falling back to an
        // empty string when there is no user.
        BirthYearInputUpdate(isValid, input != (userRepository.currentUser?.yearOfBirth ?: ""), input)
    }

}
