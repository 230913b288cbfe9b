/*
 * A Hilt base for a fragment that must be a PaymentMethodFragment. It wraps the host context so
 * that lookups reach the fragment's component, and it builds that component lazily under a lock.
 * On first attach it fetches the component as a FragmentComponentEntryPoint but sets no fields;
 * the getClass call only forces a null check on it. getContext, the inflater and the ViewModel
 * factory all go through the Hilt wrappers.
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

public abstract class InjectableDialogFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * The wrapped host context, built once by ensureComponentContext and kept across attaches.
     */
    public ContextWrapper componentContext;
    /**
     * Set from the get-context fix flag; when it is true, getContext still returns the wrapper
     * after the host context is gone.
     */
    public boolean contextAttached;
    /**
     * Marked volatile so that readers outside the lock in generatedComponent see a fully
     * constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Makes the injection block in either onAttach overload run only on the first attach.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // The flag is set before the component is fetched, so a failing cast below leaves the
        // fragment marked as injected.
        if (!this.injected) {
            this.injected = true;
            // Both casts throw ClassCastException if the component or the fragment has another
            // type; the getClass call throws NullPointerException if the component is null.
            FragmentComponentEntryPoint fragmentComponentEntryPoint = (FragmentComponentEntryPoint) generatedComponent();
            PaymentMethodFragment paymentMethodFragment = (PaymentMethodFragment) this;
            fragmentComponentEntryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper hiltContextWrapper = this.componentContext;
        // A fragment that is re-attached must return to the same activity its wrapper was built
        // for; any other activity fails this precondition.
        Preconditions.checkState(hiltContextWrapper == null || FragmentComponentManager.findActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            FragmentComponentEntryPoint fragmentComponentEntryPoint = (FragmentComponentEntryPoint) generatedComponent();
            PaymentMethodFragment paymentMethodFragment = (PaymentMethodFragment) this;
            fragmentComponentEntryPoint.getClass();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking, so at most one FragmentComponentManager is ever created per
        // fragment.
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
        // Before attach, or after detach with the fix enabled, the host context is null and this
        // returns null.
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
            // The flag is read from the same host context that was just wrapped.
            this.contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a Hilt wrapper, so views inflated in this fragment can reach
        // its component.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }
}
