/*
 * Holds the views and view model of the SMS code screen for a concrete subclass that binds them.
 * An inflate factory lets data binding build that subclass from fragment_sms_otp_auth.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.ViewDataBinding;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.authentication.smscode.SmsOtpAuthViewModel;
import no.talrebex.jalritia.ui.views.LoadingImageButton;

public abstract class SmsOtpAuthBinding extends ViewDataBinding {

	public SmsOtpAuthViewModel viewModel;
	public final TextInputEditText codeEditText;
	public final LoadingImageButton submitButton;
	public final Toolbar toolbar;
	public final TextInputLayout codeLayout;
	public final TextView resendText;

	public SmsOtpAuthBinding(Object object, View view, TextInputEditText codeEditText,
	                            LoadingImageButton submitButton, Toolbar toolbar, TextInputLayout codeLayout, TextView signupText) {
		// Three observable slots, which match the ids 0 to 2 under which the concrete binding
		// registers LiveData.
		super(object, view, 3);
		this.codeEditText = codeEditText;
		this.submitButton = submitButton;
		this.toolbar = toolbar;
		this.codeLayout = codeLayout;
		// The constructor's signupText parameter fills resendText.
		this.resendText = signupText;
	}

	public static final int sDefault;

	static {
		// sDefault is assigned 0 in a static initializer instead of at its declaration; the value
		// is the same either way.
		sDefault = 0;
	}

	/**
	 * Inflates fragment_sms_otp_auth and binds it.
	 */
	public static SmsOtpAuthBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sms_otp_auth, root, attachToRoot, null);
	}
}
