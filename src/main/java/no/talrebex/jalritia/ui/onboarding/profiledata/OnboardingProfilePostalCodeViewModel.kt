package no.talrebex.jalritia.ui.onboarding.profiledata

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.jalritia.UserRepository

class OnboardingProfilePostalCodeViewModel(private val userRepository: UserRepository) : ViewModel() {

    val postalCode = MutableLiveData("")

    /**
     * The city is shown only for exactly four digits. It is the stored user's cityName and is not
     * looked up from the entered code.
     */
    val city = postalCode.map { postalCode ->
        if (postalCode.length == 4 && TextUtils.isDigitsOnly(postalCode)) {
            userRepository.user?.cityName ?: ""
        } else {
            ""
        }
    }

}
