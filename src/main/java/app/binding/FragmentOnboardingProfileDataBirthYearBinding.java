/*
 * Connects the birth-year step's one text field to the view model's year input through the
 * inherited bindText in slot 0. setViewModel stores the model and invalidates, so the next pass
 * binds the field to it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileBirthDateViewModel;

/** Binding of fragment_onboarding_profile_data_birth_year: the year of birth, two-way. */
public final class FragmentOnboardingProfileDataBirthYearBinding extends ProfileDataStepBinding {
    public final EditText birthYearInput;
    private OnboardingProfileBirthDateViewModel viewModel;

    public FragmentOnboardingProfileDataBirthYearBinding(final View root) {
        // One slot, matching the single bindText call at slot 0.
        super(root, 1);
        birthYearInput = root.findViewById(R.id.birthYearInput);
    }

    public static FragmentOnboardingProfileDataBirthYearBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentOnboardingProfileDataBirthYearBinding(inflater.inflate(R.layout.fragment_onboarding_profile_data_birth_year, parent, attachToParent));
    }

    public void setViewModel(OnboardingProfileBirthDateViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Until setViewModel supplies a model nothing is registered, and the field just keeps what
        // the user types.
        if (viewModel != null) {
            bindText(0, birthYearInput, viewModel.getYearInput());
        }
    }
}
