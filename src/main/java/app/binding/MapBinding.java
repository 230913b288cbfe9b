/*
 * Base binding for the map screen: it keeps twelve views from the inflated layout as final fields,
 * plus two mutable view model slots. The constructor takes the views in its own parameter order
 * and stores each in the field of the same name, so one binding stays tied to one view tree for
 * its whole life. Beyond what ViewDataBinding supplies, the class only holds references.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import no.talrebex.jalritia.ui.main.MainViewModel;
import no.talrebex.jalritia.ui.map.MapViewModel;
import no.talrebex.jalritia.ui.views.MapAlertBanner;

import androidx.databinding.ViewDataBinding;

public abstract class MapBinding extends ViewDataBinding {
    public final ImageView bikeIcon;
    public final FrameLayout bannerFrame;
    public final Button actionButton;
    public final LinearLayout bottomSheet;
    public final CoordinatorLayout coordinatorLayout;
    public final ImageView dockIcon;
    public final MapAlertBanner alertBanner;
    public final View overlayView;
    public final ImageView locationIcon;
    public final ImageView parkIcon;
    public final TextView titleText;
    public final ComposeView composeView;
    /**
     * Both view model fields are plain public fields with no setter here, so assigning one marks
     * nothing dirty and requests no rebind by itself.
     */
    public MapViewModel mapViewModel;
    public MainViewModel mainViewModel;
    public static final int defaultFlag = 0;

    /**
     * Arguments are positional and do not follow the field order (locationIcon comes first,
     * bikeIcon fourth). Four ImageViews share one type, so swapping them still compiles but wires
     * the wrong icon.
     */
    public MapBinding(final Object _bindingComponent, final View _root, final ImageView locationIcon,
                      final FrameLayout bannerFrame, final ImageView dockIcon, final ImageView bikeIcon,
                      final ImageView parkIcon, final LinearLayout bottomSheet,
                      final CoordinatorLayout coordinatorLayout, final View overlayView, final Button actionButton,
                      final ComposeView composeView, final MapAlertBanner alertBanner, final TextView titleText) {
        // The 4 is ViewDataBinding's count of local observable fields, the number of observer
        // slots a subclass can register.
        super(_bindingComponent, _root, 4);
        this.locationIcon = locationIcon;
        this.bannerFrame = bannerFrame;
        this.dockIcon = dockIcon;
        this.bikeIcon = bikeIcon;
        this.parkIcon = parkIcon;
        this.bottomSheet = bottomSheet;
        this.coordinatorLayout = coordinatorLayout;
        this.overlayView = overlayView;
        this.actionButton = actionButton;
        this.composeView = composeView;
        this.alertBanner = alertBanner;
        this.titleText = titleText;
    }
}
