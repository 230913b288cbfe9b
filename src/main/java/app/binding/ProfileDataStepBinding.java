package app.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.views.PrivacyBlurb;

/**
 * What the profile-data step bindings share: the privacy blurb under each step, text fields that
 * write to their view model's LiveData and take its value back; the rebind on every change of a
 * registered LiveData is ScreenBinding's.
 */
public abstract class ProfileDataStepBinding extends ScreenBinding {
    public final PrivacyBlurb exampleText;

    protected ProfileDataStepBinding(final View root, final int liveDataCount) {
        super(root, liveDataCount);
        this.exampleText = root.findViewById(R.id.exampleText);
        root.setTag(null);
        setRootTag(root);
    }

    /** Keeps [input] and [value] equal in both directions. */
    protected void bindText(final int slot, final EditText input, final MutableLiveData<String> value) {
        updateLiveDataRegistration(slot, value);
        boolean firstBind = input.getTag(R.id.profileDataContainer) == null;
        input.setTag(R.id.profileDataContainer, value);
        String text = value.getValue();
        if (text != null && !text.equals(input.getText().toString())) {
            input.setText(text);
        }
        if (firstBind) {
            input.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override public void afterTextChanged(Editable s) {
                    @SuppressWarnings("unchecked")
                    MutableLiveData<String> current = (MutableLiveData<String>) input.getTag(R.id.profileDataContainer);
                    if (!s.toString().equals(current.getValue())) {
                        current.setValue(s.toString());
                    }
                }
            });
        }
    }
}
