/*
 * A Hilt base for a fragment that must be an InvoicesFragment. It wraps the host context for Hilt
 * lookups, builds the fragment component lazily, and on first attach takes currencyFormatter from
 * the app component's provider. ensureComponentContext always runs before inject in both onAttach
 * overloads, and the injected flag stops any repeat injection. getContext, the layout inflater and
 * the default ViewModel factory all go through the Hilt wrappers.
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

public abstract class InjectableFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * The Hilt context wrapper, created on first need and then returned by getContext.
     */
    public ContextWrapper componentContext;
    /**
     * True when the Hilt get-context fix is disabled; getContext then skips its null return.
     */
    public boolean contextAttached;
    /**
     * Marked volatile to support the double-checked creation in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set on the first run of inject so the formatter field is assigned only once.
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
        // A stored wrapper must belong to the activity now attaching; otherwise this fails with
        // the message given.
        Preconditions.checkState(hiltContextWrapper == null || FragmentComponentManager.findActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        // The outer check avoids taking the lock once the manager exists, and the inner check
        // prevents two managers when threads race.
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
        // Returns null until attach, unless the fix is disabled and a wrapper already exists.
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
            // Runs only when no wrapper exists yet, so a later change in the host context is not
            // picked up here.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // Requires a ProfileFragmentComponent and an InvoicesFragment; either cast fails with
            // ClassCastException otherwise.
            ProfileFragmentComponent component = (ProfileFragmentComponent) generatedComponent();
            ((InvoicesFragment) this).currencyFormatter = (CurrencyFormatter) ((FragmentComponent) component).appComponent.currencyFormatterProvider.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Wraps the inflater's context so that inflated views see the fragment's Hilt component.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }
}
