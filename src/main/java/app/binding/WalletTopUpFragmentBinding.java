/*
 * Inflates fragment_wallet_topup and keeps its amount field, submit button and preset radio group
 * in step with a WalletTopUpViewModel. Text typed in the field goes to typeAmount through a
 * listener added in the constructor. setViewModel calls invalidateAll, after which executeBindings
 * registers the submit state, the submit text and the amount options and applies them to the
 * button and the group.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

import android.text.Editable;
import android.text.TextWatcher;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpViewModel;
import ui.wallet.AmountState;

/**
 * Binding of fragment_wallet_topup: the preset amounts (one button each, checked when selected),
 * the amount field, whose text the view model takes as the wallet's own amount, and the submit
 * button (enabled by submitEnabled).
 */
public final class WalletTopUpFragmentBinding extends ScreenBinding {
    public final EditText topupAmountInputField;
    public final Button topupSubmitButton;
    public final RadioGroup topupAmountOptions;
    private WalletTopUpViewModel viewModel;

    private WalletTopUpFragmentBinding(final View root) {
        // 3 observable slots, matching ids 0 to 2 registered in executeBindings.
        super(root, 3);
        topupAmountInputField = root.findViewById(R.id.topupAmountInputField);
        topupSubmitButton = root.findViewById(R.id.topupSubmitButton);
        topupAmountOptions = root.findViewById(R.id.topupAmountOptions);
        topupAmountInputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text typed before a view model is set is dropped, not queued.
                if (viewModel != null) {
                    viewModel.typeAmount(s.toString());
                }
            }
        });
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
        // With no model nothing is registered, so the views keep whatever they last showed.
        if (viewModel == null) {
            return;
        }
        register(0, viewModel.getSubmitEnabled());
        register(1, viewModel.getSubmitText());
        // A null or false value disables the button.
        topupSubmitButton.setEnabled(Boolean.TRUE.equals(viewModel.getSubmitEnabled().getValue()));
        Object submitText = viewModel.getSubmitText().getValue();
        if (submitText != null) {
            topupSubmitButton.setText(submitText.toString());
        }
        // The lambda reads the field when the button is clicked, so it calls whichever model is
        // set at that moment.
        topupSubmitButton.setOnClickListener(v -> viewModel.submit());
        register(2, viewModel.getAmountOptions());
        bindAmountOptions(viewModel.getAmountOptions().getValue());
    }

    /** One button per preset amount (the wallet's own entry is the field); a tap selects it. */
    private void bindAmountOptions(List<AmountState> options) {
        if (options == null) {
            return;
        }
        // button counts the radio buttons used and index counts the options, and the two differ
        // once a Wallet entry is skipped. Example: options [10, Wallet, 50] fill buttons 0 and 1
        // with positions 0 and 2.
        int button = 0;
        for (int index = 0; index < options.size(); index++) {
            AmountState option = options.get(index);
            if (option instanceof AmountState.Wallet) {
                continue;
            }
            // A button is added only when the group has no child at this position; existing
            // children are reused and none are removed here.
            if (button == topupAmountOptions.getChildCount()) {
                topupAmountOptions.addView(new RadioButton(topupAmountOptions.getContext()));
            }
            RadioButton view = (RadioButton) topupAmountOptions.getChildAt(button++);
            // position is the index in the full list, Wallet entries included, and that index is
            // what selectAmount receives.
            final int position = index;
            view.setText(option.getFormattedAmount());
            view.setChecked(option.isSelected());
            view.setOnClickListener(v -> viewModel.selectAmount(position));
        }
    }
}
