/*
 * Binds the subscription card from the view model's user state. setViewModel stores the model and
 * requests a rebind. executeBindings registers the user LiveData in slot 0, so every change to it
 * rebinds the card. It then derives the title, duration, renewal text and disable visibility from
 * the current user and sets the two click handlers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.Unit;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.model.ProductRenewalScheduled;
import no.talrebex.jalritia.model.Subscription;
import no.talrebex.jalritia.model.User;
import no.talrebex.jalritia.ui.profile.CurrentSubscriptionViewModel;

/** Binding of fragment_subscription_card: the subscription's title, duration and whether it renews, and the renewal call to action and the subscription's disabling. */
public final class FragmentSubscriptionCardBinding extends ScreenBinding {
    public final TextView title;
    public final TextView duration;
    public final TextView renewal;
    public final TextView renewalCta;
    public final TextView disable;
    private CurrentSubscriptionViewModel viewModel;

    private FragmentSubscriptionCardBinding(final View root) {
        // One LiveData slot, used for the user state.
        super(root, 1);
        title = root.findViewById(R.id.subscriptionTitle);
        duration = root.findViewById(R.id.subscriptionDuration);
        renewal = root.findViewById(R.id.subscriptionRenewal);
        renewalCta = root.findViewById(R.id.subscriptionRenewalCta);
        disable = root.findViewById(R.id.subscriptionDisable);
    }

    public static FragmentSubscriptionCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentSubscriptionCardBinding(inflater.inflate(R.layout.fragment_subscription_card, parent, attachToParent));
    }

    public CurrentSubscriptionViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(CurrentSubscriptionViewModel viewModel) {
        this.viewModel = viewModel;
        // ScreenBinding's invalidateAll only requests a rebind.
        invalidateAll();
    }

    /** The current subscription's product and duration; the call to action opens the product selection. */
    @Override
    protected void executeBindings() {
        // Without a view model nothing is bound, and the views keep whatever they showed before.
        if (viewModel == null) {
            return;
        }
        // Registered before the value is read, so later changes to the user state bring a rebind.
        register(0, viewModel.getUserState());
        User user = viewModel.getUserState().getValue();
        Subscription subscription = user == null ? null : user.getSubscription();
        // A missing user, subscription or product gives an empty title and an empty duration.
        boolean hasProduct = subscription != null && subscription.getProduct() != null;
        title.setText(hasProduct ? subscription.getProduct().getName() : "");
        duration.setText(hasProduct ? viewModel.formatDuration(subscription) : "");
        // The server schedules a renewal only while the subscription renews: without one, renewal has stopped.
        boolean renews = user != null && user.getProductRenewals().stream().anyMatch(r -> r instanceof ProductRenewalScheduled);
        // For example, renewals holding one ProductRenewalScheduled give the automatic text with
        // disable visible. An empty list or a null user gives the stopped text with disable gone.
        renewal.setText(renews ? R.string.subscription_renews_automatically : R.string.subscription_renewal_stopped);
        disable.setVisibility(renews ? View.VISIBLE : View.GONE);
        // The listeners are replaced on every pass, and they read the viewModel field when
        // clicked. This one sends Unit into the click event for whoever observes it.
        renewalCta.setOnClickListener(v -> viewModel.getClickEvent().setValue(Unit.INSTANCE));
        disable.setOnClickListener(v -> viewModel.disableSubscription());
    }
}
