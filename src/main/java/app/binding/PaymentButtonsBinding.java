/*
 * Binds a title, an icon, a description and two buttons inside a ConstraintLayout from eight
 * public value fields. Each value owns one bit of dirtyFlags, and bit 256 stands for a full
 * refresh. Setters, or setVariable by BR id, store a value, set its bit and request a rebind;
 * executeBindings then writes only the views whose bits are set. Four values have setters, so the
 * icon, the primary title, the description and the title reach the views only on a full refresh.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import messages.AlertMessage;
import bindingadapters.BindingAdapters;
import androidx.databinding.ViewDataBinding;
import no.talrebex.jalritia.BR;
import no.talrebex.jalritia.R;

public final class PaymentButtonsBinding extends ViewDataBinding {

	public final TextView titleText;
	public final ImageView iconView;
	public final Button primaryButton;
	public final Button secondaryButton;
	public final TextView descriptionText;
	public long dirtyFlags = -1L;

	public PaymentButtonsBinding(View view) {
		// Six slots, all found by binding tags, which the next constructor clears: 0 is the root,
		// 1 the icon, 2 the description, 3 the title, and 4 and 5 the primary and secondary
		// buttons.
		this(view, ViewDataBinding.mapBindings(null, view, 6, null, null));
	}

	private PaymentButtonsBinding(View view, Object[] mapBinding) {
		super(null, view, 0);
		this.titleText = (TextView) mapBinding[3];
		this.iconView = (ImageView) mapBinding[1];
		this.primaryButton = (Button) mapBinding[4];
		this.secondaryButton = (Button) mapBinding[5];
		this.descriptionText = (TextView) mapBinding[2];
		this.titleText.setTag(null);
		this.iconView.setTag(null);
		this.primaryButton.setTag(null);
		this.secondaryButton.setTag(null);
		this.descriptionText.setTag(null);
		((ConstraintLayout) mapBinding[0]).setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags = 0;
		// The flags are copied and zeroed under the lock, so a setter that runs during binding
		// sets a fresh bit for the next pass and is not lost.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		Drawable iconValue = this.iconDrawable;
		Boolean secondaryActionCheckedValue = this.secondaryChecked;
		Boolean primaryActionEnabledValue = this.primaryEnabled;
		Boolean secondaryActionEnabledValue = this.tertiaryEnabled;
		Integer secondaryTitleValue = this.secondaryTextId;
		Integer primaryTitleValue = this.primaryTextId;
		AlertMessage descriptionValue = this.descriptionValue;
		AlertMessage titleValue = this.titleValue;
		// Each mask pairs a value's bit with 256: 257 icon (1), 320 description (64), 384 title
		// (128), 258 secondaryChecked (2), 260 primaryEnabled (4), 264 tertiaryEnabled (8), 272
		// secondary text id (16) and 288 primary text id (32). After setPrimaryEnabled the flags
		// are 4, so only 260 matches and only primaryButton.setEnabled runs.
		long dirtyFlagsAndIconValue = dirtyFlags & 257L;
		long dirtyFlagsAndDescriptionValue = dirtyFlags & 320L;
		long dirtyFlagsAndTitleValue = dirtyFlags & 384L;
		boolean descriptionValueIsNotNullSecondaryActionCheckedValueJavaLangBooleanTrue = false;
		long dirtyFlagsAndSecondaryActionCheckedValue = dirtyFlags & 258L;
		if (dirtyFlagsAndSecondaryActionCheckedValue != 0) {
			// safeUnbox turns a null Boolean into false, so an unset value disables or hides its
			// button.
			descriptionValueIsNotNullSecondaryActionCheckedValueJavaLangBooleanTrue = ViewDataBinding.safeUnbox(secondaryActionCheckedValue);
		}
		boolean descriptionValueIsNotNullPrimaryActionEnabledValueJavaLangBooleanTrue = false;
		long dirtyFlagsAndPrimaryActionEnabledValue = dirtyFlags & 260L;
		if (dirtyFlagsAndPrimaryActionEnabledValue != 0) {
			descriptionValueIsNotNullPrimaryActionEnabledValueJavaLangBooleanTrue = ViewDataBinding.safeUnbox(primaryActionEnabledValue);
		}
		boolean descriptionValueIsNotNullSecondaryActionEnabledValueJavaLangBooleanTrue = false;
		long dirtyFlagsAndSecondaryActionEnabledValue = dirtyFlags & 264L;
		if (dirtyFlagsAndSecondaryActionEnabledValue != 0) {
			descriptionValueIsNotNullSecondaryActionEnabledValueJavaLangBooleanTrue = ViewDataBinding.safeUnbox(secondaryActionEnabledValue);
		}
		long dirtyFlagsAndSecondaryTitleValue = dirtyFlags & 272L;
		long dirtyFlagsAndPrimaryTitleValue = dirtyFlags & 288L;
		if (dirtyFlagsAndTitleValue != 0) {
			BindingAdapters.setMessage(this.titleText, titleValue);
		}
		if (dirtyFlagsAndIconValue != 0) {
			this.iconView.setImageDrawable(iconValue);
		}
		if (dirtyFlagsAndPrimaryActionEnabledValue != 0) {
			this.primaryButton.setEnabled(descriptionValueIsNotNullPrimaryActionEnabledValueJavaLangBooleanTrue);
		}
		if (dirtyFlagsAndPrimaryTitleValue != 0) {
			BindingAdapters.setTextRes(this.primaryButton, primaryTitleValue);
		}
		if (dirtyFlagsAndSecondaryActionEnabledValue != 0) {
			// The secondary button's enabled state follows tertiaryEnabled, while secondaryChecked
			// further down decides whether it is visible.
			this.secondaryButton.setEnabled(descriptionValueIsNotNullSecondaryActionEnabledValueJavaLangBooleanTrue);
		}
		if (dirtyFlagsAndSecondaryTitleValue != 0) {
			BindingAdapters.setTextRes(this.secondaryButton, secondaryTitleValue);
		}
		if (dirtyFlagsAndSecondaryActionCheckedValue != 0) {
			BindingAdapters.setVisible(this.secondaryButton, descriptionValueIsNotNullSecondaryActionCheckedValueJavaLangBooleanTrue);
		}
		if (dirtyFlagsAndDescriptionValue != 0) {
			BindingAdapters.setMessage(this.descriptionText, descriptionValue);
		}
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	public Drawable iconDrawable;
	public Boolean secondaryChecked;
	public Boolean primaryEnabled;
	public Boolean tertiaryEnabled;
	public Integer secondaryTextId;
	public Integer primaryTextId;
	public AlertMessage descriptionValue;
	public AlertMessage titleValue;

	public static final int sDefault = 0;
	@Override
	public final void invalidateAll() {
		synchronized(this) {
			// Plain assignment rather than OR, because the full-refresh bit alone matches every
			// mask.
			dirtyFlags = 256L;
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
	public final void setPrimaryEnabled(Boolean enabled) {
		this.primaryEnabled = enabled;
		synchronized(this) {
			dirtyFlags |= 4;
		}

		// notifyPropertyChanged tells this binding's listeners that the property changed; the
		// rebind request that follows schedules executeBindings.
		notifyPropertyChanged(BR.primaryEnabled);

		super.requestRebind();
	}
	public final void setTertiaryEnabled(Boolean enabled) {
		this.tertiaryEnabled = enabled;
		synchronized(this) {
			dirtyFlags |= 8;
		}

		notifyPropertyChanged(BR.tertiaryEnabled);

		super.requestRebind();
	}
	public final void setSecondaryTextId(Integer id) {
		this.secondaryTextId = id;
		synchronized(this) {
			dirtyFlags |= 16;
		}

		// The property raised here is BR.secondaryTextRes, and setSecondaryChecked raises
		// BR.secondaryEnabled. setVariable matches the same ids, so the two places must stay
		// paired.
		notifyPropertyChanged(BR.secondaryTextRes);

		super.requestRebind();
	}
	public final void setSecondaryChecked(Boolean checked) {
		this.secondaryChecked = checked;
		synchronized(this) {
			dirtyFlags |= 2;
		}

		notifyPropertyChanged(BR.secondaryEnabled);

		super.requestRebind();
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		// Returns true only for the four ids handled here; a variable of the wrong type fails its
		// cast with ClassCastException.
		if (BR.primaryEnabled == variableId) {
			setPrimaryEnabled((Boolean) variable);
		} else if (BR.tertiaryEnabled == variableId) {
			setTertiaryEnabled((Boolean) variable);
		} else if (BR.secondaryTextRes == variableId) {
			setSecondaryTextId((Integer) variable);
		} else if (BR.secondaryEnabled == variableId) {
			setSecondaryChecked((Boolean) variable);
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Inflates view_card_banner and binds it.
	 */
	public static PaymentButtonsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.view_card_banner, root, attachToRoot, null);
	}
}
