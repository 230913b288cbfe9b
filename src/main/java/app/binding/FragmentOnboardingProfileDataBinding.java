/*
 * Builds the profile-data wizard's binding by inflating its layout and handing the views found by
 * id to OnboardingProfileDataBinding. No variables are bound here, so every override is a no-op:
 * nothing is ever pending, nothing rebinds, and any field change or variable is refused.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import no.talrebex.jalritia.R;

/**
 * Binding of fragment_onboarding_profile_data, the profile-data wizard: its step container,
 * progress bar, next and skip buttons. ProfileInputFragment drives them from the view model.
 */
public final class FragmentOnboardingProfileDataBinding extends OnboardingProfileDataBinding {

    public FragmentOnboardingProfileDataBinding(final View root) {
        // The first argument is null, and the views are passed in the order the superclass
        // constructor takes them; an id missing from the layout yields null for that view.
        super(null, root, root.findViewById(R.id.profileDataClose), root.findViewById(R.id.profileDataNext),
                root.findViewById(R.id.profileDataIcon1), root.findViewById(R.id.profileDataIcon2),
                root.findViewById(R.id.profileDataIcon3), root.findViewById(R.id.profileDataContainer),
                root.findViewById(R.id.toolbar), root.findViewById(R.id.profileDataProgress));
        // Clears whatever tag the inflated root carried once the views have been looked up.
        root.setTag(null);
    }

    public static FragmentOnboardingProfileDataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentOnboardingProfileDataBinding(inflater.inflate(R.layout.fragment_onboarding_profile_data, parent, attachToParent));
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false reports that no variable with this id exists, for every id.
        return false;
    }
}
