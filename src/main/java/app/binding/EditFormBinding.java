/*
 * Binding for a form layout with no variables. executeBindings only clears the dirty flags, and
 * onFieldChange and setVariable always return false. create maps the inflated tree into eight
 * slots, hands five of them to the AbstractFormBinding constructor, then requests a rebind that
 * changes no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public final class EditFormBinding extends AbstractFormBinding {

    /**
     * Maps seven view ids to slots 1 through 7 of the array mapBindings returns. Slot 0 is the
     * root LinearLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;

    /**
     * Takes views that are already resolved and never calls invalidateAll. dirtyFlags therefore
     * starts at 0, and hasPendingBindings stays false until a rebind is requested.
     */
    public EditFormBinding(Object componentContainer, View rootView, TextView title, Button positiveButton, Button negativeButton, EditText input, TextView message) {
        super(componentContainer, rootView, title, positiveButton, negativeButton, input, message);
    }

    static {
        sViewsWithIds.put(2131428382, 1);
        sViewsWithIds.put(2131428283, 2);
        sViewsWithIds.put(2131427576, 3);
        sViewsWithIds.put(2131427665, 4);
        sViewsWithIds.put(2131427662, 5);
        sViewsWithIds.put(2131427577, 6);
        sViewsWithIds.put(2131427578, 7);
    }

    /**
     * No expression is bound, so a pass only resets dirtyFlags to 0, which makes
     * hasPendingBindings false.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * 1 is the only bit this class sets. It makes hasPendingBindings report true until the
     * requested rebind runs.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Nothing is registered as observable, so no change can mark this binding dirty.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object value, int variableId) {
        return false;
    }

    /**
     * Builds the binding for a view inflated from fragment_email_confirmation; DataBinderMapperImpl calls it.
     */
    public static EditFormBinding create(View view) {
        // 8 is the slot count, indexes 0 to 7, which matches the highest slot in sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 8, null, EditFormBinding.sViewsWithIds);
        TextView thirdText = (TextView) bindings[3];
        Button sixthButton = (Button) bindings[6];
        Button seventhButton = (Button) bindings[7];
        EditText editText = (EditText) bindings[5];
        TextView fourthText = (TextView) bindings[4];
        View secondView = (View) bindings[2];
        Toolbar toolbar = (Toolbar) bindings[1];
        // Slots map to fields by the constructor's order: 3 title, 6 positiveButton, 7
        // negativeButton, 5 input, 4 message.
        EditFormBinding binding = new EditFormBinding(null, view, thirdText, sixthButton, seventhButton, editText, fourthText);
        // -1 marks everything pending until invalidateAll, three lines below, sets it to 1.
        binding.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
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
