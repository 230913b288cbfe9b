/*
 * Writes TextOnlyBinding.text into its TextView when a pass runs with bit 0x1 or 0x2 set. Nothing
 * is observed, so in practice passes follow invalidateAll(). create() maps the inflated view,
 * builds the binding and calls invalidateAll(), which schedules the first pass that shows the
 * text.
 */
package app.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class TextOnlyBindingImpl extends TextOnlyBinding {
    /**
     * Pending-work bits: create() sets -1, invalidateAll() replaces the value with 0x2, and each
     * pass resets it to 0.
     */
    public long dirtyFlags;
    public static final SparseIntArray viewIdMap;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask in executeBindings(), so the next pass rewrites the text.
            dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are registered, so there is never a change to handle.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // text is read after the flags are taken, so the pass writes whatever the field holds when
        // it runs, including a value assigned after invalidateAll().
        final String text = this.text;
        long n = dirtyFlags & 0x3L;
        if (n != 0L) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
    }

    /**
     * Leaves dirtyFlags at 0; create() is the path that marks the binding for its first pass.
     */
    public TextOnlyBindingImpl(final Object o, final View view, final TextView textView) {
        super(o, view, textView);
    }

    static {
        (viewIdMap = new SparseIntArray()).put(2131428183, 2);
    }

    /**
     * Builds the binding for a view inflated from fragment_trip_communicating; DataBinderMapperImpl calls it.
     */
    public static TextOnlyBindingImpl create(View view) {
        // 3 slots: binding tags give the root at 0 and the TextView at 1, and viewIdMap places a
        // ProgressBar at 2, which is cast but not stored.
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 3, null, TextOnlyBindingImpl.viewIdMap);
        ProgressBar progressBar = (ProgressBar) bindings[2];
        TextView textView = (TextView) bindings[1];
        TextOnlyBindingImpl binding = new TextOnlyBindingImpl(null, view, textView);
        // All bits are set during setup; invalidateAll() below replaces them with 0x2.
        binding.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clears the binding tags on the two tagged slots before the root tag is stored.
        binding.textView.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable is set by id: callers write the binding's fields or call its setters.
        return false;
    }
}
