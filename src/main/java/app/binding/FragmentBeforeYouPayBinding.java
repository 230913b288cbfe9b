/*
 * Runs the before-you-pay screen against BeforeYouPayViewModel and PurchasePartnerViewModel. The
 * constructor passes the looked-up views to PurchaseBinding, attaches listeners that call into the
 * main view model, and schedules a first rebind. executeBindings registers each LiveData in its
 * slot, reads the values and applies them to the views, skipping each state block whose value is
 * null. A single boolean replaces per-slot dirty bits, and setting either view model marks
 * everything dirty.
 */
package app.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.footer.FooterBinding;
import app.purchase.AutoRenewalViewState;
import app.purchase.PaymentCardViewState;
import app.purchase.PaymentProviderViewState;
import bindingadapters.BindingAdapters;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel;
import no.talrebex.jalritia.ui.purchase.PurchasePartnerViewModel;
import purchase.PurchaseButtonViewState;
import purchase.PurchaseViewState;
import ui.ViewVisibility;

/**
 * Binds fragment_before_you_pay to its two view models. Slots 0 to 9 hold the observed LiveData;
 * a change in any of them rebinds the whole screen. The renewal and partner checkboxes write back
 * through CheckedChangeListener, the discount field through its text watcher.
 */
public final class FragmentBeforeYouPayBinding extends PurchaseBinding {
	/**
	 * True after invalidateAll and onFieldChange, false as soon as executeBindings begins.
	 */
	private boolean dirty;

