/*
 * A Hilt base for a fragment that must be an OrdersInfoFragment. It wraps the host context so that
 * lookups reach the fragment's component, and it builds that component lazily. On first attach it
 * fills the subclass's currencyFormatter from the app component's provider. Both onAttach
 * overloads run ensureComponentContext before inject, and the injected flag limits injection to
 * once per instance. getContext, the layout inflater and the default ViewModel factory all go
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
import app.graphql.FragmentComponent;
import app.jalritia.util.CurrencyFormatter;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableBottomSheetFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * The Hilt wrapper around the host context. It is created on first need and then reused by
     * every later attach and getContext call.
     */
    public ContextWrapper componentContext;
    /**
     * True when the Hilt get-context fix is disabled; in that case getContext keeps returning the
     * wrapper even after the host context becomes null.
     */
    public boolean contextAttached;
    /**
     * Marked volatile so that the double-checked creation in generatedComponent hands a fully
     * built manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards inject so the fields are set only once, even though onAttach can run more than once.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper hiltContextWrapper = this.componentContext;
        // A repeat attach is allowed only to the activity the stored wrapper already belongs to; a
        // different activity fails this check.
        Preconditions.checkState(hiltContextWrapper == null || FragmentComponentManager.findActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked read skips the lock once the manager exists, and
        // the recheck inside the lock stops two threads from each building a manager.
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
        // Returns null while the host context is null, unless the fix is disabled; in that case
        // the wrapper built earlier is returned.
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
            // Creation is reached only with a non-null host context: either from onAttach after
            // super.onAttach, or from getContext after its null check.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // The component must be a SettingsFragmentComponent and the fragment an
            // OrdersInfoFragment, or these casts throw ClassCastException; the formatter is
            // fetched from the app component's provider.
            SettingsFragmentComponent component = (SettingsFragmentComponent) generatedComponent();
            ((OrdersInfoFragment) this).currencyFormatter = (CurrencyFormatter) ((FragmentComponent) component).appComponent.currencyFormatterProvider.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater around a Hilt wrapper so that views inflated by this fragment
        // resolve against the fragment's component.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }
}
