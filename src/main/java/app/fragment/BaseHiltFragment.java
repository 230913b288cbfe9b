package app.fragment;

import I5.N2_2;
import I5.P3_2;
import I5.W2_2;

import a8.j_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import c8.b_2;

/**
 * Injection runs at most once per instance, guarded by the injected flag; the component manager is
 * created lazily on first use.
 */
public abstract class BaseHiltFragment extends base.BaseFragment implements b_2 {
    public j_2 contextWrapper;
    public boolean getContextFixDisabled;
    public volatile a8.f_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // Casts check the component and fragment types for injection
            FragmentInjector injector = (FragmentInjector) this.c();
            InjectedFragment fragment = (InjectedFragment) this;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        j_2 hiltContextWrapper = this.contextWrapper;
        // Passes on first attach, when no wrapper exists yet; per its message, a retained fragment
        // must not reattach with a different context.
        P3_2.a(hiltContextWrapper == null || a8.f_2.b(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            // Casts check the component and fragment types for injection
            FragmentInjector injector = (FragmentInjector) this.c();
            InjectedFragment fragment = (InjectedFragment) this;
        }
    }

    @Override
    public final Object c() {
        // Double-checked locking: volatile publishes the instance, and the second check under the
        // lock keeps racing threads from creating two managers.
        if (this.componentManager == null) {
            Object object = this.componentManagerLock;
            synchronized (object) {
                if (this.componentManager == null) {
                    this.componentManager = new a8.f_2(this);
                }
            }
        }
        return this.componentManager.c();
    }

    @Override
    public final Context getContext() {
        // With no host context, null is returned unless the flag captured at wrapper creation
        // disables this.
        if (super.getContext() == null && !this.getContextFixDisabled) {
            return null;
        }
        this.initializeComponentContext();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return W2_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(new j_2(layoutInflater, this));
    }

    public final void initializeComponentContext() {
        if (this.contextWrapper == null) {
            // Created once and never replaced, so later host contexts are not rewrapped.
            this.contextWrapper = new j_2(super.getContext(), this);
            this.getContextFixDisabled = N2_2.a(super.getContext());
        }
    }
}
