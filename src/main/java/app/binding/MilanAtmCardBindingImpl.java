/*
 * Binds the card form's views to MilanAtmCardViewModel.state and routes two clicks back to the
 * view model. A change to the state LiveData reaches onFieldChange(), which sets a dirty bit; the
 * rebind that requestRebind() schedules then runs executeBindings(). That pass takes the bits,
 * reads the current MilanAtmCardState and pushes visibility, enabled flag, text and alert to the
 * views. The constructor maps the view tree, creates both click listeners and then calls
 * invalidateAll(), so the first pass refreshes the views and attaches the listeners. After
 * construction, dirtyFlags is read and written under the binding's own monitor.
 */
package app.binding;

import bindingadapters.BindingAdapters;

import androidx.viewbinding.ViewBindings;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import no.talrebex.jalritia.ui.profile.partner.MilanAtmCardViewModel;

import bindings.MilanAtmCardInputsBinding;

import partner.MilanAtmCardState;
import partner.SaveMilanAtmCardCoroutine;

import messages.AlertMessage;

import callback.ClickCallbackListener;
import callback.ClickCallbackOwner;

public final class MilanAtmCardBindingImpl extends MilanAtmCardBinding implements ClickCallbackOwner {
    /**
     * Carries callback id 2, for which onClick() launches the save coroutine. It is attached to
     * actionButton.
     */
    public final ClickCallbackListener saveListener;
    /**
     * Carries callback id 1, for which onClick() sets clearRequested to true. It is attached to
     * messageText.
     */
    public final ClickCallbackListener clearListener;
    /**
     * Pending work bits: 0x1 means the state LiveData changed and 0x4 asks for a full pass. The
     * constructor sets -1 until invalidateAll() replaces it.
     */
    public long dirtyFlags;
    /**
     * Maps ids of views without binding tags to their slots in the array that mapBindings()
     * returns; it is filled once in the static block.
     */
    public static final SparseIntArray viewIdMap;

