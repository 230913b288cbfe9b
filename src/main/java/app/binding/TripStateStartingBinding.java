/*
 * Base binding for the trip starting screen: an image, an included DualTextBinding for the content
 * and a view model slot. inflate() builds the binding by passing the newly inflated view to
 * TripStateStartingBindingImpl.create().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.trip.TripStateStartingViewModel;

import androidx.databinding.ViewDataBinding;

public abstract class TripStateStartingBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final DualTextBinding contentView;
    public TripStateStartingViewModel viewModel;
    public static final int defaultFlag = 0;

    public TripStateStartingBinding(final Object _bindingComponent, final View _root, final ImageView imageView,
                                    final DualTextBinding contentView) {
        // Reserves four observer slots for a subclass's observed fields.
        super(_bindingComponent, _root, 4);
        this.imageView = imageView;
        this.contentView = contentView;
    }

    /**
     * Inflates fragment_trip_starting and binds it.
     */
    public static TripStateStartingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates with the plain LayoutInflater and binds the returned view directly, instead of
        // going through ViewDataBinding.inflateInternal().
        return TripStateStartingBindingImpl.create(inflater.inflate(R.layout.fragment_trip_starting, root, attachToRoot));
    }
}
