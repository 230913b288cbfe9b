/*
 * Base fragment that connects Hilt to VehicleDetailsFragment, its expected subclass. It lazily
 * builds a FragmentComponentManager and wraps both the fragment's context and its layout inflater
 * in Hilt's context wrapper. It also passes default ViewModel factory lookups through Hilt's
 * fragment factory. Both onAttach overloads prepare the wrapper first, then fetch the component
 * only once, guarded by the injected flag. getContext hands out the wrapper in place of the host
 * context.
 */
package app.ui.vehicle;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class HiltFragmentBase extends base.BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Built once by ensureComponentManager and never replaced. Attaching later to a different
     * activity therefore trips the check in onAttach(Activity).
     */
    public ViewComponentManager.FragmentContextWrapper componentManager;
    public boolean componentContextReady;
    /**
     * volatile so the unlocked null check in generatedComponent sees a fully built manager
     * published by another thread.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Stops a second attach, through either overload, from repeating the component lookup.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper must exist before the component is taken, so the context is ready for
        // anything that runs after attach.
        this.ensureComponentManager();
        if(!injected) {
            this.injected = true;
            // The component must implement VehicleInjectorF and this fragment must be a
            // VehicleDetailsFragment, or these casts throw ClassCastException.
            VehicleInjectorF injector = (VehicleInjectorF) this.generatedComponent();
            VehicleDetailsFragment fragment = (VehicleDetailsFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = componentManager;
        // Passes on the first attach, when the wrapper is still null, or when the wrapper resolves
        // to the same activity. Any other activity fails the check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if(!injected) {
            this.injected = true;
            VehicleInjectorF injector = (VehicleInjectorF) this.generatedComponent();
            VehicleDetailsFragment fragment = (VehicleDetailsFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the second null test inside the lock ensures only one manager is
        // created even when threads race.
        if(generatedComponentManager == null) {
            Object lock = componentLock;
            synchronized(lock) {
                if(generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }

        return generatedComponentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // When the host context is null, this returns null unless componentContextReady was set
        // when the wrapper was created. If it was set, the existing wrapper keeps being returned.
        if(super.getContext() == null && !componentContextReady) {
            return null;
        }

        this.ensureComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory viewModelFactory = super.getDefaultViewModelProviderFactory();
        // Wraps the factory that super builds, so Hilt can supply ViewModels and fall back to that
        // factory otherwise.
        return DefaultViewModelFactories.getFragmentFactory(this, viewModelFactory);
    }

    public final void ensureComponentManager() {
        if(componentManager == null) {
            // super.getContext() is used instead of the overridden getContext, which would call
            // back into this method.
            Context context = super.getContext();
            componentManager = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            componentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with the wrapped context makes views inflated by this fragment see
        // the component-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
