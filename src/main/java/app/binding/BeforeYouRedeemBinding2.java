/*
 * Binds the redeem-confirmation layout to a BeforeYouRedeemViewModel. setViewModel stores the
 * model and marks bit 0x20. executeBindings then reads five LiveData values from the model,
 * registers each in slots 0 to 4, and pushes the results to the views. When one of those LiveData
 * changes, onFieldChange sets that slot's bit (1, 2, 4, 8 or 16), so the next pass touches only
 * the views tied to it. Clicks on the subtitle and the continue button come back through onClick
 * by index.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.purchase.AutoRenewalViewState;
import app.purchase.PaymentState;
import app.purchase.PurchaseTermsEvent;
import app.purchase.PurchaseTermsType;
import app.purchase.WarningViewState2;
import bindingadapters.BindingAdapters;
import androidx.databinding.ViewDataBinding;
import app.callbacks.ViewCallback;
import callback.ClickCallbackListener;
import callback.ClickCallbackOwner;
import messages.AlertMessage;
import no.talrebex.jalritia.ui.purchase.BeforeYouRedeemViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

public final class BeforeYouRedeemBinding2 extends BeforeYouRedeemBinding implements ClickCallbackOwner {
	/**
	 * Maps one view id with no binding tag to slot 8 of the mapBindings array, which the
	 * constructor casts to Toolbar.
	 */
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	/**
	 * Bits 0x1 to 0x10 are the five LiveData slots, 0x20 is the view model and 0x40 is a full
	 * rebind. Reads and writes happen under this object's lock.
	 */
	public long dirtyFlags;
	public final ClickCallbackListener termsClickListener;
	/**
	 * Passed to CompoundButtonBindingAdapter.setListeners as the inverse listener, so it runs when
	 * acceptTermsCheckBox's checked state changes.
	 */
	public final ViewCallback switchListener = new ViewCallback(15, this);
	public final ClickCallbackListener redeemClickListener;


	/**
	 * mapBindings fills a 9-slot array from the view tree: tagged views go in by their tag index
	 * and the toolbar goes in by its id.
	 */
	public BeforeYouRedeemBinding2(View view) {
		this(view, ViewDataBinding.mapBindings(null, view, 9, null, sViewsWithIds));
	}

	private BeforeYouRedeemBinding2(View view, Object[] views) {
		// Slot 0 is the root LinearLayout and is not passed up. The other slots become the base
		// class's view fields in the order its constructor takes them.
		super(null, view, (TextView) views[2], (TextView) views[3], (ProgressBar) views[6], (Toolbar) views[8], (Button) views[7], (CheckBox) views[1], (LinearLayout) views[4], (TextView) views[5]);
		// -1 marks every bit until invalidateAll below narrows it to 0x40.
		this.dirtyFlags = -1L;
		// Clearing the tags that data binding used to locate these views leaves them free for
		// other use.
		this.titleText.setTag(null);
		this.subtitleText.setTag(null);
		this.progressBar.setTag(null);
		this.continueButton.setTag(null);
		this.acceptTermsCheckBox.setTag(null);
		this.termsLayout.setTag(null);
		((LinearLayout) views[0]).setTag(null);
		this.errorText.setTag(null);
		this.setRootTag(view);
		// The second argument is the index onClick receives: 2 for termsClickListener and 1 for
		// redeemClickListener.
		this.termsClickListener = new ClickCallbackListener(this, 2, 0);
		this.redeemClickListener = new ClickCallbackListener(this, 1, 0);
		// Sets 0x40 and requests a rebind, so the first executeBindings sets every view and
		// attaches the listeners.
		this.invalidateAll();
	}

	/**
	 * Index 1 comes from redeemClickListener, which is attached to the subtitle, and posts a new
	 * PurchaseTermsEvent to the navigation LiveData. Index 2 comes from termsClickListener, which
	 * is attached to the continue button, and calls onRedeemClicked. A null view model or any
	 * other index does nothing.
	 */
	@Override
	public final void onClick(int index) {
		BeforeYouRedeemViewModel viewModel;
		switch (index) {
			case 1: {
				viewModel = this.viewModel;
				if (viewModel != null) {
					PurchaseTermsType type = PurchaseTermsType.TERMS_OF_PURCHASE;
					PurchaseTermsEvent value = new PurchaseTermsEvent();
					// LiveData.setValue must run on the main thread, which is where click
					// callbacks arrive.
					viewModel.getNavigationEvent().setValue(value);
				}
				return;
			}
			case 2: {
				viewModel = this.viewModel;
				if (viewModel != null) {
					viewModel.onRedeemClicked();
				}

				return;
			}
		}
	}

	/**
	 * Copies and zeroes dirtyFlags under the lock, so a change that arrives while views are being
	 * set marks a bit for the next pass instead of being lost. Each LiveData is read only when its
	 * own bit, 0x20 or 0x40 is set. A skipped LiveData leaves its locals at false or null, and
	 * those locals are used only under the same mask further down.
	 */
	@Override
	public final void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		BeforeYouRedeemViewModel viewModel = this.viewModel;

		boolean busy;
		boolean paymentEnabled;
		boolean checkboxVisible;
		String issueDescription;
		boolean warningVisible;
		AlertMessage warningText;
		boolean acceptedTerms;
		boolean descriptionVisible;
		// 0x7f covers every bit. With none set, all locals keep their defaults and no view
		// changes.
		if ((dirtyFlags & 0x7fL) != 0L) {
			if ((dirtyFlags & 0x61L) != 0L) {
				androidx.lifecycle.MutableLiveData loading = null;
				if (viewModel != null) {
					loading = viewModel.isLoading();
				}
				// Points slot 0's observer at the current LiveData, or drops it when that is null,
				// so later changes reach onFieldChange with localFieldId 0.
				this.updateLiveDataRegistration(0, loading);
				// safeUnbox turns a null value into false, so the progress bar flag stays false
				// until loading holds true.
				busy = ViewDataBinding.safeUnbox(loading != null ? (Boolean) loading.getValue() : null);
			} else {
				busy = false;
			}

			if ((dirtyFlags & 0x62L) != 0L) {
				androidx.lifecycle.LiveData termsAccepted = null;
				if (viewModel != null) {
					termsAccepted = viewModel.getAcceptedTerms();
				}
				this.updateLiveDataRegistration(1, termsAccepted);
				acceptedTerms = ViewDataBinding.safeUnbox(termsAccepted != null ? (Boolean) termsAccepted.getValue() : null);
			} else {
				acceptedTerms = false;
			}

			if ((dirtyFlags & 0x64L) != 0L) {
				androidx.lifecycle.LiveData payment = null;
				if (viewModel != null) {
					payment = viewModel.getLoadingVisible();
				}
				this.updateLiveDataRegistration(2, payment);
				PaymentState value3 = payment != null ? (PaymentState) payment.getValue() : null;
				// A null PaymentState leaves the continue button flag false.
				if (value3 != null) {
					paymentEnabled = value3.getEnabled();
				} else {
					paymentEnabled = false;
				}
			} else {
				paymentEnabled = false;
			}

			if ((dirtyFlags & 0x68L) != 0L) {
				androidx.lifecycle.LiveData auto = null;
				if (viewModel != null) {
					auto = viewModel.getRedeemState();
				}
				this.updateLiveDataRegistration(3, auto);
				AutoRenewalViewState value2 = auto != null ? (AutoRenewalViewState) auto.getValue() : null;
				// A null AutoRenewalViewState yields false flags and null description text.
				if (value2 != null) {
					checkboxVisible = value2.isCheckboxVisible();
					descriptionVisible = value2.isDescriptionVisible();
					issueDescription = value2.getDescriptionText();
				} else {
					descriptionVisible = false;
					issueDescription = null;
					checkboxVisible = false;
				}
			} else {
				descriptionVisible = false;
				issueDescription = null;
				checkboxVisible = false;
			}

			// Example: when only the error LiveData changes, onFieldChange sets 0x10. 0x10 & 0x70
			// is nonzero, but 0x10 masked with 0x61, 0x62, 0x64 and 0x68 is zero, so only
			// termsLayout and errorText are updated.
			if ((dirtyFlags & 0x70L) != 0L) {
				androidx.lifecycle.MutableLiveData warning = null;
				if (viewModel != null) {
					warning = viewModel.getErrorEvent();
				}
				this.updateLiveDataRegistration(4, warning);
				WarningViewState2 value4 = warning != null ? (WarningViewState2) warning.getValue() : null;
				if (value4 != null) {
					warningVisible = value4.isVisible();
					warningText = value4.getText();
				} else {
					warningText = null;
					warningVisible = false;
				}
			} else {
				warningText = null;
				warningVisible = false;
			}
		} else {
			acceptedTerms = false;
			busy = false;
			descriptionVisible = false;
			paymentEnabled = false;
			warningText = null;
			issueDescription = null;
			warningVisible = false;
			checkboxVisible = false;
		}

		// The title text and the flags of the title, subtitle and check box all come from the
		// AutoRenewalViewState read above.
		if ((dirtyFlags & 0x68L) != 0L) {
			TextViewBindingAdapter.setText(this.titleText, issueDescription);
			BindingAdapters.setFlag(this.titleText, descriptionVisible);
			BindingAdapters.setFlag(this.subtitleText, descriptionVisible);
			BindingAdapters.setFlag(this.acceptTermsCheckBox, checkboxVisible);
		}

		// Only 0x40, which invalidateAll sets, attaches the listeners, so they are set once per
		// full rebind and not on every change.
		if ((dirtyFlags & 0x40L) != 0L) {
			this.subtitleText.setOnClickListener(this.redeemClickListener);
			this.continueButton.setOnClickListener(this.termsClickListener);
			CompoundButtonBindingAdapter.setListeners(this.acceptTermsCheckBox, null, this.switchListener);
		}

		if ((dirtyFlags & 0x61L) != 0L) {
			BindingAdapters.setFlag(this.progressBar, busy);
		}

		if ((dirtyFlags & 0x64L) != 0L) {
			BindingAdapters.setFlag(this.continueButton, paymentEnabled);
		}

		if ((dirtyFlags & 0x62L) != 0L) {
			// The adapter sets the box only when its state differs from acceptedTerms.
			CompoundButtonBindingAdapter.setChecked(this.acceptTermsCheckBox, acceptedTerms);
		}

		if ((dirtyFlags & 0x70L) != 0L) {
			BindingAdapters.setFlag(this.termsLayout, warningVisible);
			BindingAdapters.setMessage(this.errorText, warningText);
		}

	}

	/**
	 * True while any bit is set, including right after construction and after setViewModel or a
	 * LiveData change.
	 */
	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0L;
		}
	}

	/**
	 * 64 is 0x40, which every mask in executeBindings contains, so a full rebind re-reads all five
	 * LiveData and reattaches the listeners.
	 */
	@Override
	public final void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 64L;
		}

		this.requestRebind();
	}

	/**
	 * localFieldId is the slot passed to updateLiveDataRegistration: 0 loading, 1 accepted terms,
	 * 2 payment state, 3 redeem state, 4 error event. Each maps to bit 1 << id. Only variableId 0
	 * marks a bit and returns true. Any other id or slot returns false, and nothing is rebound.
	 */
	@Override
	public final boolean onFieldChange(int localFieldId, Object value, int variableId) {
		boolean touched;
		switch (localFieldId) {
			case 0: {
				androidx.lifecycle.MutableLiveData ldVar = (androidx.lifecycle.MutableLiveData) value;
				touched = false;
				if (variableId == 0) {
					synchronized (this) {
						this.dirtyFlags |= 1L;
						touched = true;
					}
				}

				return touched;
			}
			case 1: {
				androidx.lifecycle.LiveData ldVar = (androidx.lifecycle.LiveData) value;
				touched = false;
				if (variableId == 0) {
					synchronized (this) {
						this.dirtyFlags |= 2L;
						touched = true;
					}
				}

				return touched;
			}
			case 2: {
				androidx.lifecycle.MutableLiveData ldVar = (androidx.lifecycle.MutableLiveData) value;
				touched = false;
				if (variableId == 0) {
					synchronized (this) {
						this.dirtyFlags |= 4L;
						touched = true;
					}
				}

				return touched;
			}
			case 3: {
				androidx.lifecycle.LiveData ldVar = (androidx.lifecycle.LiveData) value;
				touched = false;
				if (variableId == 0) {
					synchronized (this) {
						this.dirtyFlags |= 8L;
						touched = true;
					}
				}

				return touched;
			}
			case 4: {
				androidx.lifecycle.MutableLiveData ldVar = (androidx.lifecycle.MutableLiveData) value;
				touched = false;
				if (variableId == 0) {
					synchronized (this) {
						this.dirtyFlags |= 16L;
						touched = true;
					}
				}

				return touched;
			}
			default: {
				return false;
			}
		}
	}

	static {
		sViewsWithIds.put(2131427470, 8);
	}

	@Override
	public final void setViewModel(BeforeYouRedeemViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// 0x20 is the view model's bit in every mask of executeBindings.
			this.dirtyFlags |= 0x20L;
		}
		requestRebind();
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		// No variable is set by id: callers use setViewModel.
		return false;
	}
}
