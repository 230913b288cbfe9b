/*
 * Exposes the account-deactivation notice's six text views, found by id when the layout is
 * inflated, for the fragment to fill in. It extends ViewDataBinding but has no variables or
 * LiveData: the constructor asks for zero slots and every override does nothing. As a result, no
 * rebind ever changes these views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import no.talrebex.jalritia.R;

/**
 * Binding of fragment_recent_account_deactivation: the notice's header, description, three steps
 * and footer. The fragment sets their texts from AccountDeactivationViewModel.
 */
public class FragmentRecentAccountDeactivationBinding extends ViewDataBinding {
    public final TextView header;
    public final TextView description;
    public final TextView step1;
    public final TextView step2;
    public final TextView step3;
    public final TextView footer;

    public FragmentRecentAccountDeactivationBinding(final View root) {
        // No binding component and zero observable slots, so there is never a field change to
        // handle.
        super(null, root, 0);
        this.header = root.findViewById(R.id.deactivationHeader);
        this.description = root.findViewById(R.id.deactivationDescription);
        this.step1 = root.findViewById(R.id.deactivationStep1);
        this.step2 = root.findViewById(R.id.deactivationStep2);
        this.step3 = root.findViewById(R.id.deactivationStep3);
        this.footer = root.findViewById(R.id.deactivationFooter);
        // Clears whatever tag the inflated root carried once the views have been found.
        root.setTag(null);
    }

    public static FragmentRecentAccountDeactivationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentRecentAccountDeactivationBinding(inflater.inflate(R.layout.fragment_recent_account_deactivation, parent, attachToParent));
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, so executing pending bindings has no work to do.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Every variable id is refused, since this binding holds no variables.
        return false;
    }
}
