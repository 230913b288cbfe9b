/*
 * Binds two drawable variables into the order row. Each setter stores its drawable and calls
 * invalidateAll, which marks the binding dirty and requests a rebind. executeBindings clears the
 * mark and applies both drawables. The text view is only looked up, and no LiveData is observed.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import no.talrebex.jalritia.R;

/**
 * One row of the checkout's order (subscription_order_item_layout): icon, text and price, with
 * the optional icon after the price. The two icons are the layout's variables.
 */
public final class SubscriptionOrderItemLayoutBinding extends ViewDataBinding {
	public final ImageView iconView;
	public final TextView text;
	public final TextView priceText;
	/**
	 * Null clears the image in iconView.
	 */
	public Drawable mIcon;
	public Drawable mPriceIcon;
	/**
	 * One boolean instead of bits, since both drawables are always applied together.
	 */
	private boolean dirty;

	public SubscriptionOrderItemLayoutBinding(View view) {
		// Zero slots, so onFieldChange is never fed a LiveData change.
		super(null, view, 0);
		this.iconView = view.findViewById(R.id.orderItemIcon);
		this.text = view.findViewById(R.id.orderItemText);
		this.priceText = view.findViewById(R.id.orderItemPrice);
		view.setTag(null);
		setRootTag(view);
		// Makes the first pass apply both drawables, which are still null.
		invalidateAll();
	}

	public static SubscriptionOrderItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		return new SubscriptionOrderItemLayoutBinding(inflater.inflate(R.layout.subscription_order_item_layout, parent, attachToParent));
	}

	public final Drawable getIcon() {
		return mIcon;
	}

	public final Drawable getPriceIcon() {
		return mPriceIcon;
	}

	public final void setIcon(Drawable icon) {
		this.mIcon = icon;
		// Every setter requests its own rebind.
		invalidateAll();
	}

	public final void setPriceIcon(Drawable priceIcon) {
		this.mPriceIcon = priceIcon;
		invalidateAll();
	}

	@Override
	protected final void executeBindings() {
		synchronized (this) {
			// Cleared before the views are written, so a setter called meanwhile marks the binding
			// dirty again.
			dirty = false;
		}
		iconView.setImageDrawable(mIcon);
		// The icon goes to the end position, which is the right side in left-to-right layouts and
		// the left in right-to-left ones; null removes it.
		priceText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mPriceIcon, null);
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

	@Override
	protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Returns false because no observed fields exist.
		return false;
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		// Returns false for every id; the drawables are set only through the typed setters.
		return false;
	}
}
