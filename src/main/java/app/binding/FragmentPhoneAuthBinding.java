/*
 * Ties the phone-number screen to PhoneAuthViewModel in both directions by hand. Input goes
 * straight to the model: a TextWatcher copies the number into phoneNumber, and each consent box
 * writes its state into one of four MutableLiveData chosen by index. The login button calls
 * requestSmsCode. All these listeners are set once in the constructor and do nothing while no
 * model is set. Output runs through executeBindings, which registers formState, consentVisibility
 * and countryCode in slots 0 to 2 and sets the product text, the boxes' visibility and the country
 * code. Because onFieldChange returns true, a change in any registered LiveData requests a rebind.
 */
package app.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.authentication.phone.PhoneAuthViewModel;
import no.talrebex.jalritia.ui.views.LoadingImageButton;
import no.talrebex.jalritia.ui.views.PrivacyBlurb;
import onboarding.ConsentVisibility;
import onboarding.SelectedProductViewState;

/**
 * Binding of fragment_phone_auth, the phone-number screen. The number field and the four consent
 * boxes write to PhoneAuthViewModel; the product panel, the country code and the boxes' visibility
 * follow its LiveData; the login button asks for the SMS code.
 */
public class FragmentPhoneAuthBinding extends ViewDataBinding {
    public final FrameLayout backgroundView;
    public final Toolbar toolbar;
    public final TextView productText;
    public final TextView countryCodeText;
    public final EditText phoneNumberInput;
    public final CheckBox termsCheckBox;
    public final CheckBox registrationAgreementCheckBox;
    public final CheckBox subscriptionAgreementCheckBox;
    public final CheckBox sendDataCheckBox;
    public final TextView termsText;
    public final PrivacyBlurb privacyBlurb;
    public final LoadingImageButton loginButton;
    private PhoneAuthViewModel viewModel;

    public FragmentPhoneAuthBinding(final View root) {
        // No DataBindingComponent is passed, and 3 is the number of LiveData slots used in
        // executeBindings.
        super(null, root, 3);
        // The root view itself must be a FrameLayout; any other root type makes this cast throw
        // ClassCastException.
        backgroundView = (FrameLayout) root;
        toolbar = root.findViewById(R.id.toolbar);
        productText = root.findViewById(R.id.productText);
        countryCodeText = root.findViewById(R.id.countryCodeText);
        phoneNumberInput = root.findViewById(R.id.phoneNumberInput);
        termsCheckBox = root.findViewById(R.id.termsCheckBox);
        registrationAgreementCheckBox = root.findViewById(R.id.registrationAgreementCheckBox);
        subscriptionAgreementCheckBox = root.findViewById(R.id.subscriptionAgreementCheckBox);
        sendDataCheckBox = root.findViewById(R.id.sendDataCheckBox);
        termsText = root.findViewById(R.id.termsText);
        privacyBlurb = root.findViewById(R.id.privacyBlurb);
        loginButton = root.findViewById(R.id.loginButton);
        root.setTag(null);
        // setRootTag stores this binding on the root view, so the data binding library can find it
        // from that view.
        setRootTag(root);
        phoneNumberInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                // The check skips the write when the model already holds the same string, so the
                // model's LiveData is not set again with an identical value.
                if (viewModel != null && !s.toString().equals(viewModel.phoneNumber.getValue())) {
                    viewModel.phoneNumber.setValue(s.toString());
                }
            }
        });
        // Indices 0 to 3 pick the target LiveData in choice, so this order must stay in step with
        // its switch.
        bindChoice(termsCheckBox, 0);
        bindChoice(registrationAgreementCheckBox, 1);
        bindChoice(subscriptionAgreementCheckBox, 2);
        bindChoice(sendDataCheckBox, 3);
        // A tap while no view model is set does nothing.
        loginButton.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.requestSmsCode();
            }
        });
    }

    /**
     * Checking writes true and unchecking writes false, so each box's LiveData holds the user's
     * last choice; the model is looked up when the box changes, not when the listener is set.
     */
    private void bindChoice(CheckBox box, final int consent) {
        box.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            if (viewModel != null) {
                choice(viewModel, consent).setValue(checked);
            }
        });
    }

    private static MutableLiveData<Boolean> choice(PhoneAuthViewModel model, int consent) {
        switch (consent) {
            case 0: return model.termsAccepted;
            case 1: return model.registrationAgreementAccepted;
            case 2: return model.subscriptionAgreementAccepted;
            // Index 3, and any index outside 0 to 2, maps to sendDataConsentAccepted.
            default: return model.sendDataConsentAccepted;
        }
    }

    public static FragmentPhoneAuthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentPhoneAuthBinding(inflater.inflate(R.layout.fragment_phone_auth, parent, attachToParent));
    }

    public PhoneAuthViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Invalidating here requests a rebind, so executeBindings will register the new model's
     * LiveData.
     */
    public void setViewModel(PhoneAuthViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // requestRebind schedules executeBindings rather than running it at once.
        requestRebind();
    }

    /** Always, so that each rebind shows the view model's values (no dirty flags are kept). */
    @Override
    public boolean hasPendingBindings() {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true for every slot makes the library request a rebind whenever any registered
        // LiveData changes.
        return true;
    }

    @Override
    protected void executeBindings() {
        PhoneAuthViewModel model = viewModel;
        if (model == null) {
            return;
        }
        LiveData<SelectedProductViewState> formState = model.formState;
        LiveData<ConsentVisibility> consentVisibility = model.consentVisibility;
        LiveData<String> countryCode = model.countryCode;
        // Registration is redone on each pass, so the slots follow the current model's LiveData
        // after setViewModel replaces the model.
        updateLiveDataRegistration(0, formState);
        updateLiveDataRegistration(1, consentVisibility);
        updateLiveDataRegistration(2, countryCode);
        SelectedProductViewState product = formState.getValue();
        // A null product state, like a null consent visibility below, leaves those views as they
        // were.
        if (product != null) {
            productText.setVisibility(product.isVisible() ? View.VISIBLE : View.GONE);
            productText.setText(product.getText().asString(productText.getContext()));
        }
        ConsentVisibility visibility = consentVisibility.getValue();
        if (visibility != null) {
            termsCheckBox.setVisibility(visibility.getTermsOfUseVisible() ? View.VISIBLE : View.GONE);
            registrationAgreementCheckBox.setVisibility(visibility.getRegistrationAgreementVisible() ? View.VISIBLE : View.GONE);
            subscriptionAgreementCheckBox.setVisibility(visibility.getSubscriptionAgreementVisible() ? View.VISIBLE : View.GONE);
            sendDataCheckBox.setVisibility(visibility.getSendDataToThirdPartiesVisible() ? View.VISIBLE : View.GONE);
        }
        // countryCode holds a String, so a null value makes setText show an empty text.
        countryCodeText.setText(countryCode.getValue());
    }
}
