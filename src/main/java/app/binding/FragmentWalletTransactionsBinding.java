/*
 * Binds only the progress bar, tying its visibility to the view model's loading LiveData; the
 * recycler view is exposed for the caller to fill. setViewModel stores the model and requests a
 * rebind. Each pass registers loading in slot 0, so every change to it brings a new pass that sets
 * the bar's visibility again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.profile.payments.WalletTransactionsViewModel;

/** Binding of fragment_wallet_transactions: the list and its progress bar while loading. */
public final class FragmentWalletTransactionsBinding extends ScreenBinding {
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    private WalletTransactionsViewModel viewModel;

    private FragmentWalletTransactionsBinding(final View root) {
        // One LiveData slot, used for loading.
        super(root, 1);
        progressBar = root.findViewById(R.id.progressBar);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static FragmentWalletTransactionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentWalletTransactionsBinding(inflater.inflate(R.layout.fragment_wallet_transactions, parent, attachToParent));
    }

    public WalletTransactionsViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(WalletTransactionsViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Without a view model the bar keeps its current visibility.
        if (viewModel != null) {
            register(0, viewModel.getLoading());
            // The bar is visible only when loading is TRUE. A null or false value gives GONE,
            // which also frees the bar's space.
            progressBar.setVisibility(Boolean.TRUE.equals(viewModel.getLoading().getValue()) ? View.VISIBLE : View.GONE);
        }
    }
}
