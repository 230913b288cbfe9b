/*
 * Holds the views of the purchase screens for concrete subclasses that do the binding. It also
 * keeps two view-model references, one for the before-you-pay flow and one for the partner flow.
 * The constructor stores each view in a final field once. CheckedChangeListener reads the
 * checkboxes and the view-model fields from here and writes the checked states back into LiveData.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.footer.FooterBinding;
import androidx.databinding.ViewDataBinding;
import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel;
import no.talrebex.jalritia.ui.purchase.PurchasePartnerViewModel;

public abstract class PurchaseBinding extends ViewDataBinding {

	/**
	 * Either view model may be null, and the listener that reads these fields then skips its
	 * write.
	 */
	public PurchasePartnerViewModel mPurchasePartnerViewModel;
	public BeforeYouPayViewModel mBeforeYouPayViewModel;
	public final CheckBox acceptTermsCheckBox;
	public final Button continueButton;
	public final TextInputEditText inputEditText;
	public final TextView priceText;

	public PurchaseBinding(Object object, View view,
	                          TextView subtitleText, TextView priceText, Toolbar toolbar,
	                          ProgressBar progressBar, Button continueButton, CheckBox acceptTermsCheckBox, Button cancelButton,
	                          ImageView closeImage, TextInputEditText inputEditText, TextInputLayout inputLayout,
	                          ProgressBar loadingBar, TextView errorText, LinearLayout contentLayout,
	                          FooterBinding footerLayout, LinearLayout footerBinding, ImageView logoImage,
	                          CheckBox partnerCheckBox, TextView acceptText, TextView reservationExpiredText,
	                          TextView reservationStartText) {
		// Reserves twelve observable slots for the LiveData registrations a subclass makes.
		super(object, view, 12);
		this.subtitleText = subtitleText;
		this.priceText = priceText;
		this.toolbar = toolbar;
		this.progressBar = progressBar;
		this.continueButton = continueButton;
		this.acceptTermsCheckBox = acceptTermsCheckBox;
		this.cancelButton = cancelButton;
		this.closeImage = closeImage;
		this.inputEditText = inputEditText;
		this.inputLayout = inputLayout;
		this.loadingBar = loadingBar;
		this.errorText = errorText;
		this.contentLayout = contentLayout;
		// Names cross here: the FooterBinding parameter footerLayout fills footerBinding, and the
		// LinearLayout parameter footerBinding fills footerLayout.
		this.footerBinding = footerLayout;
		this.footerLayout = footerBinding;
		this.logoImage = logoImage;
		this.partnerCheckBox = partnerCheckBox;
		// Three text views are stored under other names: acceptText becomes termsText,
		// reservationExpiredText becomes infoText, and reservationStartText becomes hintText.
		this.termsText = acceptText;
		this.infoText = reservationExpiredText;
		this.hintText = reservationStartText;
	}

	public final Button cancelButton;
	public final ImageView closeImage;
	public final TextInputLayout inputLayout;
	public final ProgressBar loadingBar;
	public final TextView errorText;
	public final LinearLayout contentLayout;
	/**
	 * Holds a FooterBinding rather than a View, unlike the other footer field.
	 */
	public final FooterBinding footerBinding;
	public final LinearLayout footerLayout;
	public final ImageView logoImage;
	public final CheckBox partnerCheckBox;
	public final TextView termsText;
	public final TextView infoText;
	public final TextView hintText;
	public final TextView subtitleText;
	public final ProgressBar progressBar;
	public final Toolbar toolbar;
	public static final int sDefault = 0;
}
