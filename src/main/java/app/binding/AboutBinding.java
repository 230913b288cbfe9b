/*
 * Inflates fragment_about and looks up its toolbar and seven text views once, in the constructor,
 * keeping them in final fields for the screen to use. The view model is only stored: setting it
 * neither rebinds nor updates a view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.about.AboutViewModel;

/** Binding of fragment_about: version, terms label and the web page links. */
public final class AboutBinding extends ScreenBinding {
    public final Toolbar toolbar;
    public final TextView versionText;
    public final TextView termsLabel;
    public final TextView howItWorks;
    public final TextView termsOfUse;
    public final TextView termsOfPurchase;
    public final TextView privacyPolicy;
    public final TextView licenses;
    private AboutViewModel viewModel;

    /**
     * Private, so inflate is the only entry; an id missing from the layout leaves its field null
     * for good.
     */
    private AboutBinding(final View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        versionText = root.findViewById(R.id.aboutVersionText);
        termsLabel = root.findViewById(R.id.aboutTermsLabel);
        howItWorks = root.findViewById(R.id.aboutHowItWorks);
        termsOfUse = root.findViewById(R.id.aboutTermsOfUse);
        termsOfPurchase = root.findViewById(R.id.aboutTermsOfPurchase);
        privacyPolicy = root.findViewById(R.id.aboutPrivacyPolicy);
        licenses = root.findViewById(R.id.aboutLicenses);
    }

    /**
     * With attachToParent true, LayoutInflater returns the parent, so the lookups then search the
     * whole parent.
     */
    public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new AboutBinding(inflater.inflate(R.layout.fragment_about, parent, attachToParent));
    }

    public AboutViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(AboutViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
