/*
 * Connects the e-mail step's one text field to the view model's e-mail LiveData through the
 * inherited bindText in slot 0. setViewModel stores the model and invalidates so that the next
 * pass binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileEmailViewModel;

/** Binding of fragment_onboarding_profile_data_email: the e-mail address, two-way. */
public final class FragmentOnboardingProfileDataEmailBinding extends ProfileDataStepBinding {
    public final EditText emailInput;
    private OnboardingProfileEmailViewModel viewModel;

    public FragmentOnboardingProfileDataEmailBinding(final View root) {
        // One slot, matching the single bindText call at slot 0.
        super(root, 1);
        emailInput = root.findViewById(R.id.emailInput);
    }

    public static FragmentOnboardingProfileDataEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentOnboardingProfileDataEmailBinding(inflater.inflate(R.layout.fragment_onboarding_profile_data_email, parent, attachToParent));
    }

    public void setViewModel(OnboardingProfileEmailViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // With no model set, nothing is registered and the field is left unbound.
        if (viewModel != null) {
            bindText(0, emailInput, viewModel.getEmail());
        }
    }
}
