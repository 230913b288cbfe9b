/*
 * Binds one AppCompatImageView to a drawable and a tint held in public fields, and sets a fixed
 * content description. invalidateAll marks the work in dirtyFlags. Data binding later calls
 * executeBindings, which takes and clears the flags and pushes only the values whose bits are set.
 */
package app.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.databinding.ViewDataBinding;
import no.talrebex.jalritia.R;

public final class IconBinding extends ViewDataBinding {

	public final AppCompatImageView iconView;
	public long dirtyFlags = -1L;

	public IconBinding(View view) {
		this(view, ViewDataBinding.mapBindings(null, view, 1, null, null));
	}

	private IconBinding(View view, Object[] mapBinding) {
		super(null, view, 0);
		this.iconView = (AppCompatImageView) mapBinding[0];
		iconView.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		ColorStateList iconColorStateListIconColor = this.tintList;
		Drawable iconValue = this.iconDrawable;
		// Mask 5 is bits 1 and 4, and mask 6 is bits 2 and 4, so the flags 4 left by invalidateAll
		// run all three updates. Nothing here sets bit 1 or 2, so a new tintList or iconDrawable
		// reaches the view on the next invalidateAll.
		long dirtyFlagsAndIconColorStateListIconColor = dirtyFlags & 5;
		long dirtyFlagsAndIconValue = dirtyFlags & 6;
		if ((dirtyFlags & 4) != 0 && getBuildSdkInt() >= 4) {
			this.iconView.setContentDescription(iconView.getResources().getQuantityString(R.plurals.icon_view_content_desc, 1));
		}
		if (dirtyFlagsAndIconValue != 0) {
			this.iconView.setImageDrawable(iconValue);
		}
		// setImageTintList exists only from API level 21, so older devices keep the untinted
		// image.
		if (dirtyFlagsAndIconColorStateListIconColor != 0 && getBuildSdkInt() >= 21) {
			this.iconView.setImageTintList(iconColorStateListIconColor);
		}
	}

	public static final int sDefault = 0;
	public ColorStateList tintList;
	public Drawable iconDrawable;
	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public final void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 4;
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
	public final boolean setVariable(int variableId, Object variable) {
		// No variable is set by id: callers write the binding's fields or call its setters.
		return false;
	}
}
