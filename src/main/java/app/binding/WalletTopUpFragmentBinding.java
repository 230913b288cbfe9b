package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpViewModel;

/** Binding of fragment_wallet_topup: the amount field. */
public final class WalletTopUpFragmentBinding extends ScreenBinding {
    public final EditText topupAmountInputField;
    private WalletTopUpViewModel viewModel;

    private WalletTopUpFragmentBinding(final View root) {
        super(root);
        topupAmountInputField = root.findViewById(R.id.topupAmountInputField);
    }

    public static WalletTopUpFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new WalletTopUpFragmentBinding(inflater.inflate(R.layout.fragment_wallet_topup, parent, attachToParent));
    }

    public WalletTopUpViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(WalletTopUpViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
