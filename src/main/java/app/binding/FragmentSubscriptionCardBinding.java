package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.profile.CurrentSubscriptionViewModel;

/** Binding of fragment_subscription_card: the subscription's title and duration and the renewal call to action. */
public final class FragmentSubscriptionCardBinding extends ScreenBinding {
    public final TextView title;
    public final TextView duration;
    public final TextView renewalCta;
    private CurrentSubscriptionViewModel viewModel;

    private FragmentSubscriptionCardBinding(final View root) {
        super(root);
        title = root.findViewById(R.id.subscriptionTitle);
        duration = root.findViewById(R.id.subscriptionDuration);
        renewalCta = root.findViewById(R.id.subscriptionRenewalCta);
    }

    public static FragmentSubscriptionCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentSubscriptionCardBinding(inflater.inflate(R.layout.fragment_subscription_card, parent, attachToParent));
    }

    public CurrentSubscriptionViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(CurrentSubscriptionViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
