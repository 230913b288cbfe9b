package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpViewModel;

/** Binding of fragment_wallet_topup: the amount field and the submit button (enabled by submitEnabled). */
public final class WalletTopUpFragmentBinding extends ScreenBinding {
    public final EditText topupAmountInputField;
    public final Button topupSubmitButton;
    private WalletTopUpViewModel viewModel;

    private WalletTopUpFragmentBinding(final View root) {
        super(root, 2);
        topupAmountInputField = root.findViewById(R.id.topupAmountInputField);
        topupSubmitButton = root.findViewById(R.id.topupSubmitButton);
    }

    public static WalletTopUpFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new WalletTopUpFragmentBinding(inflater.inflate(R.layout.fragment_wallet_topup, parent, attachToParent));
    }

    public WalletTopUpViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(WalletTopUpViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        if (viewModel == null) {
            return;
        }
        register(0, viewModel.getSubmitEnabled());
        register(1, viewModel.getSubmitText());
        topupSubmitButton.setEnabled(Boolean.TRUE.equals(viewModel.getSubmitEnabled().getValue()));
        Object submitText = viewModel.getSubmitText().getValue();
        if (submitText != null) {
            topupSubmitButton.setText(submitText.toString());
        }
        topupSubmitButton.setOnClickListener(v -> viewModel.submit());
    }
}
