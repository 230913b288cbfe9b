/*
 * Binds the terms update screen: five LiveData fields of TermsUpdatedViewModel drive a progress
 * bar, an accept button, four check boxes and a message text, and a click on the accept button
 * saves the consents through a coroutine. Each LiveData change reaches onFieldChange(), which sets
 * that field's own dirty bit. executeBindings() then re-reads only the fields whose masks match
 * and updates only the views they feed. The check boxes also get listeners through
 * CompoundButtonBindingAdapter.setListeners(), attached only on the full pass. After construction,
 * dirtyFlags is guarded by the binding's monitor.
 */
package app.binding;

import bindingadapters.BindingAdapters;

import app.ui.terms.ConsentState;
import app.ui.terms.SaveTermsConsentsCoroutine;

import callback.ClickCallbackListener;
import callback.ClickCallbackOwner;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import no.talrebex.jalritia.ui.terms.TermsUpdatedViewModel;

public final class TermsUpdatedBinding extends AbstractTermsUpdatedBinding implements ClickCallbackOwner {
    /**
     * Carries callback id 1. onClick() ignores the id, so any click routed here starts a save.
     */
    public final ClickCallbackListener clickListener;
    /**
     * Bits 0x1, 0x2, 0x4, 0x8 and 0x10 mark consentState, thirdPartyChoice, registrationChoice,
     * termsAcceptedChoice and subscriptionChoice as changed; 0x40 asks for a full pass.
     */
    public long dirtyFlags;
    /**
     * checkListenerA and checkListenerC share a class and differ only in the int passed to their
     * constructors. A goes on termsBox and C on reminderBox.
     */
    public final TermsAcceptedListener checkListenerA;
    /**
     * checkListenerB and checkListenerD share a class and differ only in their constructor int. B
     * goes on newsBox and D on offersBox.
     */
    public final TermsMarketingListener checkListenerB;
    public final TermsAcceptedListener checkListenerC;
    public final TermsMarketingListener checkListenerD;
    public static final SparseIntArray viewIdMap;