    @Override
    public final void executeBindings() {
        long g;
        // Copies and clears the flags under the lock. A state change that lands during the pass
        // then sets a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            g = dirtyFlags;
            dirtyFlags = 0L;
        }
        MilanAtmCardViewModel milanAtmCardViewModel = viewModel;
        // These defaults stay when the view model, its LiveData or the state value is null: every
        // view hidden, the button disabled, and its text and the alert null.
        AlertMessage alertMessage = null;
        boolean titleVisible = false;
        String actionText = null;
        boolean actionEnabled = false;
        boolean formVisible = false;
        boolean subtitleVisible = false;
        boolean actionVisible = false;
        boolean progressVisible = false;
        // Bit 0x1 tracks the state LiveData, 0x4 the initial binding.
        if ((g & 7L) != 0L) {
            androidx.lifecycle.MutableLiveData liveData = null;
            if (milanAtmCardViewModel != null) {
                liveData = milanAtmCardViewModel.state;
            }
            // Re-registers slot 0 on each matching pass so the observer follows the current view
            // model's LiveData. Passing null clears the slot.
            updateLiveDataRegistration(0, liveData);
            MilanAtmCardState liveDataState = null;
            if (liveData != null) {
                // The LiveData's value can be null before anything is set, in which case the
                // defaults above remain.
                liveDataState = (MilanAtmCardState) liveData.getValue();
            }
            if (liveDataState != null) {
                alertMessage = liveDataState.titleAlert;
                actionVisible = liveDataState.actionVisible;
                titleVisible = liveDataState.titleVisible;
                actionText = liveDataState.actionText;
                subtitleVisible = liveDataState.subtitleVisible;
                actionEnabled = liveDataState.actionEnabled;
                formVisible = liveDataState.formVisible;
                progressVisible = liveDataState.loading;
            }
        }
        // Example: a state change sets only 0x1. Since 0x1 & 7 is non-zero, this block runs; since
        // 0x1 & 4 is zero, the listener block below is skipped.
        if ((g & 7L) != 0L) {
            BindingAdapters.setVisible(rootLayout, formVisible);
            BindingAdapters.setVisible(progressBar, progressVisible);
            BindingAdapters.setAlert(titleText, alertMessage);
            BindingAdapters.setVisible(titleText, titleVisible);
            actionButton.setEnabled(actionEnabled);
            TextViewBindingAdapter.setText(actionButton, actionText);
            BindingAdapters.setVisible(actionButton, actionVisible);
            BindingAdapters.setVisible(subtitleText, subtitleVisible);
        }
        // Click listeners are set only on the 0x4 pass that invalidateAll() requests.
        if ((g & 4L) != 0L) {
            actionButton.setOnClickListener(saveListener);
            messageText.setOnClickListener(clearListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a bit set from an observer callback is
        // seen here.
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings() includes 0x4, so the next pass refreshes all views and attaches
            // the listeners.
            dirtyFlags = 4L;
        }
        // requestRebind() schedules executeBindings() for later rather than running it at once.
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Index 0 must match the index given to t() for state in executeBindings().
        switch (n) {
            case 0: {
                return this.onChangeViewModelState((androidx.lifecycle.MutableLiveData) o, n2);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeViewModelState(final androidx.lifecycle.MutableLiveData liveData, final int n) {
        // Only field id 0, the id a LiveData change arrives with, marks the state dirty. Returning
        // true makes the base class request a rebind; any other id returns false and leaves the
        // flags alone.
        if (n == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(final int n) {
        // Dispatches on the callback id: 1 requests a clear, 2 saves, and any other id does
        // nothing. A null view model turns either branch into a no-op.
        if (n != 1) {
            if (n == 2) {
                final MilanAtmCardViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    final MilanAtmCardViewModel milanAtmCardViewModel = viewModel;
                    // Runs in the view model's scope, so the save is cancelled when the view model
                    // is cleared, not when this binding goes away.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(milanAtmCardViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SaveMilanAtmCardCoroutine(milanAtmCardViewModel, null));
                }
            }
        }
        else {
            final MilanAtmCardViewModel viewModel2 = this.viewModel;
            if (viewModel2 != null) {
                final MilanAtmCardViewModel milanAtmCardViewModel2 = viewModel2;
                // setValue() must run on the main thread, and this runs from a view click.
                milanAtmCardViewModel2.clearRequested.setValue(Boolean.TRUE);
            }
        }
    }

    public MilanAtmCardBindingImpl(final View view) {
        // 11 is the number of binding slots. Tagged views fill the low indices, and viewIdMap
        // places three untagged views at 8, 9 and 10.
        this(view, ViewDataBinding.mapBindings(null, view, 11, null, MilanAtmCardBindingImpl.viewIdMap));
    }

    private MilanAtmCardBindingImpl(final View view, final Object[] mapBindings) {
        // Slots go out in the base constructor's order: 3 to rootLayout, 1 to progressBar, 5 to
        // titleText, 7 to actionButton, 6 to subtitleText, 4 to messageText, 8 through
        // bindInputs() and 9 to toolbar.
        super(null, view, (LinearLayout) mapBindings[3], (ProgressBar) mapBindings[1], (TextView) mapBindings[5], (Button) mapBindings[7], (TextView) mapBindings[6], (TextView) mapBindings[4], MilanAtmCardBindingImpl.bindInputs(mapBindings[8]), (Toolbar) mapBindings[9]);
        // Marks every bit dirty during setup; invalidateAll() at the end narrows this to 0x4.
        this.dirtyFlags = -1L;
        final ImageView appIcon = (ImageView) mapBindings[10];
        // Clears the binding tags that mapBindings() read; only the tagged slots 0 to 7 are
        // cleared. Slot 10 is cast to ImageView but kept only as a local.
        this.rootLayout.setTag((Object) null);
        this.progressBar.setTag((Object) null);
        ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
        ((LinearLayout) mapBindings[2]).setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.actionButton.setTag((Object) null);
        this.subtitleText.setTag((Object) null);
        this.messageText.setTag((Object) null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(view);
        // The 2 and 1 here are the ids onClick branches on, so change them together. Both are
        // created before invalidateAll(), so they exist for the first 0x4 pass.
        this.saveListener = new ClickCallbackListener(this, 2, 0);
        this.clearListener = new ClickCallbackListener(this, 1, 0);
        this.invalidateAll();
    }

    // Binds the included input form; a missing required child view fails with its resource name.
    private static MilanAtmCardInputsBinding bindInputs(final Object o) {
        // An empty slot gives a null inputLayouts rather than an exception.
        if (o == null) {
            return null;
        }
        final View view = (View) o;
        // id always holds the view currently being looked up. The lookups stop at the first null,
        // so the thrown message names the first missing child.
        int id = 2131427962;
        final TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, 2131427962);
        if (textInputEditText != null) {
            id = 2131427963;
            final TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131427963);
            if (textInputLayout != null) {
                id = 2131427964;
                final TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(view, 2131427964);
                if (textInputEditText2 != null) {
                    id = 2131427965;
                    final TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(view, 2131427965);
                    if (textInputLayout2 != null) {
                        id = 2131427969;
                        final TextInputEditText textInputEditText3 = (TextInputEditText) ViewBindings.findChildViewById(view, 2131427969);
                        if (textInputEditText3 != null) {
                            id = 2131427970;
                            final TextInputLayout textInputLayout3 = (TextInputLayout) ViewBindings.findChildViewById(view, 2131427970);
                            if (textInputLayout3 != null) {
                                // Reached only when all six children exist; the included root is
                                // cast to ConstraintLayout.
                                return new MilanAtmCardInputsBinding((ConstraintLayout) view, textInputEditText, textInputLayout, textInputEditText2, textInputLayout2, textInputEditText3, textInputLayout3);
                            }
                        }
                    }
                }
            }
        }
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    static {
        (viewIdMap = new SparseIntArray()).put(2131427959, 8);
        MilanAtmCardBindingImpl.viewIdMap.put(2131427974, 9);
        MilanAtmCardBindingImpl.viewIdMap.put(2131427966, 10);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable is set by id: callers write the binding's fields or call its setters.
        return false;
    }
}
