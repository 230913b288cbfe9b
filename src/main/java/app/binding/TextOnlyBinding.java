package app.binding;

import android.view.View;
import android.widget.TextView;

import V1.k_2;

/**
 * Binds one TextView to the plain text field. As a String, the field is not itself observable.
 */
public abstract class TextOnlyBinding extends k_2 {
    public final TextView textView;
    public String text;
    public static final int defaultFlag = 0;

    public TextOnlyBinding(final Object _bindingComponent, final View _root, final TextView textView) {
        super(_root, 0, _bindingComponent);
        this.textView = textView;
    }
}
