package app.ui.vehicle;

import I5.N2_2;
import I5.P3_2;
import I5.W2_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.w0_2;

/**
 * Hilt fragment base. It builds its component lazily, injects once per instance and wraps context,
 * inflater and view-model factory.
 */
public abstract class HiltFragmentBase extends la.d_2 implements c8.b_2 {
    public a8.j_2 componentManager;
    public boolean componentContextReady;
    public volatile a8.f_2 generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        // Both onAttach overloads may run for one attach, so the injected flag keeps injection to
        // a single pass.
        super.onAttach(context);
        this.ensureComponentManager();
        if(!injected) {
            this.injected = true;
            VehicleDetailsFragmentInjector injector = (VehicleDetailsFragmentInjector) this.c();
            VehicleDetailsFragment fragment = (VehicleDetailsFragment) this;
            // getClass() throws NullPointerException right away if the component came back null.
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        a8.j_2 contextWrapper = componentManager;
        // A retained fragment re-attached to a new activity would keep a stale wrapper, so a
        // different context is rejected here.
        P3_2.a(contextWrapper == null || a8.f_2.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if(!injected) {
            this.injected = true;
            VehicleDetailsFragmentInjector injector = (VehicleDetailsFragmentInjector) this.c();
            VehicleDetailsFragment fragment = (VehicleDetailsFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final Object c() {
        // Double-checked locking. The field is volatile so other threads see the fully built
        // manager.
        if(generatedComponentManager == null) {
            Object lock = componentLock;
            synchronized(lock) {
                if(generatedComponentManager == null) {
                    generatedComponentManager = new a8.f_2(this);
                }
            }
        }

        return generatedComponentManager.c();
    }

    @Override
    public final Context getContext() {
        // Before attach there is no context to wrap, so this returns null rather than building the
        // wrapper too early.
        if(super.getContext() == null && !componentContextReady) {
            return null;
        }

        this.ensureComponentManager();
        return componentManager;
    }

    @Override
    public final w0_2 getDefaultViewModelProviderFactory() {
        w0_2 viewModelFactory = super.getDefaultViewModelProviderFactory();
        return W2_2.b(this, viewModelFactory);
    }

    /**
     * The wrapper is built once, on first use after attach, from the host context at that moment.
     */
    public final void ensureComponentManager() {
        if(componentManager == null) {
            Context context = super.getContext();
            componentManager = new a8.j_2(context, this);
            componentContextReady = N2_2.a(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context that wraps this fragment, not the bare host context.
        return inflater.cloneInContext(new a8.j_2(inflater, this));
    }
}
