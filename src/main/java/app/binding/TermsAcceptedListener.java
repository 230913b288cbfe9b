/*
 * Carries a two-way binding change from a check box on the updated-terms screen back into the view
 * model. The binding calls onChange after a box's checked state changes, and index picks which box
 * is read and which LiveData is written. The binding and index are both fixed at construction.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import no.talrebex.jalritia.ui.terms.TermsUpdatedViewModel;

/**
 * Index 0 forwards termsBox to registrationChoice. Every other index forwards reminderBox to
 * subscriptionChoice.
 */
public final class TermsAcceptedListener implements InverseBindingListener {

	public final int index;
	public final TermsUpdatedBinding binding;

	/**
	 * With a null view model or a null LiveData, the checked state is dropped and nothing is kept
	 * for later. setValue must run on the main thread.
	 */
	@Override
	public final void onChange() {
		switch (this.index) {
			case 0: {
				boolean isAccepted = this.binding.termsBox.isChecked();
				TermsUpdatedViewModel viewModel = this.binding.viewModel;
				if (viewModel != null) {
					androidx.lifecycle.MutableLiveData liveData = viewModel.registrationChoice;
					if (liveData != null) {
						liveData.setValue(isAccepted);
					}
				}
				return;
			}
			// Any index other than 0 lands here, so 1, 2 and -1 all read reminderBox.
			default: {
				boolean isAccepted = this.binding.reminderBox.isChecked();
				TermsUpdatedViewModel viewModel = this.binding.viewModel;
				if (viewModel != null) {
					androidx.lifecycle.MutableLiveData liveData = viewModel.subscriptionChoice;
					if (liveData != null) {
						liveData.setValue(isAccepted);
					}
				}
				return;
			}
		}
	}

	public TermsAcceptedListener(TermsUpdatedBinding binding, int index) {
		this.index = index;
		this.binding = binding;
	}
}
