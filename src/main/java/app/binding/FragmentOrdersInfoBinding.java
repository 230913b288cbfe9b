/*
 * Drives the orders screen's pay-off area from OrdersInfoViewModel: the unpaid warning, a payment
 * alert, and primary and secondary buttons with their texts and taps. executeBindings registers
 * seven LiveData in slots 0 to 6, then derives a section flag from the payment-section visibility.
 * That flag gates the alert and both buttons, while the warning follows its own flag. Each pass
 * recomputes every view and replaces both click listeners.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.profile.payments.PaymentSectionVisibility;
import bindingadapters.BindingAdapters;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.profile.payments.OrdersInfoViewModel;

/** Binding of fragment_orders_info: the orders and the pay-off section (warning, card alert and its two buttons). */
public final class FragmentOrdersInfoBinding extends ScreenBinding {
    public final RecyclerView recyclerView;
    public final TextView unpaidOrdersWarning;
    public final Button payOffButton;
    public final TextView paymentAlert;
    public final Button secondaryButton;
    private OrdersInfoViewModel viewModel;

    private FragmentOrdersInfoBinding(final View root) {
        // Seven slots, 0 to 6, one per LiveData registered in executeBindings.
        super(root, 7);
        recyclerView = root.findViewById(R.id.recyclerView);
        unpaidOrdersWarning = root.findViewById(R.id.unpaidOrdersWarning);
        payOffButton = root.findViewById(R.id.payOffButton);
        paymentAlert = root.findViewById(R.id.ordersPaymentAlert);
        secondaryButton = root.findViewById(R.id.ordersSecondaryButton);
    }

    public static FragmentOrdersInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentOrdersInfoBinding(inflater.inflate(R.layout.fragment_orders_info, parent, attachToParent));
    }

    public OrdersInfoViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(OrdersInfoViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        if (viewModel == null) {
            return;
        }
        register(0, viewModel.getShowPayoffSection());
        register(1, viewModel.getShowPayButton());
        register(2, viewModel.isPayoffEnabled());
        register(3, viewModel.getPaymentSectionVisibility());
        register(4, viewModel.getPaymentAlert());
        register(5, viewModel.getPrimaryButtonText());
        register(6, viewModel.getSecondaryButtonText());
        // The flag is true only for PaymentSectionVisibility.VISIBLE. A null value or any other
        // value makes it false, which hides the pay-off button and passes false to setVisible for
        // the alert and the secondary button.
        boolean section = viewModel.getPaymentSectionVisibility().getValue() == PaymentSectionVisibility.VISIBLE;
        // The warning depends on the pay-off flag, not the section, so it can show while the
        // section is closed.
        unpaidOrdersWarning.setVisibility(Boolean.TRUE.equals(viewModel.getShowPayoffSection().getValue()) ? View.VISIBLE : View.GONE);
        BindingAdapters.setVisible(paymentAlert, section);
        BindingAdapters.setMessage(paymentAlert, viewModel.getPaymentAlert().getValue());
        // Both the section flag and the pay-button flag must be true, otherwise the button is
        // GONE.
        payOffButton.setVisibility(section && Boolean.TRUE.equals(viewModel.getShowPayButton().getValue()) ? View.VISIBLE : View.GONE);
        BindingAdapters.setTextRes(payOffButton, viewModel.getPrimaryButtonText().getValue());
        // The enabled state here and the secondary button's visibility below come from plain
        // getters with no slot of their own; they are only read during a pass.
        payOffButton.setEnabled(viewModel.isPrimaryButtonEnabled());
        payOffButton.setOnClickListener(v -> viewModel.onPrimaryButton());
        BindingAdapters.setVisible(secondaryButton, section && viewModel.getShowSecondaryButton());
        BindingAdapters.setTextRes(secondaryButton, viewModel.getSecondaryButtonText().getValue());
        secondaryButton.setOnClickListener(v -> viewModel.onSecondaryButton());
    }
}
