/*
 * Shows the gender step as a label plus three option views whose text colours come from the view
 * model, and passes taps on the options to selectGender. The click listeners are set once in the
 * constructor and go through select, which reads the viewModel field at tap time. executeBindings
 * registers the label in slot 0 and the three colours in slots 1 to 3, and applies whatever values
 * are currently set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.model.MemberGender;
import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileGenderViewModel;

/**
 * Binding of fragment_onboarding_profile_data_gender: the chosen gender's label and three options
 * (male, female, diverse) whose colours mark the chosen one; a tap chooses an option.
 */
public final class FragmentOnboardingProfileDataGenderBinding extends ProfileDataStepBinding {
    public final TextView genderLabel;
    public final TextView optionMale;
    public final TextView optionFemale;
    public final TextView optionDiverse;
    private OnboardingProfileGenderViewModel viewModel;

    public FragmentOnboardingProfileDataGenderBinding(final View root) {
        // Four slots: the label in 0, then one colour per option in 1 to 3.
        super(root, 4);
        genderLabel = root.findViewById(R.id.genderLabel);
        optionMale = root.findViewById(R.id.genderOptionMale);
        optionFemale = root.findViewById(R.id.genderOptionFemale);
        optionDiverse = root.findViewById(R.id.genderOptionDiverse);
        optionMale.setOnClickListener(v -> select(MemberGender.MALE));
        optionFemale.setOnClickListener(v -> select(MemberGender.FEMALE));
        // The third option maps to MemberGender.OTHER.
        optionDiverse.setOnClickListener(v -> select(MemberGender.OTHER));
    }

    /**
     * A tap made before setViewModel is ignored rather than failing.
     */
    private void select(MemberGender gender) {
        if (viewModel != null) {
            viewModel.selectGender(gender);
        }
    }

    public static FragmentOnboardingProfileDataGenderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentOnboardingProfileDataGenderBinding(inflater.inflate(R.layout.fragment_onboarding_profile_data_gender, parent, attachToParent));
    }

    public OnboardingProfileGenderViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(OnboardingProfileGenderViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    /**
     * Registers the colour in its slot and applies it only when it is set; a null colour leaves
     * the option's current text colour as it was.
     */
    private void color(int slot, LiveData<Integer> color, TextView option) {
        register(slot, color);
        Integer value = color.getValue();
        if (value != null) {
            option.setTextColor(value);
        }
    }

    @Override
    protected void executeBindings() {
        if (viewModel != null) {
            register(0, viewModel.getGenderLabel());
            // The label is an Integer resource id, so it unboxes into setText(int), which looks up
            // the string; a null value keeps the previous text.
            Integer label = viewModel.getGenderLabel().getValue();
            if (label != null) {
                genderLabel.setText(label);
            }
            // Slots follow the option order: 1 for male, 2 for female, 3 for diverse.
            color(1, viewModel.getFirstOptionColor(), optionMale);
            color(2, viewModel.getSecondOptionColor(), optionFemale);
            color(3, viewModel.getThirdOptionColor(), optionDiverse);
        }
    }
}
