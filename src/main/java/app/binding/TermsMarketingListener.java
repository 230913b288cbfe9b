/*
 * Writes the checked state of one of two check boxes on the updated-terms screen into a
 * MutableLiveData of TermsUpdatedViewModel when data binding reports a change. The index given at
 * construction selects which box and which LiveData are used.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import no.talrebex.jalritia.ui.terms.TermsUpdatedViewModel;

/**
 * Index 0 forwards newsBox to thirdPartyChoice. Every other index forwards offersBox to
 * termsAcceptedChoice.
 */
public final class TermsMarketingListener implements InverseBindingListener {

	public final int index;
	public final TermsUpdatedBinding binding;

	public TermsMarketingListener(TermsUpdatedBinding binding, int index) {
		this.index = index;
		this.binding = binding;
	}

	/**
	 * A null view model or a null LiveData drops the value. setValue must run on the main thread,
	 * where view callbacks arrive.
	 */
	@Override
	public final void onChange() {
		TermsUpdatedViewModel viewModel;
		switch (this.index) {
			case 0: {
				boolean isChecked = this.binding.newsBox.isChecked();
				viewModel = this.binding.viewModel;
				if (viewModel != null) {
					androidx.lifecycle.MutableLiveData liveData = viewModel.thirdPartyChoice;
					if (liveData != null) {
						liveData.setValue(isChecked);
					}
				}
				return;
			}
			// Any index other than 0 lands here, so 1, 2 and -1 all read offersBox.
			default: {
				boolean isChecked = this.binding.offersBox.isChecked();
				viewModel = this.binding.viewModel;
				if (viewModel != null) {
					androidx.lifecycle.MutableLiveData liveData = viewModel.termsAcceptedChoice;
					if (liveData != null) {
						liveData.setValue(isChecked);
					}
				}
				return;
			}
		}

	}
}
