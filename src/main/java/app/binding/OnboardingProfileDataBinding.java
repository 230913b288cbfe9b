/*
 * Base binding for the onboarding profile data screen: it keeps eight views as final fields and
 * one mutable view model slot, with the views supplied in constructor order.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import no.talrebex.jalritia.ui.onboarding.profiledata.OnboardingProfileDataViewModel;

import androidx.databinding.ViewDataBinding;

public abstract class OnboardingProfileDataBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final FrameLayout container;
    public final Button nextButton;
    public final ImageView icon1;
    public final ImageView icon2;
    public final ImageView icon3;
    public final Toolbar toolbar;
    public final ProgressBar progressBar;
    public OnboardingProfileDataViewModel viewModel;
    public static final int defaultFlag = 0;

    /**
     * The three ImageViews arrive in a row as icon1, icon2 and icon3, and the FrameLayout comes
     * only after them, so callers must follow this order rather than the field order. The 5
     * reserves five observer slots for a subclass.
     */
    public OnboardingProfileDataBinding(final Object _bindingComponent, final View _root,
                                        final ImageButton closeButton, final Button nextButton, final ImageView icon1,
                                        final ImageView icon2, final ImageView icon3, final FrameLayout container,
                                        final Toolbar toolbar, final ProgressBar progressBar) {
        super(_bindingComponent, _root, 5);
        this.closeButton = closeButton;
        this.nextButton = nextButton;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.container = container;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
    }
}
