/*
 * A Hilt base for a fragment that must be a PaymentsTabsFragment. It wraps the host context for
 * Hilt lookups and builds the fragment component lazily under a lock. On first attach it fetches
 * the component as a ReceiptFragmentComponent but sets no fields; the getClass call only checks
 * that the component is not null. getContext, the inflater and the ViewModel factory all go
 * through the Hilt wrappers.
 */
package app.profile.payments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.lifecycle.ViewModelProvider;
import android.content.ContextWrapper;
import base.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableListFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * The wrapped host context, kept after its first creation.
     */
    public ContextWrapper componentContext;
    /**
     * When true, getContext keeps returning the wrapper once the host context is null.
     */
    public boolean contextAttached;
    /**
     * Marked volatile so that the double-checked creation publishes the manager to every thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Limits the injection block in both onAttach overloads to a single run.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // The flag flips before the component is fetched, so a failed cast does not lead to a
        // second attempt on a later attach.
        if (!this.injected) {
            this.injected = true;
            // Both casts throw ClassCastException if the types differ; getClass throws
            // NullPointerException on a null component.
            ReceiptFragmentComponent receiptFragmentComponent = (ReceiptFragmentComponent) generatedComponent();
            PaymentsTabsFragment paymentsTabsFragment = (PaymentsTabsFragment) this;
            receiptFragmentComponent.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper hiltContextWrapper = this.componentContext;
        // Re-attaching is accepted only for the activity the existing wrapper was built for.
        Preconditions.checkState(hiltContextWrapper == null || FragmentComponentManager.findActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            ReceiptFragmentComponent receiptFragmentComponent = (ReceiptFragmentComponent) generatedComponent();
            PaymentsTabsFragment paymentsTabsFragment = (PaymentsTabsFragment) this;
            receiptFragmentComponent.getClass();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking that creates at most one component manager per fragment.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null before attach unless the fix is disabled.
        if (super.getContext() == null && !this.contextAttached) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // contextAttached is decided once, together with the wrapper, and is not re-read on
            // later attaches.
            this.contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get the Hilt wrapper as their context, so they can reach this fragment's
        // component.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }
}
