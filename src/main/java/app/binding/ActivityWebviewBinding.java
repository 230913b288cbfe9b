/*
 * Data binding for the web view screen that binds nothing: executeBindings only clears the dirty
 * flag. bind collects the tagged views through ViewDataBinding.mapBindings and sViewsWithIds,
 * builds the binding and links it to the root view. It then calls invalidateAll, which sets the
 * flag and schedules a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import no.talrebex.jalritia.R;

/**
 * Binding of activity_webview (WebviewActivity): a toolbar and the web view, no bound variables.
 */
public final class ActivityWebviewBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 holds the
     * LinearLayout whose tag bind clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.webView, 2);
    }

    public long mDirtyFlags;
    public final WebView webView;
    public final Toolbar toolbar;

    public ActivityWebviewBinding(final Object bindingComponent, final View root, final WebView webView, final Toolbar toolbar) {
        super(bindingComponent, root, 0);
        this.webView = webView;
        this.toolbar = toolbar;
    }

    public static ActivityWebviewBinding inflate(final LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_webview, null, false));
    }

    /** What the data-binding mapper does for the layout/activity_webview_0 tag. */
    public static ActivityWebviewBinding bind(final View view) {
        // Three slots: 0 for the LinearLayout, 1 and 2 from sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 3, null, sViewsWithIds);
        ActivityWebviewBinding binding = new ActivityWebviewBinding(null, view, (WebView) bindings[2], (Toolbar) bindings[1]);
        // invalidateAll below sets the flag to 1 right after.
        binding.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view depends on data, so clearing the flag is the whole rebind.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Every variable is refused; false tells the caller it was not handled.
        return false;
    }
}
