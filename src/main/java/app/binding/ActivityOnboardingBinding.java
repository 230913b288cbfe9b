package app.binding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of activity_onboarding: the root that holds the fragment container. */
public final class ActivityOnboardingBinding implements ViewBinding {
    public final CoordinatorLayout root;

    public ActivityOnboardingBinding(CoordinatorLayout root) {
        this.root = root;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
