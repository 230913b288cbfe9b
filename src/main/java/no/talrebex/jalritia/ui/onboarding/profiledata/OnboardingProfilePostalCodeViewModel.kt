/*
 * Maps the postal code text to the step's PostalCodeInputUpdate and to a city name taken from the
 * stored user.
 */
package no.talrebex.jalritia.ui.onboarding.profiledata

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.jalritia.UserRepository
import wa.PostalCodeInputUpdate

class OnboardingProfilePostalCodeViewModel(val userRepository: UserRepository) : ViewModel() {

    val postalCode = MutableLiveData("")

    /** Valid from four characters on; changed when it differs from the stored user's postal code. */
    val postalCodeInputUpdate = postalCode.map { postalCode ->
        val isValid = postalCode.length >= 4
        val postalCode2 = userRepository.currentUser?.postalCode ?: ""
        // The changed flag compares with the stored code, or with an empty string when there is no
        // user.
        PostalCodeInputUpdate(isValid, postalCode != postalCode2, postalCode)
    }

    val city = postalCode.map { postalCode ->
        if (postalCode.length == 4 && TextUtils.isDigitsOnly(postalCode)) {
            userRepository.currentUser?.cityName ?: ""
        } else {
            ""
        }
    }

}
