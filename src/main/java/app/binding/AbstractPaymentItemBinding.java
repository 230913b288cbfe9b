/*
 * Base for a wallet transaction row. It keeps the three text views and the icon as final fields,
 * keeps the values a subclass binds to them as public fields, and offers a static inflate so the
 * data binding mapper can build the concrete class. Only setIconTint and setVisible are abstract,
 * so the other values are written as plain fields.
 */
package app.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.databinding.ViewDataBinding;
import no.talrebex.jalritia.R;
import messages.AlertMessage;

public abstract class AbstractPaymentItemBinding extends ViewDataBinding {

	public static final int sIncludes;
	public final TextView title;
	public final TextView subtitle;
	public final TextView detail;
	public final AppCompatImageView icon;
	public AlertMessage primaryLabel;
	public Drawable iconDrawable;
	public ColorStateList iconTint;
	public Boolean visible;
	public AlertMessage secondaryLabel;
	public String subtitleText;

	static {
		sIncludes = 0;
	}

	public AbstractPaymentItemBinding(Object componentContainer, View rootView, TextView title, TextView subtitle, TextView detail, AppCompatImageView icon) {
		super(componentContainer, rootView, 0);
		this.title = title;
		this.subtitle = subtitle;
		this.detail = detail;
		this.icon = icon;
	}

	/**
	 * In PaymentItemBinding this stores the value, marks bit 0x8 and requests a rebind.
	 */
	public abstract void setIconTint(ColorStateList tintColor);

	/**
	 * In PaymentItemBinding this stores the value, marks bit 0x10 and requests a rebind.
	 */
	public abstract void setVisible(Boolean isVisible);

	/**
	 * Inflates wallet_transaction_item_layout and binds it.
	 */
	public static AbstractPaymentItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// The object returned is the binding class the mapper has for this layout, cast to this
		// base type.
		return ViewDataBinding.inflateInternal(inflater, R.layout.wallet_transaction_item_layout, root, attachToRoot, null);
	}
}
