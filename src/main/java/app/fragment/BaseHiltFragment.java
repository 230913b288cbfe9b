/*
 * Sets up dependency injection for a dialog fragment. Each onAttach overload first builds a
 * component-backed context wrapper, then runs the one-time injection step. getContext and
 * onGetLayoutInflater hand out contexts wrapped by the fragment's component manager, and the view
 * model factory is routed through it too. The manager uses double-checked locking on its own lock
 * object. The context wrapper is created once and then reused.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * The generated base of the payment page dialog (Hilt's own classes under their names).
 * Injection runs at most once per instance, guarded by the injected flag; the component manager is
 * created lazily on first use.
 */
public abstract class BaseHiltFragment extends DialogFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    /**
     * Read by getContext to decide whether a missing host context should yield null; it is set
     * once, together with contextWrapper.
     */
    public boolean getContextFixDisabled;
    /**
     * volatile so that the unlocked first null check in generatedComponent sees a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // Casts check the component and fragment types for injection
            FragmentInjector injector = (FragmentInjector) this.generatedComponent();
            PaymentWebFragment fragment = (PaymentWebFragment) this;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper hiltContextWrapper = this.contextWrapper;
        // Rejects reattachment to a different activity: a wrapper left from an earlier attach must
        // resolve to this same activity.
        Preconditions.checkState(hiltContextWrapper == null || FragmentComponentManager.findActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // Casts check the component and fragment types for injection
            FragmentInjector injector = (FragmentInjector) this.generatedComponent();
            PaymentWebFragment fragment = (PaymentWebFragment) this;
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            Object object = this.componentManagerLock;
            synchronized (object) {
                // This second check inside the lock stops two threads that both saw null from each
                // creating a manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Once detached (the host context is null) with the fix enabled, this returns null rather
        // than the old wrapper; with the fix disabled, it falls through and returns the wrapper.
        if (super.getContext() == null && !this.getContextFixDisabled) {
            return null;
        }
        this.initializeComponentContext();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater onto a component-wrapped context so that views it inflates can
        // resolve dependencies from this fragment.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void initializeComponentContext() {
        // Only the first call builds the wrapper, so later calls keep the first context, even
        // after a later attach.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
