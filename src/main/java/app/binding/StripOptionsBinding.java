/*
 * Holds the three trip option buttons on ScreenBinding with no LiveData slots. bind wraps a view
 * that already exists without inflating, and rebinds change nothing.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import no.talrebex.jalritia.R;

/** Binding of strip_options: the trip options dialog's three buttons. */
public final class StripOptionsBinding extends ScreenBinding {
    public final Button bookAdditionalTime;
    public final Button tripStatus;
    public final Button tripDetails;

    private StripOptionsBinding(final View root) {
        super(root);
        bookAdditionalTime = root.findViewById(R.id.bookAdditionalTime);
        tripStatus = root.findViewById(R.id.tripStatus);
        tripDetails = root.findViewById(R.id.tripDetails);
    }

    /**
     * The buttons are looked up under root; a missing id leaves its field null.
     */
    public static StripOptionsBinding bind(View root) {
        return new StripOptionsBinding(root);
    }
}
