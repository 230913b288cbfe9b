/*
 * Keeps the profile editor's four text fields and three consent boxes in step with
 * ProfileEditViewModel, and shows an error on the e-mail field. Each executeBindings pass uses
 * slots 0 to 7: bindText for the texts, the local bindChecked for the boxes, and a plain
 * registration for the e-mail error. The gender spinner and toolbar are only exposed as fields and
 * take no part in the bindings.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.profile.edit.ProfileEditViewModel;
import profileedit.EmailError;

/** Binding of fragment_profile_edit: the profile fields and consents, two-way with the view model. */
public final class FragmentProfileEditBinding extends ProfileDataStepBinding {
    public final Toolbar toolbar;
    public final EditText nameInput;
    public final EditText emailInput;
    public final EditText yearOfBirthInput;
    public final EditText postalCodeInput;
    public final Spinner genderSpinner;
    public final CheckBox emailConsent;
    public final CheckBox promotionsConsent;
    public final CheckBox dataSharingConsent;
    private ProfileEditViewModel vm;

    private FragmentProfileEditBinding(final View root) {
        // Eight slots: 0 to 3 for the texts, 4 to 6 for the consents, and 7 for the e-mail error.
        super(root, 8);
        toolbar = root.findViewById(R.id.toolbar);
        nameInput = root.findViewById(R.id.profileEditName);
        emailInput = root.findViewById(R.id.profileEditEmail);
        yearOfBirthInput = root.findViewById(R.id.profileEditYearOfBirth);
        postalCodeInput = root.findViewById(R.id.profileEditPostalCode);
        genderSpinner = root.findViewById(R.id.profileEditGender);
        emailConsent = root.findViewById(R.id.profileEditEmailConsent);
        promotionsConsent = root.findViewById(R.id.profileEditPromotionsConsent);
        dataSharingConsent = root.findViewById(R.id.profileEditDataSharingConsent);
    }

    public static FragmentProfileEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentProfileEditBinding(inflater.inflate(R.layout.fragment_profile_edit, parent, attachToParent));
    }

    public ProfileEditViewModel getVm() {
        return vm;
    }

    public void setVm(ProfileEditViewModel vm) {
        this.vm = vm;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // With no model set, nothing is registered and no listeners are attached to the boxes.
        if (vm == null) {
            return;
        }
        bindText(0, nameInput, vm.getNameState());
        bindText(1, emailInput, vm.getEmailState());
        bindText(2, yearOfBirthInput, vm.getYearOfBirthState());
        bindText(3, postalCodeInput, vm.getPostalCodeState());
        bindChecked(4, emailConsent, vm.getAgreedToEmailState());
        bindChecked(5, promotionsConsent, vm.getAgreedToPromotionsState());
        bindChecked(6, dataSharingConsent, vm.getAgreedToDataSharingState());
        register(7, vm.getEmailErrorAlias());
        EmailError error = vm.getEmailErrorAlias().getValue();
        // HINT shows the invalid-address string and REQUIRED shows the required string; any other
        // value, including null, clears the error through setError(null).
        emailInput.setError(error == EmailError.HINT ? emailInput.getContext().getString(R.string.profile_edit_email_invalid)
                : error == EmailError.REQUIRED ? emailInput.getContext().getString(R.string.profile_edit_email_required) : null);
    }

    /** Keeps [box] and [value] equal in both directions. */
    private void bindChecked(final int slot, final CheckBox box, final MutableLiveData<Boolean> value) {
        register(slot, value);
        // A null LiveData value counts as unchecked.
        boolean checked = Boolean.TRUE.equals(value.getValue());
        // setChecked is called only when the box and the value differ.
        if (box.isChecked() != checked) {
            box.setChecked(checked);
        }
        // The listener is replaced on each pass, and it writes back only when the new state
        // differs from the LiveData. So when the box was just set from the model above, the same
        // value is not written again.
        box.setOnCheckedChangeListener((button, isChecked) -> {
            if (!Boolean.valueOf(isChecked).equals(value.getValue())) {
                value.setValue(isChecked);
            }
        });
    }
}
