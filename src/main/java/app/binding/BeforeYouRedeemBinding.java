/*
 * Holds the views of the before-you-redeem screen and its view model, and leaves the binding logic
 * to a concrete subclass. The inflate factory hands the layout to data binding, which builds that
 * subclass and fills each final view field once through this constructor. Callers then supply the
 * view model through setViewModel.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.databinding.ViewDataBinding;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.purchase.BeforeYouRedeemViewModel;

public abstract class BeforeYouRedeemBinding extends ViewDataBinding {

	public BeforeYouRedeemViewModel viewModel;
	public final TextView titleText;
	public final TextView subtitleText;
	public final ProgressBar progressBar;
	public final Toolbar toolbar;
	public final Button continueButton;
	public final CheckBox acceptTermsCheckBox;
	public final LinearLayout termsLayout;
	public final TextView errorText;

	public BeforeYouRedeemBinding(Object object, View view, TextView titleText, TextView subtitleText,
	                                 ProgressBar progressBar, Toolbar toolbar, Button continueButton, CheckBox acceptTermsCheckBox,
	                                 LinearLayout termsLayout, TextView errorText) {
		// Reserves five observable slots for the subclass, which registers LiveData under ids 0 to
		// 4.
		super(object, view, 5);
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.progressBar = progressBar;
		this.toolbar = toolbar;
		this.continueButton = continueButton;
		this.acceptTermsCheckBox = acceptTermsCheckBox;
		this.termsLayout = termsLayout;
		this.errorText = errorText;
	}

	public static final int sDefault = 0;

	/**
	 * Inflates fragment_before_you_redeem and binds it.
	 */
	public static BeforeYouRedeemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// A null binding component makes data binding use its default one; when attachToRoot is
		// false, root only supplies layout parameters.
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_before_you_redeem, root, attachToRoot, null);
	}

	public abstract void setViewModel(BeforeYouRedeemViewModel viewModel);
}
