/*
 * Abstract data-binding base for the vehicle details screen. It holds the screen's views, the
 * included station info binding and the view model, and maps the layout's views into slots. A
 * subclass builds itself from the array that mapVehicleDetails returns. setViewModel stores the
 * model and calls invalidateAll, so the subclass's bindings run again with it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel;
import no.talrebex.jalritia.ui.views.VehicleBatteryView;

/**
 * The vehicle details screen's binding (fragment_vehicle_details): its views, the included station
 * info and the view model.
 */
public abstract class VehicleDetailsBindingBase extends ViewDataBinding {
    public final Button secondaryButton;
    public final Button unlockButton;
    public final LinearLayout unlockPriceLayout;
    public final TextView unlockPriceLabel;
    public final DualTextBinding stationInfo;
    public final LinearLayout alternativesLayout;
    public final TextView alternativesLabel;
    public final TextView descriptionSubtitle;
    public final TextView descriptionTitle;
    public final TextView messageText;
    public final ProgressBar progressBar;
    public final VehicleBatteryView vehicleBattery;
    /**
     * The subclass's bindings read this field; set it through setViewModel so that a rebind is
     * requested.
     */
    protected VehicleDetailsViewModel mViewModel;

    protected VehicleDetailsBindingBase(Object bindingComponent, View root, Button secondaryButton, Button unlockButton,
            LinearLayout unlockPriceLayout, TextView unlockPriceLabel, DualTextBinding stationInfo, LinearLayout alternativesLayout,
            TextView alternativesLabel, TextView descriptionSubtitle, TextView descriptionTitle, TextView messageText,
            ProgressBar progressBar, VehicleBatteryView vehicleBattery) {
        // The 5 is the number of observable fields the subclass may register, so its local field
        // ids must stay below it.
        super(bindingComponent, root, 5);
        this.secondaryButton = secondaryButton;
        this.unlockButton = unlockButton;
        this.unlockPriceLayout = unlockPriceLayout;
        this.unlockPriceLabel = unlockPriceLabel;
        this.stationInfo = stationInfo;
        this.alternativesLayout = alternativesLayout;
        this.alternativesLabel = alternativesLabel;
        this.descriptionSubtitle = descriptionSubtitle;
        this.descriptionTitle = descriptionTitle;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.vehicleBattery = vehicleBattery;
    }

    public VehicleDetailsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(VehicleDetailsViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
    }

    /**
     * The views of the layout in 16 slots: slot 1 holds the full_screen_station_info include,
     * bound into slot 12, and slots 13 to 15 are found by id.
     */
    public static Object[] mapVehicleDetails(View root) {
        // 16 is the length of the returned array, and every slot index used below must be under
        // it.
        IncludedLayouts includes = new IncludedLayouts(16);
        // Slot 1 is the view that holds the include, the include's own binding is stored in slot
        // 12, and the layout id lets that included view be bound.
        includes.setIncludes(1, new String[]{"full_screen_station_info"}, new int[]{12}, new int[]{R.layout.full_screen_station_info});
        SparseIntArray viewsWithIds = new SparseIntArray();
        // Views that have an id but no binding expression are matched by resource id to slots 13,
        // 14 and 15.
        viewsWithIds.put(2131428563, 13);
        viewsWithIds.put(2131428283, 14);
        viewsWithIds.put(2131428130, 15);
        // mapBindings fills the slots from view tags and from this id map, and a slot with no
        // matching view stays null.
        return mapBindings(null, root, 16, includes, viewsWithIds);
    }
}
