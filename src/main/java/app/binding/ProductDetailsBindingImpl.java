/*
 * Maps five views and watches the view model's details LiveData in slot 0. setVariable and
 * invalidateAll set a bit and request a rebind, and a details change sets bit 0x1 through
 * onFieldChange. executeBindings snapshots and clears the flags under the lock. If any of the
 * three bits is set, it registers details again and writes the name, the price and the price's
 * visibility together.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.purchase.ProductDetailsViewState;
import bindingadapters.BindingAdapters;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.purchase.ProductDetailsViewModel;

/**
 * Shows the product's name and price from the view model's details; the fragment renders the
 * description. Bit 0x1 is the details value, 0x2 the view model, 0x4 the full rebind.
 */
public final class ProductDetailsBindingImpl extends ProductDetailsBinding {
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	/**
	 * Starts at 0, and the constructor's invalidateAll sets it to 0x4.
	 */
	public long dirtyFlags;

	static {
		sViewsWithIds.put(R.id.toolbar, 4);
	}

	public ProductDetailsBindingImpl(View root) {
		// Five array entries: index 4 is the toolbar, found through the id map, and indices 1 to 3
		// are title, description and price.
		this(root, mapBindings(null, root, 5, null, sViewsWithIds));
	}

	private ProductDetailsBindingImpl(View root, Object[] views) {
		// One LiveData slot, used for details.
		super(null, root, 1, (Toolbar) views[4], (TextView) views[1], (TextView) views[2], (TextView) views[3]);
		((LinearLayout) views[0]).setTag(null);
		this.title.setTag(null);
		this.description.setTag(null);
		this.price.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	/** Public, so that the fragment can rebind after setting the view model. */
	@Override
	public void requestRebind() {
		super.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Any variable id sets the view model. The bit is ORred in, so it adds to any pending
		// ones.
		this.viewModel = (ProductDetailsViewModel) variable;
		synchronized (this) {
			this.dirtyFlags |= 0x2L;
		}
		requestRebind();
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only slot 0, the details LiveData, is observed.
		if (localFieldId != 0) {
			return false;
		}
		synchronized (this) {
			this.dirtyFlags |= 0x1L;
		}
		return true;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0L;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs. This is harmless because any nonzero bit rebinds every
			// view.
			this.dirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	protected void executeBindings() {
		long flags;
		synchronized (this) {
			flags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		// 0x7 covers all three bits, so flags 0x1 from a details change pass the check, and only 0
		// returns early.
		if ((flags & 0x7L) == 0L) {
			return;
		}
		ProductDetailsViewModel viewModel = this.viewModel;
		androidx.lifecycle.LiveData<ProductDetailsViewState> details = viewModel != null ? viewModel.getDetails() : null;
		// Registered on every pass, so a view model set later moves slot 0 to its own details.
		updateLiveDataRegistration(0, details);
		ProductDetailsViewState state = details != null ? details.getValue() : null;
		// A null state clears the title and the price text.
		TextViewBindingAdapter.setText(this.title, state != null ? state.getProductName() : null);
		TextViewBindingAdapter.setText(this.price, state != null ? state.getProductCostFormatted() : null);
		// The price stays hidden unless a state exists and says its cost is visible.
		BindingAdapters.setVisible(this.price, state != null && state.isProductCostVisible());
	}
}
