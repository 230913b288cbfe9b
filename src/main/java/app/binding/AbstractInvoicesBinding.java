/*
 * Declares the views of an invoices screen and the InvoicesViewModel variable that a concrete
 * binding reads. The views are a list, two progress bars, two buttons and three text views. The
 * constructor only stores the view references it is handed.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;
import no.talrebex.jalritia.ui.profile.payments.InvoicesViewModel;

public abstract class AbstractInvoicesBinding extends ViewDataBinding {

    public static final int sIncludes;
    public final TextView title;
    public final RecyclerView invoicesList;
    public final ProgressBar loadingBar;
    public final Button retryButton;
    public final ProgressBar pageLoading;
    public final Button actionButton;
    public final TextView emptyText;
    public final TextView errorText;
    /**
     * Left for the concrete binding to read. Nothing here sets it or requests a rebind.
     */
    public InvoicesViewModel viewModel;

    static {
        sIncludes = 0;
    }

    public AbstractInvoicesBinding(Object componentContainer, View rootView, TextView title, RecyclerView invoicesList, ProgressBar loadingBar, Button retryButton, ProgressBar pageLoading, Button actionButton, TextView emptyText, TextView errorText) {
        // 13 reserves thirteen observable slots, so a subclass may register LiveData under local
        // field ids 0 through 12.
        super(componentContainer, rootView, 13);
        this.title = title;
        this.invoicesList = invoicesList;
        this.loadingBar = loadingBar;
        this.retryButton = retryButton;
        this.pageLoading = pageLoading;
        this.actionButton = actionButton;
        this.emptyText = emptyText;
        this.errorText = errorText;
    }

}
