/*
 * Copies a checkbox's checked state into a MutableLiveData of a purchase view model when data
 * binding reports that the box changed. The kind given at construction picks the pair: 0 reads
 * acceptTermsCheckBox into getRenewalAccepted of the before-you-pay model, and any other value
 * reads partnerCheckBox into getMilanAtmAgreed of the partner model.
 */
package app.binding;

import androidx.lifecycle.MutableLiveData;

import androidx.databinding.InverseBindingListener;
import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel;
import no.talrebex.jalritia.ui.purchase.PurchasePartnerViewModel;

// Writes a checkbox state back to its view model (two-way binding).
public final class CheckedChangeListener implements InverseBindingListener {
	public final int kind;
	public final FragmentBeforeYouPayBinding mListenerSetter;

	public CheckedChangeListener(FragmentBeforeYouPayBinding object, int type) {
		this.kind = type;
		this.mListenerSetter = object;
	}

	@Override
	public final void onChange() {
		switch (this.kind) {
			case 0:
				PurchaseBinding binding = this.mListenerSetter;
				boolean isChecked = binding.acceptTermsCheckBox.isChecked();
				BeforeYouPayViewModel acceptTermsViewModel = binding.mBeforeYouPayViewModel;
				// If the view model or its LiveData is missing, the write is skipped, so a change
				// made before the model is bound is dropped.
				if (acceptTermsViewModel != null) {
					MutableLiveData acceptTermsLiveDataAcceptTerms = acceptTermsViewModel.getRenewalAccepted();
					if (acceptTermsLiveDataAcceptTerms != null) {
						acceptTermsLiveDataAcceptTerms.setValue(isChecked);
					}
				}
				break;
			default:
				PurchaseBinding binding2 = this.mListenerSetter;
				boolean isChecked2 = binding2.partnerCheckBox.isChecked();
				PurchasePartnerViewModel purchasePartnerViewModel = binding2.mPurchasePartnerViewModel;
				if (purchasePartnerViewModel != null) {
					MutableLiveData partnerTermsAcceptedLiveData = purchasePartnerViewModel.getMilanAtmAgreed();
					if (partnerTermsAcceptedLiveData != null) {
						partnerTermsAcceptedLiveData.setValue(isChecked2);
					}
				}
				break;
		}
	}
}
