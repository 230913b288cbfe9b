/*
 * Turns four LiveData flags from the invoices view model into the visibility of the warning, the
 * pay-all button, the progress bar and the empty text. It also forwards a pay-all tap to the view
 * model. setViewModel stores the model and calls invalidateAll. executeBindings registers the four
 * flags in slots 0 to 3 and reads each value afresh, so each pass sets every view from the current
 * state rather than only what changed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.profile.payments.InvoicesViewModel;

/** Binding of fragment_invoices: the list, the unpaid warning, the pay-all button and the progress bar. */
public final class FragmentInvoicesBinding extends ScreenBinding {
    public final RecyclerView invoicesList;
    public final TextView unpaidInvoicesWarning;
    public final Button payAllButton;
    public final TextView emptyText;
    public final ProgressBar progressBar;
    private InvoicesViewModel viewModel;

    private FragmentInvoicesBinding(final View root) {
        // The 4 matches the slots 0 to 3 that executeBindings passes to register.
        super(root, 4);
        invoicesList = root.findViewById(R.id.invoicesList);
        unpaidInvoicesWarning = root.findViewById(R.id.unpaidInvoicesWarning);
        payAllButton = root.findViewById(R.id.payAllButton);
        emptyText = root.findViewById(R.id.invoicesEmpty);
        progressBar = root.findViewById(R.id.progressBar);
    }

    public static FragmentInvoicesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentInvoicesBinding(inflater.inflate(R.layout.fragment_invoices, parent, attachToParent));
    }

    public InvoicesViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(InvoicesViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Without a view model nothing is registered, and the views keep the state the layout gave
        // them.
        if (viewModel == null) {
            return;
        }
        register(0, viewModel.getShowPaymentSection());
        register(1, viewModel.isLoadingInvoices());
        register(2, viewModel.isEmptyState());
        register(3, viewModel.getShowPaymentButton());
        // Boolean.TRUE.equals treats a null value, one not yet set, as false, so such views start
        // as GONE.
        boolean section = Boolean.TRUE.equals(viewModel.getShowPaymentSection().getValue());
        unpaidInvoicesWarning.setVisibility(section ? View.VISIBLE : View.GONE);
        // The button needs both flags: a true section with a false button flag gives GONE, and so
        // does a false section whatever the button flag holds.
        payAllButton.setVisibility(section && Boolean.TRUE.equals(viewModel.getShowPaymentButton().getValue()) ? View.VISIBLE : View.GONE);
        // The listener is replaced on every pass, and the lambda reads the viewModel field when
        // tapped, so it calls the model set at that moment.
        payAllButton.setOnClickListener(v -> viewModel.requestPayAll());
        progressBar.setVisibility(Boolean.TRUE.equals(viewModel.isLoadingInvoices().getValue()) ? View.VISIBLE : View.GONE);
        emptyText.setVisibility(Boolean.TRUE.equals(viewModel.isEmptyState().getValue()) ? View.VISIBLE : View.GONE);
    }
}
