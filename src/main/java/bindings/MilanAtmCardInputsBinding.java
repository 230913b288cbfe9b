/*
 * Holds the views of the transit card form, so code can reach each input and its layout without
 * searching the view tree. The constructor only stores what it is given, and getRoot returns the
 * same container that was passed in.
 */
package bindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** The transit card's input form (milan_atm_card_inputs): prefix, serial number and code, each in its layout. */
public final class MilanAtmCardInputsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextInputEditText prefixInput;
    public final TextInputLayout prefixLayout;
    public final TextInputEditText serialInput;
    public final TextInputLayout serialLayout;
    public final TextInputEditText codeInput;
    public final TextInputLayout codeLayout;

    /**
     * Takes views that were already found in the inflated layout; no argument is checked, so a
     * null stays null in its field.
     */
    public MilanAtmCardInputsBinding(ConstraintLayout root, TextInputEditText prefixInput, TextInputLayout prefixLayout,
                                     TextInputEditText serialInput, TextInputLayout serialLayout,
                                     TextInputEditText codeInput, TextInputLayout codeLayout) {
        this.root = root;
        this.prefixInput = prefixInput;
        this.prefixLayout = prefixLayout;
        this.serialInput = serialInput;
        this.serialLayout = serialLayout;
        this.codeInput = codeInput;
        this.codeLayout = codeLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
