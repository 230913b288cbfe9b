/*
 * Binds six values of a wallet transaction row to its three text views and icon. Each value has
 * its own dirty bit (0x1 drawable, 0x2 subtitleText, 0x4 primaryLabel, 0x8 iconTint, 0x10 visible,
 * 0x20 secondaryLabel), and 0x40 means a full rebind. Setters and invalidateAll set bits and
 * request a rebind; executeBindings then updates only the views whose bit or 0x40 is set. Only
 * iconTint and visible have setters, so the other fields take effect only on a pass with 0x40 set.
 */
package app.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import bindingadapters.BindingAdapters;
import androidx.databinding.ViewDataBinding;
import no.talrebex.jalritia.BR;
import messages.AlertMessage;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class PaymentItemBinding extends AbstractPaymentItemBinding {

    /**
     * Maps one view id to slot 5 of the mapBindings array.
     */
    public static final SparseIntArray sIncludes2 = new SparseIntArray();
    public long dirtyFlags;

    /**
     * Does not set dirtyFlags or request a rebind, so nothing is pending until invalidateAll or a
     * setter runs.
     */
    public PaymentItemBinding(Object componentContainer, View rootView, TextView title, TextView subtitle, TextView detail, AppCompatImageView icon) {
        super(componentContainer, rootView, title, subtitle, detail, icon);
    }

    static {
        sIncludes2.put(2131428594, 5);
    }

    /**
     * Copies and zeroes dirtyFlags under the lock, then reads each field once into a local, so
     * every view gets a consistent value during this pass.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Drawable iconD = iconDrawable;
        String subText = subtitleText;
        AlertMessage primary = primaryLabel;
        ColorStateList colorAdd = iconTint;
        Boolean isVisible = visible;
        AlertMessage secondary = secondaryLabel;
        boolean iconVisible = false;
        // safeUnbox turns a null visible into false, and that false is the icon's flag.
        if ((dirtyFlags & 0x50L) != 0L) {
            iconVisible = ViewDataBinding.safeUnbox(isVisible);
        }
        if ((dirtyFlags & 0x42L) != 0L) {
            // The title view shows subtitleText, rewritten when bit 0x2 or 0x40 is set.
            TextViewBindingAdapter.setText(title, subText);
        }
        if ((dirtyFlags & 0x60L) != 0L) {
            // The subtitle view takes secondaryLabel and the detail view takes primaryLabel.
            BindingAdapters.setMessage(subtitle, secondary);
        }
        if ((dirtyFlags & 0x44L) != 0L) {
            BindingAdapters.setMessage(detail, primary);
        }
        if ((dirtyFlags & 0x41L) != 0L) {
            icon.setImageDrawable(iconD);
        }
        // Example: setIconTint sets 0x8. 0x8 & 0x48 is nonzero, so the tint is applied, while 0x8
        // masked with 0x41, 0x42, 0x44, 0x50 and 0x60 is zero, so no other view changes. Below API
        // 21 the tint call is skipped entirely.
        if ((dirtyFlags & 0x48L) != 0L && getBuildSdkInt() >= 21) {
            icon.setImageTintList(colorAdd);
        }
        if ((dirtyFlags & 0x50L) != 0L) {
            BindingAdapters.setFlag(icon, iconVisible);
        }
    }

    /**
     * True whenever any dirty bit remains. This is the same test as dirtyFlags != 0.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            boolean hasMore = true;
            if (dirtyFlags == 0) {
                hasMore = false;
            }
            return hasMore;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 64 is 0x40, which every mask in executeBindings contains.
            dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object value, int variableId) {
        // Nothing is registered as observable, so no field change triggers a rebind.
        return false;
    }

    /**
     * notifyPropertyChanged reaches callbacks registered on this binding. requestRebind schedules
     * executeBindings, which then applies the tint through mask 0x48.
     */
    @Override
    public final void setIconTint(ColorStateList tintColor) {
        iconTint = tintColor;
        synchronized (this) {
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.iconTint);
        requestRebind();
    }

    /**
     * Bit 0x10 drives only the icon's flag, through mask 0x50.
     */
    @Override
    public final void setVisible(Boolean isVisible) {
        visible = isVisible;
        synchronized (this) {
            dirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.visible);
        requestRebind();
    }

    /**
     * Returns true only for BR.iconTint and BR.visible. A value of another type makes the cast
     * throw ClassCastException, while null passes the cast.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (BR.iconTint == variableId) {
            setIconTint((android.content.res.ColorStateList) variable);
        } else if (BR.visible == variableId) {
            setVisible((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Builds the binding for a view inflated from wallet_transaction_item_layout; DataBinderMapperImpl calls it.
     */
    public static PaymentItemBinding create(View view) {
        // Six slots, 0 to 5. Slot 5 is filled by the id in sIncludes2.
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 6, null, PaymentItemBinding.sIncludes2);
        TextView thirdText = (TextView) bindings[3];
        TextView secondText = (TextView) bindings[2];
        ImageView fifthImage = (ImageView) bindings[5];
        TextView firstText = (TextView) bindings[1];
        AppCompatImageView imageView = (AppCompatImageView) bindings[4];
        // Slots map to fields by the constructor's order: 3 title, 2 subtitle, 1 detail, 4 icon.
        PaymentItemBinding binding = new PaymentItemBinding(null, view, thirdText, secondText, firstText, imageView);
        // -1 marks every bit until invalidateAll below narrows it to 0x40.
        binding.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        binding.title.setTag(null);
        binding.subtitle.setTag(null);
        binding.detail.setTag(null);
        binding.icon.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
