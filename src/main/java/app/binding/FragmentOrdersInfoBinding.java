package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.profile.payments.OrdersInfoViewModel;

/** Binding of fragment_orders_info: the orders and the pay-off section (warning and pay button). */
public final class FragmentOrdersInfoBinding extends ScreenBinding {
    public final RecyclerView recyclerView;
    public final TextView unpaidOrdersWarning;
    public final Button payOffButton;
    private OrdersInfoViewModel viewModel;

    private FragmentOrdersInfoBinding(final View root) {
        super(root, 3);
        recyclerView = root.findViewById(R.id.recyclerView);
        unpaidOrdersWarning = root.findViewById(R.id.unpaidOrdersWarning);
        payOffButton = root.findViewById(R.id.payOffButton);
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
        unpaidOrdersWarning.setVisibility(Boolean.TRUE.equals(viewModel.getShowPayoffSection().getValue()) ? View.VISIBLE : View.GONE);
        payOffButton.setVisibility(Boolean.TRUE.equals(viewModel.getShowPayButton().getValue()) ? View.VISIBLE : View.GONE);
        payOffButton.setEnabled(Boolean.TRUE.equals(viewModel.isPayoffEnabled().getValue()));
        payOffButton.setOnClickListener(v -> viewModel.payOff());
    }
}
