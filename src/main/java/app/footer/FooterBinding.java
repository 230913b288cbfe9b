/*
 * Holds the views of one partner-card footer, each looked up once by id from the root view given
 * to the constructor. The three text fields are paired with their TextInputLayout containers, next
 * to a progress bar and one action button. getRoot returns the same root that the lookups ran on.
 */
package app.footer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import no.talrebex.jalritia.R;

/**
 * The partner-card footer of the checkout (purchase_partner_footer): the card's three fields with
 * their containers, the progress bar and the apply/revoke button.
 */
public final class FooterBinding implements ViewBinding {
	/**
	 * The root is kept as given and returned unchanged by getRoot.
	 */
	private final View root;
	public final TextInputLayout idNumberInputContainer;
	public final EditText idNumberInput;
	public final TextInputLayout serialNumberInputContainer;
	public final EditText serialNumberInput;
	public final TextInputLayout fiscalCodeInputContainer;
	public final EditText fiscalCodeInput;
	public final ProgressBar progressBar;
	public final Button actionButton;

	public FooterBinding(View root) {
		this.root = root;
		// The field names differ from the view ids. For example, idNumberInput reads
		// partnerPrefixInput and fiscalCodeInput reads partnerCodeInput. findViewById yields null
		// for an id that is absent from the root, and the final field would then keep that null.
		this.idNumberInputContainer = root.findViewById(R.id.partnerPrefixLayout);
		this.idNumberInput = root.findViewById(R.id.partnerPrefixInput);
		this.serialNumberInputContainer = root.findViewById(R.id.partnerSerialLayout);
		this.serialNumberInput = root.findViewById(R.id.partnerSerialInput);
		this.fiscalCodeInputContainer = root.findViewById(R.id.partnerCodeLayout);
		this.fiscalCodeInput = root.findViewById(R.id.partnerCodeInput);
		this.progressBar = root.findViewById(R.id.partnerProgress);
		this.actionButton = root.findViewById(R.id.partnerActionButton);
	}

	@Override
	public View getRoot() {
		return root;
	}
}
