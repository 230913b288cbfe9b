/*
 * Combines first and last name inputs into fullName and forwards each field's changes to
 * nameInputUpdate. Each field is handed to a NameValidationLambda built with this view model and
 * index 0 for the first name or 1 for the last.
 */
package no.talrebex.jalritia.ui.onboarding.profiledata

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.jalritia.UserRepository
import wa.NameInputUpdate
import wa.NameValidationLambda

class OnboardingProfileNameViewModel(val userRepository: UserRepository) : ViewModel() {

    val firstName = MutableLiveData("")
    val lastName = MutableLiveData("")
    private val fullName = MediatorLiveData<String>()
    val nameInputUpdate = MediatorLiveData<NameInputUpdate>()

    init {
        fullName.addSource(firstName) {
            fullName.setValue(getFullName())
        }
        fullName.addSource(lastName) {
            fullName.setValue(getFullName())
        }
        nameInputUpdate.addSource(firstName) { NameValidationLambda(this, 0)(it) }
        nameInputUpdate.addSource(lastName) { NameValidationLambda(this, 1)(it) }
    }

    /**
     * Joins the names with one space when both are non-empty and otherwise returns whichever one
     * is set. For example, "Ann" and "" give "Ann", and two empty fields give "".
     */
    fun getFullName(): String {
        val firstname = firstName.getValue() ?: ""
        val lastname = lastName.getValue() ?: ""
        return if (firstname.isEmpty()) {
            lastname
        } else {
            if (lastname.isNotEmpty()) {
                "$firstname $lastname"
            } else {
                firstname
            }
        }
    }

}
