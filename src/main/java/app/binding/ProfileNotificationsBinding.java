/*
 * A view holder on ScreenBinding with no LiveData slots. The constructor looks up the toolbar, two
 * texts and the settings button. ScreenBinding's executeBindings is empty, so rebinds change none
 * of these views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import no.talrebex.jalritia.R;

/** Binding of fragment_profile_notifications: the on/off state and the system settings button. */
public final class ProfileNotificationsBinding extends ScreenBinding {
    public final Toolbar toolbar;
    public final TextView notificationsTitle;
    public final TextView notificationsDescription;
    public final Button notificationSettings;

    public ProfileNotificationsBinding(final View root) {
        // The one-argument super gives zero LiveData slots.
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        notificationsTitle = root.findViewById(R.id.notificationsTitle);
        notificationsDescription = root.findViewById(R.id.notificationsDescription);
        notificationSettings = root.findViewById(R.id.notificationSettings);
    }
}
