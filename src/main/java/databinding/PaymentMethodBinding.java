/*
 * Holds direct references to the toolbar, the card and wallet banners and the progress bar of the
 * inflated fragment_payment_method layout, each looked up once by id. inflate builds the view tree
 * and hands its root to the private constructor. setLoading then toggles only the progress bar.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import app.binding.ScreenBinding;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.profile.payments.CardBannerView;
import no.talrebex.jalritia.ui.profile.payments.WalletBannerView;

/** Binding of fragment_payment_method: the card and wallet banners and the progress bar. */
public final class PaymentMethodBinding extends ScreenBinding {
    public final Toolbar toolbar;
    public final CardBannerView cardBanner;
    public final WalletBannerView walletBanner;
    public final ProgressBar progressBar;

    private PaymentMethodBinding(final View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        cardBanner = root.findViewById(R.id.cardBanner);
        walletBanner = root.findViewById(R.id.walletBanner);
        progressBar = root.findViewById(R.id.progressBar);
    }

    public static PaymentMethodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the inflater returns parent rather than the layout's own root,
        // so the id lookups search parent's whole tree.
        return new PaymentMethodBinding(inflater.inflate(R.layout.fragment_payment_method, parent, attachToParent));
    }

    /** Shows the progress bar while [loading]. */
    public void setLoading(boolean loading) {
        // GONE rather than INVISIBLE, so setLoading(false) also frees the space the bar took in
        // the layout.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
