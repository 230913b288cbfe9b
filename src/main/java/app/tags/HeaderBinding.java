/*
 * Gives typed access to the profile header's views. bind casts the given view to the root
 * LinearLayout and looks up the title, subtitle and button by id once, so callers read these
 * fields instead of searching the tree again.
 */
package app.tags;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import no.talrebex.jalritia.R;

/** The header of fragment_profile: the partner card row with its title and subtitle. */
public final class HeaderBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView milanAtmSubtitle2;
    public final Button milanAtm;

    private HeaderBinding(LinearLayout root, TextView title, TextView milanAtmSubtitle2, Button milanAtm) {
        this.root = root;
        this.title = title;
        this.milanAtmSubtitle2 = milanAtmSubtitle2;
        this.milanAtm = milanAtm;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static HeaderBinding bind(View view) {
        // The cast throws if the view is not a LinearLayout. findViewById returns null for a
        // missing id, and the field then holds null.
        return new HeaderBinding((LinearLayout) view, view.findViewById(R.id.profileHeaderTitle),
                view.findViewById(R.id.profileHeaderSubtitle), view.findViewById(R.id.profileHeaderMilanAtm));
    }
}
