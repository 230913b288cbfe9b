package app.profile.payments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.lifecycle.ViewModelProvider;
import base.AboutFragmentRef;
import components.ComponentHolder;
import managers.ComponentManager;
import managers.HiltContextWrapper;
import support.Checks;
import support.ContextUtils;
import support.ViewModelFactoryHelper;

/**
 * Same setup as InjectableFragment, but injection assigns no fields. The cast in onAttach limits
 * subclasses to PaymentMethodFragment, and any other subclass throws ClassCastException.
 */
public abstract class InjectableDialogFragment extends AboutFragmentRef implements ComponentHolder {
    public HiltContextWrapper componentContext;
    public boolean contextAttached;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // The injected flag makes this block run once across both onAttach overloads.
        if (!this.injected) {
            this.injected = true;
            FragmentComponentEntryPoint fragmentComponentEntryPoint = (FragmentComponentEntryPoint) generatedComponent();
            PaymentMethodFragment paymentMethodFragment = (PaymentMethodFragment) this;
            // getClass() throws NullPointerException if generatedComponent() returned null, so a
            // missing component fails at attach time.
            fragmentComponentEntryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper hiltContextWrapper = this.componentContext;
        // Re-attaching to a different Activity fails this state check.
        Checks.checkState(hiltContextWrapper == null || ComponentManager.getActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        // Double-checked creation on a volatile field; only one ComponentManager is ever stored.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Null only before a base context exists and while contextAttached is false.
        if (super.getContext() == null && !this.contextAttached) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The wrapper is made once and keeps its first base context.
     */
    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new HiltContextWrapper(super.getContext(), this);
            this.contextAttached = ContextUtils.isHiltContext(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get the wrapped context and through it this fragment's component.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new HiltContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }
}
