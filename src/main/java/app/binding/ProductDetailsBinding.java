/*
 * Abstract data binding for the product details screen: keeps the toolbar and three text views,
 * plus a public viewModel field, and passes the slot count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import no.talrebex.jalritia.ui.purchase.ProductDetailsViewModel;

/**
 * The views of the product details screen; ProductDetailsBindingImpl binds them to the view model.
 */
public abstract class ProductDetailsBinding extends ViewDataBinding {
	/**
	 * Not final. The subclass's setVariable also writes it and then requests a rebind.
	 */
	public ProductDetailsViewModel viewModel;
	public final Toolbar toolbar;
	public final TextView title;
	public final TextView description;
	public final TextView price;

	/**
	 * localFieldCount sizes the base class's slot table; the subclass passes 1.
	 */
	public ProductDetailsBinding(Object component, View root, int localFieldCount, Toolbar toolbar, TextView title,
	                             TextView description, TextView price) {
		super(component, root, localFieldCount);
		this.toolbar = toolbar;
		this.title = title;
		this.description = description;
		this.price = price;
	}
}
