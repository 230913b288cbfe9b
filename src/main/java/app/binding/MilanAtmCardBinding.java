/*
 * Base binding for the card form screen: it keeps the form's views, an included input-form binding
 * and a toolbar as final fields, plus one mutable view model slot. MilanAtmCardBindingImpl
 * resolves the views from the layout and hands them to the constructor in parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import no.talrebex.jalritia.ui.profile.partner.MilanAtmCardViewModel;

import bindings.MilanAtmCardInputsBinding;

import androidx.databinding.ViewDataBinding;

public abstract class MilanAtmCardBinding extends ViewDataBinding {
    /**
     * Comes from MilanAtmCardBindingImpl.bindInputs(), which returns null when the included view's
     * slot is empty, so this field can be null.
     */
    public final MilanAtmCardInputsBinding inputLayouts;
    public final LinearLayout rootLayout;
    public final Button actionButton;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    /**
     * MilanAtmCardBindingImpl attaches its clear callback (id 1) to this view.
     */
    public final TextView messageText;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Read at the start of each binding pass and on each click. While it is null, the views keep
     * their defaults and clicks do nothing.
     */
    public MilanAtmCardViewModel viewModel;
    public static final int defaultFlag = 0;

    /**
     * Three TextViews arrive interleaved: titleText, then subtitleText, then messageText. Swapping
     * them still compiles but binds the wrong text. The 1 passed to the base matches the single
     * index, 0, that MilanAtmCardBindingImpl routes in onFieldChange().
     */
    public MilanAtmCardBinding(final Object _bindingComponent, final View _root, final LinearLayout rootLayout,
                               final ProgressBar progressBar, final TextView titleText, final Button actionButton,
                               final TextView subtitleText, final TextView messageText,
                               final MilanAtmCardInputsBinding inputLayouts, final Toolbar toolbar) {
        super(_bindingComponent, _root, 1);
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
        this.inputLayouts = inputLayouts;
        this.toolbar = toolbar;
    }
}
