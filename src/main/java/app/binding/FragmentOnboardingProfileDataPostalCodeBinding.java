/*
 * Binds the postal-code field to the view model through bindText in slot 0. It also shows the city
 * in slot 1 as read-only text taken from the current LiveData value. setViewModel stores the model
 * and invalidates so the next pass reads it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfilePostalCodeViewModel;

/** Binding of fragment_onboarding_profile_data_postal_code: the postal code, two-way, and its city. */
public final class FragmentOnboardingProfileDataPostalCodeBinding extends ProfileDataStepBinding {
    public final EditText postalCodeInput;
    public final TextView cityText;
    private OnboardingProfilePostalCodeViewModel viewModel;

    public FragmentOnboardingProfileDataPostalCodeBinding(final View root) {
        // Two slots: 0 for the postal code and 1 for the city.
        super(root, 2);
        postalCodeInput = root.findViewById(R.id.postalCodeInput);
        cityText = root.findViewById(R.id.cityText);
    }

    public static FragmentOnboardingProfileDataPostalCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentOnboardingProfileDataPostalCodeBinding(inflater.inflate(R.layout.fragment_onboarding_profile_data_postal_code, parent, attachToParent));
    }

    public OnboardingProfilePostalCodeViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(OnboardingProfilePostalCodeViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        if (viewModel != null) {
            bindText(0, postalCodeInput, viewModel.getPostalCode());
            // The city only flows from model to view: it is registered and set from its current
            // value, and nothing writes back to it.
            register(1, viewModel.getCity());
            cityText.setText(viewModel.getCity().getValue());
        }
    }
}
