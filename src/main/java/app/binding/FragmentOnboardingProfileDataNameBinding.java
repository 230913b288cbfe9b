/*
 * Connects the name step's first- and last-name fields to the view model's two name LiveData
 * through the inherited bindText. The first name uses slot 0 and the last name slot 1.
 * setViewModel stores the model and invalidates so the next pass binds both fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileNameViewModel;

/** Binding of fragment_onboarding_profile_data_name: first and last name, two-way. */
public final class FragmentOnboardingProfileDataNameBinding extends ProfileDataStepBinding {
    public final EditText firstNameInput;
    public final EditText lastNameInput;
    private OnboardingProfileNameViewModel viewModel;

    public FragmentOnboardingProfileDataNameBinding(final View root) {
        // Two slots, one for each bindText call below.
        super(root, 2);
        firstNameInput = root.findViewById(R.id.firstNameInput);
        lastNameInput = root.findViewById(R.id.lastNameInput);
    }

    public static FragmentOnboardingProfileDataNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentOnboardingProfileDataNameBinding(inflater.inflate(R.layout.fragment_onboarding_profile_data_name, parent, attachToParent));
    }

    public OnboardingProfileNameViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(OnboardingProfileNameViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // With no model set, neither field is registered.
        if (viewModel != null) {
            bindText(0, firstNameInput, viewModel.getFirstName());
            bindText(1, lastNameInput, viewModel.getLastName());
        }
    }
}
