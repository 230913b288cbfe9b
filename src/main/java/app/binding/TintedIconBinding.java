/*
 * Shows a drawable with an optional tint in one AppCompatImageView and gives it a fixed content
 * description. The public fields tintList and iconDrawable are read only inside executeBindings
 * and applied only when their dirty bits are set. invalidateAll sets bit 4, which every mask here
 * includes.
 */
package app.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.databinding.ViewDataBinding;
import no.talrebex.jalritia.R;

public final class TintedIconBinding extends ViewDataBinding {

	public final AppCompatImageView iconView;
	/**
	 * Holds -1 until the constructor's invalidateAll replaces it with 4.
	 */
	public long dirtyFlags = -1L;

	public TintedIconBinding(View root) {
		this(root, ViewDataBinding.mapBindings(null, root, 1, null, null));
	}

	private TintedIconBinding(View root, Object[] mapBinding) {
		super(null, root, 0);
		this.iconView = (AppCompatImageView) mapBinding[0];
		iconView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public final void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 4L;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags == 0) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		ColorStateList tintAttributeStateList = this.tintList;
		Drawable iconDrawable = this.iconDrawable;
		// Mask 5 is bits 1 and 4 for the tint, and mask 6 is bits 2 and 4 for the drawable.
		// Nothing in this class sets bit 1 or 2, so changes to the fields show after the next
		// invalidateAll.
		long dirtyFlagsAndTintAttributeStateList = dirtyFlags & 5;
		long dirtyFlagsAndIconDrawable = dirtyFlags & 6;
		if ((dirtyFlags & 4) != 0 && getBuildSdkInt() >= 4) {
			this.iconView.setContentDescription(iconView.getResources().getQuantityString(R.plurals.icon_view_content_desc, 1));
		}
		if (dirtyFlagsAndIconDrawable != 0) {
			this.iconView.setImageDrawable(iconDrawable);
		}
		// Image tint lists need API level 21, so on older devices the tint is skipped.
		if (dirtyFlagsAndTintAttributeStateList != 0 && getBuildSdkInt() >= 21) {
			this.iconView.setImageTintList(tintAttributeStateList);
		}
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	public static final int sDefault = 0;
	public ColorStateList tintList;
	public Drawable iconDrawable;

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		// No variable is set by id: callers write the binding's fields or call its setters.
		return false;
	}
}
