/*
 * Inflates fragment_wallet_topup_success and shows the view model's user value as the balance
 * text. setViewModel calls invalidateAll, and executeBindings then registers getUser in slot 0 and
 * copies its current value into textView. doneButton is only looked up and is not wired here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpSuccessViewModel;

/** Binding of fragment_wallet_topup_success: the new balance and the done button. */
public final class WalletTopUpSuccessFragmentBinding extends ScreenBinding {
    public final TextView textView;
    public final Button doneButton;
    private WalletTopUpSuccessViewModel viewModel;

    private WalletTopUpSuccessFragmentBinding(final View root) {
        // One observable slot, used by the getUser registration.
        super(root, 1);
        textView = root.findViewById(R.id.walletTopUpBalance);
        doneButton = root.findViewById(R.id.walletTopUpDone);
    }

    public static WalletTopUpSuccessFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new WalletTopUpSuccessFragmentBinding(inflater.inflate(R.layout.fragment_wallet_topup_success, parent, attachToParent));
    }

    public WalletTopUpSuccessViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(WalletTopUpSuccessViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        if (viewModel != null) {
            register(0, viewModel.getUser());
            // A null value leaves the TextView empty, and with no view model the text stays as it
            // was.
            CharSequence balance = viewModel.getUser().getValue();
            textView.setText(balance);
        }
    }
}
