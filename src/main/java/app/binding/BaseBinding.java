/*
 * Abstract data binding for fragment_welcome that holds its eight views and two view models for a
 * subclass to bind. Each setter stores its view model and calls invalidateAll, so the change takes
 * effect on the next rebind; nothing here reads the view models. inflate returns a
 * WelcomeOnboardingBinding, so that is the type inflateInternal must produce for this layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.authentication.welcome.WelcomeViewModel;
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel;

/**
 * The welcome screen's binding (fragment_welcome): its views and its two view models, the welcome
 * view model (status and alert) and the onboarding view model (the buttons' events).
 */
public abstract class BaseBinding extends ViewDataBinding {
    public final TextView mWelcomeAction;
    public final Button mHelpButton;
    public final TextView mCloseAction;
    public final Button mLoginButton;
    public final ConstraintLayout mRootLayout;
    public final TextView mAlertText;
    public final ImageView mStatusIcon;
    public final TextView welcomeText;
    protected WelcomeViewModel mWelcomeViewModel;
    protected OnboardingViewModel mOnboardingViewModel;

    /**
     * Views arrive already looked up and are stored as given, a null one included.
     */
    protected BaseBinding(Object bindingComponent, View root, TextView welcomeAction, Button helpButton, TextView closeAction,
            Button loginButton, ConstraintLayout rootLayout, TextView alertText, ImageView statusIcon, TextView welcomeText) {
        // 3 is the number of observable-field slots, 0 to 2, that a subclass may register.
        super(bindingComponent, root, 3);
        this.mWelcomeAction = welcomeAction;
        this.mHelpButton = helpButton;
        this.mCloseAction = closeAction;
        this.mLoginButton = loginButton;
        this.mRootLayout = rootLayout;
        this.mAlertText = alertText;
        this.mStatusIcon = statusIcon;
        this.welcomeText = welcomeText;
    }

    /** The welcome action, which the screen decorates with its arrow. */
    public TextView getNextButton() {
        return mWelcomeAction;
    }

    /**
     * Passing null clears the view model and still schedules a rebind.
     */
    public void setViewModel(WelcomeViewModel viewModel) {
        this.mWelcomeViewModel = viewModel;
        invalidateAll();
    }

    public void setBaseViewModel(OnboardingViewModel viewModel) {
        this.mOnboardingViewModel = viewModel;
        invalidateAll();
    }

    /**
     * Inflates fragment_welcome and binds it.
     */
    public static WelcomeOnboardingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the view is left
        // unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_welcome, root, attachToRoot, null);
    }
}
