/*
 * Binds activity_main by hand and keeps one live binding: the offline label's visibility follows
 * the view model's offlineLabelVisible LiveData. dirtyFlags records what must be rebound, with bit
 * 1 for a view model or LiveData change and bit 2 for everything. setViewModel, onFieldChange and
 * invalidateAll set bits, and executeBindings clears them, re-registers the LiveData and applies
 * its value.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.MutableLiveData;

import app.binding.MainBinding;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.main.MainViewModel;

/**
 * Binding of activity_main: the map's container, the banner and full-screen containers, the drawer
 * with its switches, and the offline label that follows the view model.
 */
public final class ActivityMainBinding extends MainBinding {
    public final app.navigation.IncludedLayouts toggles;
    public final FragmentContainerView mFragmentContainer;
    public final TextView offlineLabel;
    /**
     * Starts as all-dirty, so the first pass binds the label.
     */
    private long dirtyFlags = 2L;

    private ActivityMainBinding(View root, app.navigation.IncludedLayouts navigation, DrawerLayout drawerLayout, TextView offlineLabel,
                                FragmentContainerView fragmentContainer) {
        super(null, root, navigation, drawerLayout, offlineLabel, fragmentContainer);
        this.toggles = navigation;
        this.mFragmentContainer = fragmentContainer;
        this.offlineLabel = offlineLabel;
        setRootTag(root);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the layout parameters that the XML gives the root are not
        // applied.
        View root = inflater.inflate(R.layout.activity_main, null, false);
        ActivityMainBinding binding = new ActivityMainBinding(root, app.navigation.IncludedLayouts.bind(root.<View>findViewById(R.id.mainNavigationView)),
                root.findViewById(R.id.mainDrawerLayout), root.findViewById(R.id.mainOfflineLabel),
                root.findViewById(R.id.fragmentContainer));
        binding.invalidateAll();
        return binding;
    }

    public MainViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(MainViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variable is accepted by id; the view model is set only through setViewModel.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the offline LiveData registered in executeBindings; other ids are
        // ignored.
        if (localFieldId != 0) return false;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Returning true reports that this change needs a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before anything is read, so a change during the pass marks the
            // binding dirty again.
            dirtyFlags = 0L;
        }
        MutableLiveData<Boolean> offline = mViewModel != null ? mViewModel.getOfflineLabelVisible() : null;
        // Observes the current LiveData as field 0, replacing an earlier one; null drops the
        // registration.
        updateLiveDataRegistration(0, offline);
        Boolean visible = offline != null ? offline.getValue() : null;
        // Only a true value shows the label; with no view model, no LiveData or a null value, the
        // label is gone.
        offlineLabel.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }
}
