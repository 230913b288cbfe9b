/*
 * Holds typed references to the profile screen's views, found once by id when the layout is
 * inflated; it binds no data and has no state beyond these fields. The header is wrapped in a
 * HeaderBinding built from the view with id profileHeader, and getRoot returns the inflated root
 * for the fragment to show.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.tags.HeaderBinding;

import no.talrebex.jalritia.R;

/** View binding of fragment_profile (ProfileFragment): header, phone line, partner onboarding container and menu. */
public final class FragmentProfileBinding implements ViewBinding {
    private final View root;
    public final HeaderBinding mHeader;
    public final TextView mSubtitleText;
    public final FrameLayout mOnboardingContainer;
    public final Button about;
    public final Button tripHistory;
    public final Button editProfile;
    public final Button paymentMethods;
    public final Button payments;
    public final Button notifications;
    public final Button contactSupport;
    public final TextView unreadCount;
    public final Button signOut;

    /**
     * Private, so instances come only from inflate.
     */
    private FragmentProfileBinding(View root) {
        this.root = root;
        // HeaderBinding.bind receives the view found here, or null if the layout has no
        // profileHeader.
        mHeader = HeaderBinding.bind(root.findViewById(R.id.profileHeader));
        mSubtitleText = root.findViewById(R.id.profileSubtitleText);
        mOnboardingContainer = root.findViewById(R.id.mOnboardingContainer);
        about = root.findViewById(R.id.profileAbout);
        tripHistory = root.findViewById(R.id.profileTripHistory);
        editProfile = root.findViewById(R.id.profileEdit);
        paymentMethods = root.findViewById(R.id.profilePaymentMethods);
        payments = root.findViewById(R.id.profilePayments);
        notifications = root.findViewById(R.id.profileNotifications);
        contactSupport = root.findViewById(R.id.profileContactSupport);
        unreadCount = root.findViewById(R.id.profileUnreadCount);
        signOut = root.findViewById(R.id.profileSignOut);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentProfileBinding(inflater.inflate(R.layout.fragment_profile, parent, attachToParent));
    }
}