    @Override
    public final void executeBindings() {
        long j;
        // Copies and clears the flags in one locked step, so a change that arrives during the pass
        // queues its own later pass.
        synchronized (this) {
            j = dirtyFlags;
            dirtyFlags = 0L;
        }
        TermsUpdatedViewModel termsUpdatedViewModel = viewModel;
        boolean offersVisible = false;
        boolean termsVisible = false;
        boolean reminderVisible = false;
        boolean newsVisible = false;
        boolean acceptEnabled = false;
        boolean loading = false;
        boolean controlsEnabled = false;
        boolean termsChecked = false;
        boolean newsChecked = false;
        boolean reminderChecked = false;
        boolean offersChecked = false;
        // Bits 0x1-0x10 track the observed view model fields, 0x40 the initial binding.
        if ((j & 0x7fL) != 0L) {
            // Example: after thirdPartyChoice changes, only 0x2 is set. Since 0x2 & 0x61 is zero,
            // consentState is neither re-read nor re-registered; only the 0x62 branch and the
            // newsBox setChecked() below run.
            if ((j & 0x61L) != 0L) {
                androidx.lifecycle.LiveData consentLiveData = null;
                if (termsUpdatedViewModel != null) {
                    consentLiveData = termsUpdatedViewModel.consentState;
                }
                updateLiveDataRegistration(0, consentLiveData);
                ConsentState consentState = consentLiveData != null ? (ConsentState) consentLiveData.getValue() : null;

                if (consentState != null) {
                    acceptEnabled = consentState.acceptEnabled;
                    offersVisible = consentState.offersVisible;
                    loading = consentState.loading;
                    reminderVisible = consentState.reminderVisible;
                    newsVisible = consentState.newsVisible;
                    termsVisible = consentState.termsVisible;
                }

                // With a null ConsentState, loading stays false, so controlsEnabled becomes true:
                // the boxes are enabled but hidden, and the accept button stays disabled.
                controlsEnabled = !loading;
            }

            if ((j & 0x62L) != 0L) {
                androidx.lifecycle.LiveData thirdPartyChoice = null;
                if (termsUpdatedViewModel != null) {
                    thirdPartyChoice = termsUpdatedViewModel.thirdPartyChoice;
                }
                updateLiveDataRegistration(1, thirdPartyChoice);
                Boolean val = thirdPartyChoice != null ? (Boolean) thirdPartyChoice.getValue() : null;
                // safeUnbox() turns a null Boolean into false, so an unset choice shows as
                // unchecked.
                newsChecked = ViewDataBinding.safeUnbox(val);
            }

            if ((j & 0x64L) != 0L) {
                androidx.lifecycle.MutableLiveData registrationChoice = null;
                if (termsUpdatedViewModel != null) {
                    registrationChoice = termsUpdatedViewModel.registrationChoice;
                }
                updateLiveDataRegistration(2, registrationChoice);
                Boolean val = registrationChoice != null ? (Boolean) registrationChoice.getValue() : null;
                // The value read from registrationChoice is what termsBox shows below.
                termsChecked = ViewDataBinding.safeUnbox(val);
            }

            if ((j & 0x68L) != 0L) {
                androidx.lifecycle.MutableLiveData termsAcceptedChoice = null;
                if (termsUpdatedViewModel != null) {
                    termsAcceptedChoice = termsUpdatedViewModel.termsAcceptedChoice;
                }
                updateLiveDataRegistration(3, termsAcceptedChoice);
                Boolean val = termsAcceptedChoice != null ? (Boolean) termsAcceptedChoice.getValue() : null;
                // The value read from termsAcceptedChoice is what offersBox shows below.
                offersChecked = ViewDataBinding.safeUnbox(val);
            }

            if ((j & 0x70L) != 0L) {
                androidx.lifecycle.MutableLiveData subscriptionChoice = null;
                if (termsUpdatedViewModel != null) {
                    subscriptionChoice = termsUpdatedViewModel.subscriptionChoice;
                }
                updateLiveDataRegistration(4, subscriptionChoice);
                Boolean val = subscriptionChoice != null ? (Boolean) subscriptionChoice.getValue() : null;
                // The value read from subscriptionChoice is what reminderBox shows below.
                reminderChecked = ViewDataBinding.safeUnbox(val);
            }
        }

        // Runs when consentState changed or on a full pass, because these views depend only on
        // that field.
        if ((j & 0x61L) != 0L) {
            BindingAdapters.setVisible(progress, loading);
            acceptButton.setEnabled(acceptEnabled);
            termsBox.setEnabled(controlsEnabled);
            BindingAdapters.setVisible(termsBox, termsVisible);
            newsBox.setEnabled(controlsEnabled);
            BindingAdapters.setVisible(newsBox, newsVisible);
            reminderBox.setEnabled(controlsEnabled);
            BindingAdapters.setVisible(reminderBox, reminderVisible);
            offersBox.setEnabled(controlsEnabled);
            BindingAdapters.setVisible(offersBox, offersVisible);
            // messageText is disabled while loading, like the boxes, and it shows or hides
            // together with offersVisible.
            messageText.setEnabled(controlsEnabled);
            BindingAdapters.setVisible(messageText, offersVisible);
        }

        // Only the full pass attaches listeners; field changes never set them again.
        // setListeners() takes a plain checked-change listener, here null, and an attribute-change
        // listener.
        if ((j & 0x40L) != 0L) {
            acceptButton.setOnClickListener(clickListener);
            CompoundButtonBindingAdapter.setListeners(termsBox, null, checkListenerA);
            CompoundButtonBindingAdapter.setListeners(newsBox, null, checkListenerB);
            CompoundButtonBindingAdapter.setListeners(reminderBox, null, checkListenerC);
            CompoundButtonBindingAdapter.setListeners(offersBox, null, checkListenerD);
        }

        // Each box is set only when its own field's bit or the full-pass bit is present.
        // setChecked() skips the call when the box already has that state.
        if ((j & 0x64L) != 0L) CompoundButtonBindingAdapter.setChecked(termsBox, termsChecked);
        if ((j & 0x62L) != 0L) CompoundButtonBindingAdapter.setChecked(newsBox, newsChecked);
        if ((j & 0x70L) != 0L) CompoundButtonBindingAdapter.setChecked(reminderBox, reminderChecked);
        if ((j & 0x68L) != 0L) CompoundButtonBindingAdapter.setChecked(offersBox, offersChecked);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing them. Every mask in executeBindings() includes 0x40 (e.g.
            // 0x40 & 0x62 != 0), so the next pass re-reads all five fields and reattaches the
            // listeners.
            dirtyFlags = 64L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is pending, that is until the next pass of executeBindings() clears them.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Each case must be the index given to t() for the same field in executeBindings(): 0 consentState, 1
        // thirdPartyChoice, 2 registrationChoice, 3 termsAcceptedChoice, 4 subscriptionChoice. The
        // casts depend on it as well: cases 0 and 1 expect U, cases 2 to 4 expect V.
        switch (n) {
            case 0: {
                return this.onChangeViewModelConsentState((androidx.lifecycle.LiveData) o, n2);
            }
            case 1: {
                return this.onChangeViewModelThirdPartyChoice((androidx.lifecycle.LiveData) o, n2);
            }
            case 2: {
                return this.onChangeViewModelRegistrationChoice((androidx.lifecycle.MutableLiveData) o, n2);
            }
            case 3: {
                return this.onChangeViewModelTermsAcceptedChoice((androidx.lifecycle.MutableLiveData) o, n2);
            }
            case 4: {
                return this.onChangeViewModelSubscriptionChoice((androidx.lifecycle.MutableLiveData) o, n2);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeViewModelConsentState(final androidx.lifecycle.LiveData consentState, final int n) {
        // Only field id 0 counts. The four handlers below follow the same pattern with bits 0x2,
        // 0x4, 0x8 and 0x10, and each returns true so the base class requests a rebind.
        if (n == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelThirdPartyChoice(final androidx.lifecycle.LiveData thirdPartyChoice, final int n) {
        if (n == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRegistrationChoice(final androidx.lifecycle.MutableLiveData registrationChoice, final int n) {
        if (n == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTermsAcceptedChoice(final androidx.lifecycle.MutableLiveData termsAcceptedChoice, final int n) {
        if (n == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubscriptionChoice(final androidx.lifecycle.MutableLiveData subscriptionChoice, final int n) {
        if (n == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(final int n) {
        // The id n is never checked: every callback launches SaveTermsConsentsCoroutine in the
        // view model's scope, and a null view model does nothing.
        final TermsUpdatedViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            final TermsUpdatedViewModel termsUpdatedViewModel = viewModel;
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(termsUpdatedViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SaveTermsConsentsCoroutine(termsUpdatedViewModel, null));
        }
    }

    public TermsUpdatedBinding(final View view) {
        // 11 slots: tagged views take 0 to 7, and viewIdMap places three untagged views at 8, 9
        // and 10.
        this(view, ViewDataBinding.mapBindings(null, view, 11, null, TermsUpdatedBinding.viewIdMap));
    }

    private TermsUpdatedBinding(final View view, final Object[] mapBindings) {
        // Arguments go to AbstractTermsUpdatedBinding in its parameter order: slot 7 as the
        // progress bar, 6 as the button, then check boxes from slots 3, 5, 4 and 1, and the text
        // from slot 2.
        super(null, view,
                (ProgressBar) mapBindings[7],
                (Button) mapBindings[6],
                (CheckBox) mapBindings[3],
                (CheckBox) mapBindings[5],
                (CheckBox) mapBindings[4],
                (CheckBox) mapBindings[1],
                (TextView) mapBindings[2]);
        // Built before invalidateAll(), so all four listeners exist when the 0x40 pass hands them
        // to the check boxes.
        this.checkListenerA = new TermsAcceptedListener(this, 0);
        this.checkListenerB = new TermsMarketingListener(this, 0);
        this.checkListenerC = new TermsAcceptedListener(this, 1);
        this.checkListenerD = new TermsMarketingListener(this, 1);
        // All bits are set here until invalidateAll() at the end replaces them with 0x40.
        this.dirtyFlags = -1L;
        // Slots 8 to 10 are cast to View, TextView and Toolbar but kept only as locals; no pass
        // writes to them.
        final View divider = (View) mapBindings[9];
        final TextView titleText = (TextView) mapBindings[10];
        final Toolbar toolbar = (Toolbar) mapBindings[8];
        // Clears the binding tags on the tagged slots 0 to 7.
        this.progress.setTag((Object) null);
        this.acceptButton.setTag((Object) null);
        ((LinearLayout) mapBindings[0]).setTag((Object) null);
        this.termsBox.setTag((Object) null);
        this.newsBox.setTag((Object) null);
        this.reminderBox.setTag((Object) null);
        this.offersBox.setTag((Object) null);
        this.messageText.setTag((Object) null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(view);
        // Assigned before invalidateAll(), so it exists by the time the 0x40 pass attaches it to acceptButton.
        this.clickListener = new ClickCallbackListener(this, 1, 0);
        this.invalidateAll();
    }

    static {
        (viewIdMap = new SparseIntArray()).put(2131428382, 8);
        TermsUpdatedBinding.viewIdMap.put(2131428283, 9);
        TermsUpdatedBinding.viewIdMap.put(2131428380, 10);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable is set by id: callers write the binding's fields or call its setters.
        return false;
    }
}