	public FragmentBeforeYouPayBinding(View view) {
		// Each view is looked up once here; the footer view is wrapped in its own FooterBinding.
		super(null, view, (TextView) view.findViewById(R.id.payTermsLink), (TextView) view.findViewById(R.id.payProviderLabel),
				(Toolbar) view.findViewById(R.id.payToolbar), (ProgressBar) view.findViewById(R.id.payProgress),
				(Button) view.findViewById(R.id.payButton), (CheckBox) view.findViewById(R.id.payRenewalCheckBox),
				(Button) view.findViewById(R.id.payDiscountButton), null,
				(TextInputEditText) view.findViewById(R.id.payDiscountInput), (TextInputLayout) view.findViewById(R.id.payDiscountLayout),
				(ProgressBar) view.findViewById(R.id.payDiscountProgress), (TextView) view.findViewById(R.id.payWarning),
				(LinearLayout) view.findViewById(R.id.payOrderItems), new FooterBinding(view.findViewById(R.id.payFooter)),
				(LinearLayout) view.findViewById(R.id.payPartnerLayout), (ImageView) view.findViewById(R.id.payProviderLogo),
				(CheckBox) view.findViewById(R.id.payPartnerCheckBox), (TextView) view.findViewById(R.id.payRenewalDescription),
				(TextView) view.findViewById(R.id.payCardLabel), (TextView) view.findViewById(R.id.payOtherCard));
		view.setTag(null);
		setRootTag(view);
		// The ids 0 and 1 tell the two checkboxes' CheckedChangeListener instances apart. The
		// lambdas drop the button and the checked value and call onChange with no arguments.
		final CheckedChangeListener renewalListener = new CheckedChangeListener(this, 0);
		final CheckedChangeListener partnerListener = new CheckedChangeListener(this, 1);
		acceptTermsCheckBox.setOnCheckedChangeListener((button, checked) -> renewalListener.onChange());
		partnerCheckBox.setOnCheckedChangeListener((button, checked) -> partnerListener.onChange());
		inputEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Edits made before a view model is set are not recorded; afterwards each edit
				// writes the whole text to discountCode.
				if (mBeforeYouPayViewModel != null) {
					mBeforeYouPayViewModel.getDiscountCode().setValue(s.toString());
				}
			}
		});
		// Each handler checks the view model at click time, so clicks before setViewModel do
		// nothing.
		continueButton.setOnClickListener(v -> {
			if (mBeforeYouPayViewModel != null) mBeforeYouPayViewModel.onPurchaseButtonClicked();
		});
		cancelButton.setOnClickListener(v -> {
			if (mBeforeYouPayViewModel != null) mBeforeYouPayViewModel.onDiscountButtonClicked();
		});
		hintText.setOnClickListener(v -> {
			if (mBeforeYouPayViewModel != null) mBeforeYouPayViewModel.onUseDifferentCardClicked();
		});
		// The first rebind runs even without a view model, with every observed value null.
		invalidateAll();
	}

	public static FragmentBeforeYouPayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		return new FragmentBeforeYouPayBinding(inflater.inflate(R.layout.fragment_before_you_pay, parent, attachToParent));
	}

	public final BeforeYouPayViewModel getViewModel() {
		return mBeforeYouPayViewModel;
	}

	/**
	 * Uses invalidateAll, as the single flag has no way to mark one slot.
	 */
	public final void setViewModel(BeforeYouPayViewModel viewModel) {
		this.mBeforeYouPayViewModel = viewModel;
		invalidateAll();
	}

	public final PurchasePartnerViewModel getPurchasePartnerViewModel() {
		return mPurchasePartnerViewModel;
	}

	public final void setPurchasePartnerViewModel(PurchasePartnerViewModel viewModel) {
		this.mPurchasePartnerViewModel = viewModel;
		invalidateAll();
	}

	/** The LiveData's value once it is registered in [slot]; null without one. */
	private Object observe(int slot, LiveData<?> liveData) {
		// A null LiveData drops whatever this slot observed before, so a replaced view model stops
		// sending changes.
		updateLiveDataRegistration(slot, liveData);
		return liveData != null ? liveData.getValue() : null;
	}

	/**
	 * Any other value, null included, becomes GONE.
	 */
	private static int visibility(ViewVisibility visibility) {
		if (visibility == ViewVisibility.VISIBLE) return View.VISIBLE;
		return visibility == ViewVisibility.INVISIBLE ? View.INVISIBLE : View.GONE;
	}

	@Override
	protected final void executeBindings() {
		synchronized (this) {
			// Cleared first, so a change arriving while views are updated marks the binding dirty
			// again.
			dirty = false;
		}
		BeforeYouPayViewModel viewModel = mBeforeYouPayViewModel;
		PurchasePartnerViewModel partnerViewModel = mPurchasePartnerViewModel;
		// safeUnbox turns a null Boolean into false, so with no view model both progress bars hide
		// and both checkboxes end up unchecked.
		boolean loading = safeUnbox((Boolean) observe(0, viewModel != null ? viewModel.isLoading() : null));
		// Each cast must match what that slot's LiveData carries; reusing a slot number for
		// another LiveData would replace the first registration.
		PurchaseViewState discount = (PurchaseViewState) observe(1, viewModel != null ? viewModel.getDiscountViewState() : null);
		boolean discountLoading = safeUnbox((Boolean) observe(2, viewModel != null ? viewModel.isDiscountLoading() : null));
		AutoRenewalViewState renewal = (AutoRenewalViewState) observe(3, viewModel != null ? viewModel.getDescriptionViewState() : null);
		boolean renewalAccepted = safeUnbox((Boolean) observe(4, viewModel != null ? viewModel.getRenewalAccepted() : null));
		PaymentCardViewState card = (PaymentCardViewState) observe(5, viewModel != null ? viewModel.getPaymentCardViewState() : null);
		PurchaseButtonViewState button = (PurchaseButtonViewState) observe(6, viewModel != null ? viewModel.getPurchaseButtonViewState() : null);
		PaymentProviderViewState provider = (PaymentProviderViewState) observe(7, viewModel != null ? viewModel.getPaymentProviderViewState() : null);
		String discountCode = (String) observe(8, viewModel != null ? viewModel.getDiscountCode() : null);
		// The one value from the partner view model; it binds even when the main view model is
		// null.
		boolean partnerAgreed = safeUnbox((Boolean) observe(9, partnerViewModel != null ? partnerViewModel.getMilanAtmAgreed() : null));

		BindingAdapters.setVisible(progressBar, loading);
		BindingAdapters.setVisible(loadingBar, discountLoading);
		// A null state leaves its views as they were, e.g. the discount field keeps its last
		// visibility until a PurchaseViewState arrives.
		if (discount != null) {
			inputLayout.setVisibility(visibility(discount.getDiscountVisibility()));
			cancelButton.setVisibility(visibility(discount.getDiscountVisibility()));
			inputEditText.setEnabled(discount.isInputEnabled());
			cancelButton.setEnabled(discount.isApplyEnabled());
			BindingAdapters.setMessage(cancelButton, discount.getButtonText());
		}
		BindingAdapters.setText(inputEditText, discountCode);
		if (renewal != null) {
			BindingAdapters.setVisible(acceptTermsCheckBox, renewal.isCheckboxVisible());
			BindingAdapters.setVisible(termsText, renewal.isDescriptionVisible());
			BindingAdapters.setText(termsText, renewal.getDescriptionText());
		}
		// Compared first so setChecked runs only on a real difference, and each such change fires
		// the listener set in the constructor.
		if (acceptTermsCheckBox.isChecked() != renewalAccepted) acceptTermsCheckBox.setChecked(renewalAccepted);
		if (partnerCheckBox.isChecked() != partnerAgreed) partnerCheckBox.setChecked(partnerAgreed);
		if (card != null) {
			BindingAdapters.setVisible(infoText, card.getShowPaymentCardLabel());
			BindingAdapters.setMessage(infoText, card.getPaymentCardText());
			BindingAdapters.setVisible(hintText, card.getShowUseDifferentCard());
		}
		if (button != null) {
			BindingAdapters.setVisible(continueButton, button.getShow());
			BindingAdapters.setMessage(continueButton, button.getMessage());
		}
		if (provider != null) {
			// One visibility drives both label and logo, so they show and hide together.
			priceText.setVisibility(visibility(provider.getLabelVisibility()));
			logoImage.setVisibility(visibility(provider.getLabelVisibility()));
			// getInfo() is dereferenced unchecked, so a provider state must carry info.
			BindingAdapters.setTextRes(priceText, provider.getInfo().getTextResId());
			logoImage.setImageResource(provider.getInfo().getIconResId());
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return dirty;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			dirty = true;
		}
		requestRebind();
	}

	/** Any observed value that changes rebinds the screen. */
	@Override
	protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is not examined; returning true makes the base class request the rebind.
		synchronized (this) {
			dirty = true;
		}
		return true;
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		// Chosen by the value's type, not variableId. Anything else, null included, goes to
		// setPurchasePartnerViewModel, where a non-partner object fails the cast. true is returned
		// whenever no exception occurs.
		if (variable instanceof BeforeYouPayViewModel) {
			setViewModel((BeforeYouPayViewModel) variable);
		} else {
			setPurchasePartnerViewModel((PurchasePartnerViewModel) variable);
		}
		return true;
	}
}
