/*
 * Binds a banner with an icon, a title, a subtitle and two buttons to nine nullable values. Each
 * value owns one dirty bit, and 0x200 is the full rebind. Setters set their bit, notify property
 * observers and request a rebind; executeBindings then reapplies only the views tied to set bits.
 * label, image, detailText and visibleFlag have no setter, so writes to them reach the views only
 * on a pass with 0x200 set.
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

import bindingadapters.BindingAdapters;
import androidx.databinding.ViewDataBinding;
import no.talrebex.jalritia.BR;
import no.talrebex.jalritia.R;
import messages.AlertMessage;

public final class PurchaseSummaryBinding extends ViewDataBinding {

	public static final int sIncludes;
	/**
	 * Bits: 0x1 label, 0x2 image, 0x4 secondaryEnabled, 0x8 primaryEnabled, 0x10 tertiaryEnabled,
	 * 0x20 buttonRes, 0x40 titleRes, 0x80 detailText, 0x100 visibleFlag, 0x200 full rebind.
	 */
	public long dirtyFlags;
	public final ImageView icon;
	public final Button primaryButton;
	public final TextView title;
	public final Button secondaryButton;
	public final TextView subtitle;
	public Boolean primaryEnabled;
	public Boolean visibleFlag;
	public Integer titleRes;
	public Boolean secondaryEnabled;
	public Drawable image;
	public Integer buttonRes;
	public AlertMessage label;
	public Boolean tertiaryEnabled;
	public AlertMessage detailText;

	static {
		sIncludes = 0;
	}

	public PurchaseSummaryBinding(View view) {
		// Six slots and no id map, since every bound view carries a binding tag.
		this(view, ViewDataBinding.mapBindings(null, view, 6, null, null));
	}

	private PurchaseSummaryBinding(View view, Object[] views) {
		super(null, view, 0);
		// Slot 0 is the root ConstraintLayout, and slots 1 to 5 become the view fields.
		ImageView icon = (ImageView) views[1];
		Button primaryButton = (Button) views[4];
		TextView title = (TextView) views[2];
		Button secondaryButton = (Button) views[5];
		TextView subtitle = (TextView) views[3];
		this.icon = icon;
		this.primaryButton = primaryButton;
		this.title = title;
		this.secondaryButton = secondaryButton;
		this.subtitle = subtitle;
		// -1 marks everything until invalidateAll below narrows it to 0x200.
		this.dirtyFlags = -1L;
		((ConstraintLayout) views[0]).setTag(null);
		this.icon.setTag(null);
		this.primaryButton.setTag(null);
		this.title.setTag(null);
		this.secondaryButton.setTag(null);
		this.subtitle.setTag(null);
		this.setRootTag(view);
		this.invalidateAll();
	}

	/**
	 * Copies and zeroes dirtyFlags under the lock, then unboxes each Boolean only when its mask
	 * matches. Example: setPrimaryEnabled(null) sets 0x8. 0x208 & 0x8 is nonzero, so safeUnbox
	 * turns null into false and primaryButton is disabled. No other mask contains 0x8.
	 */
	@Override
	public final void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		AlertMessage label = this.label;
		Drawable image = this.image;
		Boolean isSecondaryEnabled = this.secondaryEnabled;
		Boolean isPrimaryEnabled = this.primaryEnabled;
		Boolean isTertiaryEnabled = this.tertiaryEnabled;
		Integer buttonRes = this.buttonRes;
		Integer titleRes = this.titleRes;
		AlertMessage detailText = this.detailText;
		Boolean isDetailVisible = this.visibleFlag;
		boolean iSecondaryEnabled = false;
		if ((0x204L & dirtyFlags) != 0L) {
			iSecondaryEnabled = ViewDataBinding.safeUnbox(isSecondaryEnabled);
		}

		boolean iPrimaryEnabled = false;
		if ((0x208L & dirtyFlags) != 0L) {
			iPrimaryEnabled = ViewDataBinding.safeUnbox(isPrimaryEnabled);
		}

		boolean iTertiaryEnabled = false;
		if ((0x210L & dirtyFlags) != 0L) {
			iTertiaryEnabled = ViewDataBinding.safeUnbox(isTertiaryEnabled);
		}

		boolean iDetailVisible = false;
		if ((0x300L & dirtyFlags) != 0L) {
			iDetailVisible = ViewDataBinding.safeUnbox(isDetailVisible);
		}

		if ((dirtyFlags & 0x202L) != 0L) {
			this.icon.setImageDrawable(image);
		}

		if ((0x208L & dirtyFlags) != 0L) {
			this.primaryButton.setEnabled(iPrimaryEnabled);
		}

		if ((0x240L & dirtyFlags) != 0L) {
			// primaryButton's text comes from titleRes, not from buttonRes.
			BindingAdapters.setTextRes(this.primaryButton, titleRes);
		}

		if ((dirtyFlags & 0x201L) != 0L) {
			BindingAdapters.setMessage(this.title, label);
		}

		if ((0x210L & dirtyFlags) != 0L) {
			// secondaryButton's enabled state follows tertiaryEnabled, while its flag under 0x204
			// follows secondaryEnabled.
			this.secondaryButton.setEnabled(iTertiaryEnabled);
		}

		if ((0x220L & dirtyFlags) != 0L) {
			BindingAdapters.setTextRes(this.secondaryButton, buttonRes);
		}

		if ((0x204L & dirtyFlags) != 0L) {
			BindingAdapters.setFlag(this.secondaryButton, iSecondaryEnabled);
		}

		// The subtitle text comes from detailText and its flag comes from visibleFlag, each with
		// its own bit.
		if ((dirtyFlags & 0x280L) != 0L) {
			BindingAdapters.setMessage(this.subtitle, detailText);
		}

		if ((dirtyFlags & 0x300L) != 0L) {
			BindingAdapters.setFlag(this.subtitle, iDetailVisible);
		}

	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0L;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// 512 is 0x200, which every mask in executeBindings contains.
			this.dirtyFlags = 512L;
		}

		this.requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object value, int variableId) {
		// No LiveData or observable is registered, so no field change marks this binding dirty.
		return false;
	}

	/**
	 * Bit 0x40 drives only the primaryButton text.
	 */
	public final void setTitleRes(Integer value) {
		this.titleRes = value;
		synchronized (this) {
			this.dirtyFlags |= 0x40L;
		}

		this.notifyPropertyChanged(BR.titleRes);
		this.requestRebind();
	}

	/**
	 * Bit 0x4 drives only secondaryButton's flag, through mask 0x204.
	 */
	public final void setSecondaryEnabled(Boolean value) {
		this.secondaryEnabled = value;
		synchronized (this) {
			this.dirtyFlags |= 4L;
		}

		this.notifyPropertyChanged(BR.secondaryEnabled);
		this.requestRebind();
	}

	/**
	 * Bit 0x8 drives only primaryButton's enabled state.
	 */
	public final void setPrimaryEnabled(Boolean value) {
		this.primaryEnabled = value;
		synchronized (this) {
			this.dirtyFlags |= 8L;
		}

		this.notifyPropertyChanged(BR.primaryEnabled);
		this.requestRebind();
	}

	/**
	 * Notifies under BR.secondaryTextRes, the same id setVariable routes here. Bit 0x20 drives the
	 * secondaryButton text.
	 */
	public final void setButtonRes(Integer value) {
		this.buttonRes = value;
		synchronized (this) {
			this.dirtyFlags |= 0x20L;
		}

		this.notifyPropertyChanged(BR.secondaryTextRes);
		this.requestRebind();
	}

	/**
	 * Bit 0x10 drives only secondaryButton's enabled state.
	 */
	public final void setTertiaryEnabled(Boolean value) {
		this.tertiaryEnabled = value;
		synchronized (this) {
			this.dirtyFlags |= 0x10L;
		}

		this.notifyPropertyChanged(BR.tertiaryEnabled);
		this.requestRebind();
	}

	/**
	 * Inflates view_wallet_banner and binds it.
	 */
	public static PurchaseSummaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// The object returned is the binding class the mapper has for this layout, cast to this
		// type.
		return ViewDataBinding.inflateInternal(inflater, R.layout.view_wallet_banner, root, attachToRoot, null);
	}

	/**
	 * Routes five ids to their setters and returns true. Any other id returns false and changes
	 * nothing. A value of the wrong type throws ClassCastException at the cast.
	 */
	@Override
	public final boolean setVariable(int variableId, Object variable) {
		if (BR.titleRes == variableId) {
			setTitleRes((Integer) variable);
		} else if (BR.secondaryEnabled == variableId) {
			setSecondaryEnabled((Boolean) variable);
		} else if (BR.primaryEnabled == variableId) {
			setPrimaryEnabled((Boolean) variable);
		} else if (BR.secondaryTextRes == variableId) {
			setButtonRes((Integer) variable);
		} else if (BR.tertiaryEnabled == variableId) {
			setTertiaryEnabled((Boolean) variable);
		} else {
			return false;
		}
		return true;
	}
}
