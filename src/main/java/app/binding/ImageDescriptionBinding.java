/*
 * Gives one ImageView, the layout root, a content description taken from a plural resource. The
 * constructor's invalidateAll sets the only flag, bit 1. The next executeBindings applies the
 * description and clears the flag, and nothing else sets it again.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import no.talrebex.jalritia.R;

public final class ImageDescriptionBinding extends ViewDataBinding {

	public final ImageView mboundView0;
	/**
	 * Starts at -1 with every bit set, until the constructor's invalidateAll narrows it to 1.
	 */
	public long mDirtyFlags = -1L;

	public ImageDescriptionBinding(View root) {
		this(root, ViewDataBinding.mapBindings(null, root, 1, null, null));
	}

	private ImageDescriptionBinding(View root, Object[] mapBinding) {
		super(null, root, 0);
		mboundView0 = ((ImageView) mapBinding[0]);
		mboundView0.setTag(null);

		setRootTag(root);
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}

		if ((dirtyFlags & 1) != 0 && getBuildSdkInt() >= 4) {
			// Quantity 1 selects the plural form the current locale uses for a single item.
			mboundView0.setContentDescription(mboundView0.getResources().getQuantityString(R.plurals.icon_view_content_desc, 1));
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	public static final int sDefault = 0;
	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		// No variable is set by id: callers write the binding's fields or call its setters.
		return false;
	}
}
