package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * No bindable variables. executeBindings only clears the flag, so bit 1 records just that a rebind
 * was requested.
 */
public final class EditFormBinding extends AbstractFormBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;

    /**
     * Takes views that are already resolved and never calls requestRebind. dirtyFlags therefore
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

    @Override
    public final void requestRebind() {
        synchronized (this) {
            // Any non-zero value works, since executeBindings reads no bits.
            dirtyFlags = 1;
        }
        scheduleRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int variableId, Object value) {
        return false;
    }
}
