package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

/**
 * What the profile and payment screen bindings share: the root view, the views each looks up and
 * the view model each holds, and a rebind on every change of a LiveData a binding registers.
 */
public abstract class ScreenBinding extends ViewDataBinding {
    protected ScreenBinding(final View root, final int liveDataCount) {
        super(null, root, liveDataCount);
        // Data binding finds the binding of a root by this tag (a rebind asked before the root is attached waits for it).
        setRootTag(root);
    }

    protected ScreenBinding(final View root) {
        this(root, 0);
    }

    protected void register(final int slot, final LiveData<?> value) {
        updateLiveDataRegistration(slot, value);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /** Always, so that each rebind binds the views again (these bindings track no dirty flags). */
    @Override
    public boolean hasPendingBindings() {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
