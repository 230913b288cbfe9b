/*
 * Binds the SMS code screen to its view model by observing three LiveData values in slots 0 to 2.
 * Each change sets a dirty bit, and the next executeBindings turns that bit into view updates. The
 * code field gets the verification code and a text watcher, and the submit button gets
 * clickListener, built with this binding as owner; onClick calls the view model's login. The code
 * layout's enabled state follows resendButtonEnabled, and resendText shows the phoneNumber
 * message. Bit 16 marks a full refresh, which invalidateAll sets from the constructor.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import bindingadapters.BindingAdapters;
import app.callbacks.ViewCallback;
import callback.ClickCallbackListener;
import callback.ClickCallbackOwner;
import messages.AlertMessage;
import androidx.databinding.ViewDataBinding;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.authentication.smscode.SmsOtpAuthViewModel;
import no.talrebex.jalritia.ui.views.LoadingImageButton;

public final class SmsOtpAuthFragmentBinding extends SmsOtpAuthBinding implements ClickCallbackOwner {

	public final ClickCallbackListener clickListener;
	public final ViewCallback mCallback25 = new ViewCallback(17, this);
	public long dirtyFlags = -1L;

	public SmsOtpAuthFragmentBinding(View root) {
		// Nine slots: 0 to 4 are found by binding tags (root, resendText, codeLayout,
		// codeEditText, submitButton), and 5 to 8 by the view ids in sViewsWithIds, which the
		// static initializer has filled before this call.
		this(root, ViewDataBinding.mapBindings(null, root, 9, null, sViewsWithIds));
	}

	private SmsOtpAuthFragmentBinding(View root, Object[] mapBinding) {
		super(null, root, (TextInputEditText) mapBinding[3], (LoadingImageButton) mapBinding[4],
				(Toolbar) mapBinding[7], (TextInputLayout) mapBinding[2], (TextView) mapBinding[1]);
		Guideline guidelineStart = (Guideline) mapBinding[5];
		Guideline guidelineEnd = (Guideline) mapBinding[6];
		ImageView logoImage = (ImageView) mapBinding[8];
		this.codeEditText.setTag(null);
		this.submitButton.setTag(null);
		((ConstraintLayout) mapBinding[0]).setTag(null);
		this.codeLayout.setTag(null);
		this.resendText.setTag(null);
		setRootTag(root);
		// Assigned before invalidateAll schedules the first binding pass, which attaches it to
		// submitButton.
		clickListener = new ClickCallbackListener(this, 1, 0);
		invalidateAll();
	}

	@Override
	public final void onClick(int callbackArg_0) {

		// The view model is read at click time, so with no model bound the click does nothing.
		SmsOtpAuthViewModel smsOtpAuthViewModelVerificationCode = viewModel;
		if (smsOtpAuthViewModelVerificationCode != null) {

			smsOtpAuthViewModelVerificationCode.login();
		}
	}

	public static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.guidelineStart, 5);
		sViewsWithIds.put(R.id.guidelineEnd, 6);
		sViewsWithIds.put(R.id.toolbar, 7);
		sViewsWithIds.put(R.id.logoImage, 8);
	}

	@Override
	public final void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 16L;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		SmsOtpAuthViewModel smsOtpAuthViewModelVerificationCode = this.viewModel;
		AlertMessage alertMessagePhoneNumberValue = null;
		boolean enabledResendButtonValue = false;
		// Bits: 1 phoneNumber, 2 verificationCode, 4 resendButtonEnabled, 16 full refresh; the
		// masks also include 8, which no method here sets. 31 covers them all, 25 is 16|8|1, 26 is
		// 16|8|2 and 28 is 16|8|4. For example, a new phoneNumber value gives flags 1, which
		// matches 31 and 25 only, so only resendText is rebound.
		long dirtyFlagsAndSmsOtpAuthViewModelVerificationCodePhoneNumber = dirtyFlags & 31;
		String verificationCodeValue = null;
		if (dirtyFlagsAndSmsOtpAuthViewModelVerificationCodePhoneNumber != 0) {
			long dirtyFlagsAndSmsOtpAuthViewModelVerificationCode = dirtyFlags & 25;
			if (dirtyFlagsAndSmsOtpAuthViewModelVerificationCode != 0) {
				MutableLiveData codeLiveDataPhoneNumber = null;
				if (smsOtpAuthViewModelVerificationCode != null) {
					codeLiveDataPhoneNumber = smsOtpAuthViewModelVerificationCode.phoneNumber;
				}
				// Registering under slot 0 observes this LiveData, or drops the old observer when
				// the view model or its LiveData is null. LiveData is observed only once a
				// lifecycle owner is set on the binding.
				updateLiveDataRegistration(0, codeLiveDataPhoneNumber);
				if (codeLiveDataPhoneNumber != null) {
					alertMessagePhoneNumberValue = (AlertMessage) codeLiveDataPhoneNumber.getValue();
				}
			}
			boolean isActivatedSmsOtpAuthViewModelVerificationCode = (dirtyFlags & 26) != 0;
			if (isActivatedSmsOtpAuthViewModelVerificationCode) {
				MutableLiveData codeLiveDataVerificationCode = null;
				if (smsOtpAuthViewModelVerificationCode != null) {

					codeLiveDataVerificationCode = smsOtpAuthViewModelVerificationCode.verificationCode;
				}
				updateLiveDataRegistration(1, codeLiveDataVerificationCode);
				if (codeLiveDataVerificationCode != null) {
					verificationCodeValue = (String) codeLiveDataVerificationCode.getValue();
				}
			}
			long dirtyFlagsAndSmsOtpAuthViewModelVerificationCodeResendButtonEnabled = dirtyFlags & 28;
			if (dirtyFlagsAndSmsOtpAuthViewModelVerificationCodeResendButtonEnabled != 0) {

				LiveData codeLiveDataResendButtonEnabled = null;
				if (smsOtpAuthViewModelVerificationCode != null) {
					codeLiveDataResendButtonEnabled = smsOtpAuthViewModelVerificationCode.resendButtonEnabled;
				}
				updateLiveDataRegistration(2, codeLiveDataResendButtonEnabled);
				Boolean resendButtonEnabledItemJavaLangBooleanTrueJavaLangBooleanFalseResendButtonEnabled = null;
				if (codeLiveDataResendButtonEnabled != null) {
					resendButtonEnabledItemJavaLangBooleanTrueJavaLangBooleanFalseResendButtonEnabled = (Boolean) codeLiveDataResendButtonEnabled.getValue();
				}
				// A null or unset value unboxes to false, which disables codeLayout.
				enabledResendButtonValue = ViewDataBinding.safeUnbox(resendButtonEnabledItemJavaLangBooleanTrueJavaLangBooleanFalseResendButtonEnabled);
			}


		}

		if ((dirtyFlags & 26) != 0) {
			// Passed on even when null, which is the case when no view model or LiveData is bound.
			BindingAdapters.setText(this.codeEditText, verificationCodeValue);
		}
		// The watcher and the click listener are attached only on a full refresh, and later
		// partial passes leave them in place.
		if ((dirtyFlags & 16) != 0) {
			BindingAdapters.setTextWatcher(this.codeEditText, null, mCallback25);
			this.submitButton.setOnClickListener(clickListener);
		}
		if ((dirtyFlags & 28) != 0) {
			this.codeLayout.setEnabled(enabledResendButtonValue);
		}
		if ((dirtyFlags & 25) != 0) {
			BindingAdapters.setMessage(this.resendText, alertMessagePhoneNumberValue);
		}
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the slot given to updateLiveDataRegistration, so this order must match
		// executeBindings: 0 phoneNumber, 1 verificationCode, 2 resendButtonEnabled.
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelPhoneNumber((MutableLiveData) object, fieldId);
			case 1 :
				return onChangeViewModelVerificationCode((MutableLiveData) object, fieldId);
			case 2 :
				return onChangeViewModelResendButtonEnabled((LiveData) object, fieldId);
		}
		return false;
	}

	private boolean onChangeViewModelPhoneNumber(MutableLiveData object, int fieldId) {
		// For LiveData, field id 0 means the whole value changed; returning true makes data
		// binding schedule a rebind.
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 1;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewModelVerificationCode(MutableLiveData object, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 2;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewModelResendButtonEnabled(LiveData object, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 4;
			}
			return true;
		}
		return false;
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		// No variable is set by id: callers write the binding's fields or call its setters.
		return false;
	}
}
