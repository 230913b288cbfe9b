/*
 * Base binding for the fragment_trip_communicating layout: one TextView and a plain String field
 * that TextOnlyBindingImpl writes into that view when it binds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import no.talrebex.jalritia.R;

public abstract class TextOnlyBinding extends ViewDataBinding {
    public final TextView textView;
    /**
     * Assigning it sets no dirty bit, so the view shows a new value only after invalidateAll()
     * schedules a pass.
     */
    public String text;
    public static final int defaultFlag = 0;

    public TextOnlyBinding(final Object _bindingComponent, final View _root, final TextView textView) {
        // No local observable fields are reserved, so nothing here triggers a rebind on its own.
        super(_bindingComponent, _root, 0);
        this.textView = textView;
    }

    /**
     * Inflates fragment_trip_communicating and binds it.
     */
    public static TextOnlyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_trip_communicating, root, attachToRoot, null);
    }
}
