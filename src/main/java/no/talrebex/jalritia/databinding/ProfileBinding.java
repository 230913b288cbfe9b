/*
 * Inflates the profile layout and keeps its root with the message text view and the container
 * frame, both found by id once at construction; inflate is the only way to build one.
 */
package no.talrebex.jalritia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import no.talrebex.jalritia.R;

/** View binding of activity_profile (ProfileActivity): the offline message and the screens' container. */
public final class ProfileBinding implements ViewBinding {
    private final View root;
    public final TextView message;
    public final FrameLayout profileContainer;

    private ProfileBinding(View root) {
        this.root = root;
        message = root.findViewById(R.id.profileOfflineMessage);
        profileContainer = root.findViewById(R.id.profileContainer);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ProfileBinding inflate(LayoutInflater inflater) {
        // With no parent given, the root's layout attributes get no parent layout params until the
        // caller attaches it.
        return new ProfileBinding(inflater.inflate(R.layout.activity_profile, null, false));
    }
}
