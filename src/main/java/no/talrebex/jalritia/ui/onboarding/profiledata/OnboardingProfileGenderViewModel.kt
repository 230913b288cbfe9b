/*
 * Keeps the chosen gender and maps it to the step's GenderInputUpdate, a label string resource and
 * the colours of three option views. selectGender is the entry point: it sets gender, which
 * refreshes both mapped values, and then colours the chosen option white and the others black25.
 * The first option belongs to MALE, the second to FEMALE and the third to OTHER.
 */
package no.talrebex.jalritia.ui.onboarding.profiledata

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.MemberGender
import app.jalritia.UserRepository
import resources.ResourcesProvider
import wa.GenderInputUpdate

class OnboardingProfileGenderViewModel(
    private val resourcesProvider: ResourcesProvider,
    private val userRepository: UserRepository,
) : ViewModel() {

    val gender = MutableLiveData(MemberGender.UNKNOWN)

    /** Valid once a gender other than UNKNOWN is chosen; changed when it differs from the stored user's. */
    val genderInputUpdate = gender.map { gender ->
        val isValid = gender != MemberGender.UNKNOWN
        // With no user the stored gender counts as UNKNOWN.
        val currentGender = (userRepository.currentUser?.gender ?: MemberGender.UNKNOWN)
        // The non-null assertion holds while gender is only set through selectGender, whose
        // parameter is non-null.
        GenderInputUpdate(isValid, (gender != currentGender), gender!!)
    }

    /**
     * Any gender besides MALE and FEMALE, UNKNOWN included, gets the diverse label.
     */
    val genderLabel = gender.map { gender ->
        when (gender) {
            MemberGender.MALE -> R.string.name_label_option_male

            MemberGender.FEMALE -> R.string.name_label_option_female

            else -> R.string.name_label_option_diverse
        }
    }

    /**
     * All three options start as black25, so none looks selected until selectGender runs.
     */
    val firstOptionColor = MutableLiveData(
        ContextCompat.getColor(resourcesProvider.context, R.color.black25)
    )
    val secondOptionColor = MutableLiveData(
        ContextCompat.getColor(resourcesProvider.context, R.color.black25)
    )
    val thirdOptionColor = MutableLiveData(
        ContextCompat.getColor(resourcesProvider.context, R.color.black25)
    )

    /**
     * Example: selectGender(FEMALE) turns the second option white and the first and third black25,
     * while UNKNOWN falls to the last branch and turns all three back to black25.
     */
    fun selectGender(gender: MemberGender) {
        this.gender.setValue(gender)
        val context = resourcesProvider.context
        when (gender) {
            MemberGender.FEMALE -> {
                firstOptionColor.setValue(ContextCompat.getColor(context, R.color.black25))
                secondOptionColor.setValue(ContextCompat.getColor(context, R.color.white))
                thirdOptionColor.setValue(
                    ContextCompat.getColor(context, R.color.black25)
                )
            }

            MemberGender.MALE -> {
                firstOptionColor.setValue(ContextCompat.getColor(context, R.color.white))
                secondOptionColor.setValue(ContextCompat.getColor(context, R.color.black25))
                thirdOptionColor.setValue(
                    ContextCompat.getColor(context, R.color.black25)
                )
            }

            MemberGender.OTHER -> {
                firstOptionColor.setValue(ContextCompat.getColor(context, R.color.black25))
                secondOptionColor.setValue(ContextCompat.getColor(context, R.color.black25))
                thirdOptionColor.setValue(ContextCompat.getColor(context, R.color.white))
            }

            else -> {
                firstOptionColor.setValue(ContextCompat.getColor(context, R.color.black25))
                secondOptionColor.setValue(ContextCompat.getColor(context, R.color.black25))
                thirdOptionColor.setValue(ContextCompat.getColor(context, R.color.black25))
            }
        }
    }

}
