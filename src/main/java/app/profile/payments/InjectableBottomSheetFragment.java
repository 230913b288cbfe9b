package app.profile.payments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.lifecycle.ViewModelProvider;
import base.AboutFragmentRef;
import components.ComponentHolder;
import di.FragmentComponentImpl;
import app.jalritia.util.CurrencyFormatter;
import managers.ComponentManager;
import managers.HiltContextWrapper;
import support.Checks;
import support.ContextUtils;
import support.ViewModelFactoryHelper;

/**
 * Same setup as InjectableFragment, but it injects through SettingsFragmentComponent. Because
 * inject() casts this to OrdersInfoFragment, OrdersInfoFragment is the only subclass that works.
 */
public abstract class InjectableBottomSheetFragment extends AboutFragmentRef implements ComponentHolder {
    public HiltContextWrapper componentContext;
    public boolean contextAttached;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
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
        HiltContextWrapper hiltContextWrapper = this.componentContext;
        // A second attach must come from the Activity seen the first time, or the state check
        // fails.
        Checks.checkState(hiltContextWrapper == null || ComponentManager.getActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation through the volatile field and componentLock yields a single
        // ComponentManager per fragment.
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
        // Null comes back only when there is no base context and contextAttached is false. After a
        // Hilt-backed wrapper exists, it is returned.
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
     * Created once. The first base context is the one that stays wrapped.
     */
    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new HiltContextWrapper(super.getContext(), this);
            this.contextAttached = ContextUtils.isHiltContext(super.getContext());
        }
    }

    /**
     * Guarded by injected, so the currencyFormatter assignment happens once however many times
     * onAttach runs.
     */
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            SettingsFragmentComponent component = (SettingsFragmentComponent) generatedComponent();
            ((OrdersInfoFragment) this).currencyFormatter = (CurrencyFormatter) ((FragmentComponentImpl) component).appComponent.currencyFormatterProvider.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated from this inflater see the component through the wrapper.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new HiltContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }
}
