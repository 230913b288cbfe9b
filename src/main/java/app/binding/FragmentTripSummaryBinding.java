/*
 * Binds the trip summary from TripStateSummaryViewModel. Nine LiveData values are registered on
 * each pass, so a change to any of them rebinds the whole screen. setViewModel requests a rebind,
 * but setReportDamageViewModel does not, so its value is only picked up at the next pass. Each
 * pass writes texts and visibilities from current values and re-creates every click handler.
 */
package app.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.trip.RouteViewState;
import app.trip.StarState;
import app.trip.TripRatingViewState;
import app.trip.TripSummaryDamageReportKt;
import bindingadapters.BindingAdapters;
import messages.AlertMessage;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.reportdamage.ReportDamageViewModel;
import no.talrebex.jalritia.ui.trip.TripStateSummaryViewModel;

/**
 * Binding of fragment_trip_state_summary: the title with the vehicle's icon, the duration, route and
 * vehicle, the info rows and the order rows, the payment line and its retry, the rating stars, the way
 * into the damage report and the close action.
 */
public final class FragmentTripSummaryBinding extends ScreenBinding {
    public final TextView titleTextView;
    public final LinearLayout infoContainer;
    public final LinearLayout rowContainer;
    public final TextView durationText;
    public final TextView routeStartText;
    public final TextView routeEndText;
    public final TextView vehicleText;
    public final TextView paymentText;
    public final Button paymentRetryButton;
    /**
     * Five buttons, where index i is star i + 1 and is paired with the state at the same index in
     * executeBindings.
     */
    public final ImageButton[] stars;
    public final TextView ratingInfoText;
    public final Button reportDamageButton;
    public final Button closeButton;
    private TripStateSummaryViewModel viewModel;
    private ReportDamageViewModel reportDamageViewModel;

    private FragmentTripSummaryBinding(final View root) {
        // Nine slots, matching the registrations 0 to 8 in executeBindings.
        super(root, 9);
        titleTextView = root.findViewById(R.id.tripSummaryTitle);
        infoContainer = root.findViewById(R.id.tripSummaryInfo);
        rowContainer = root.findViewById(R.id.tripSummaryRows);
        durationText = root.findViewById(R.id.tripSummaryDuration);
        routeStartText = root.findViewById(R.id.tripSummaryRouteStart);
        routeEndText = root.findViewById(R.id.tripSummaryRouteEnd);
        vehicleText = root.findViewById(R.id.tripSummaryVehicle);
        paymentText = root.findViewById(R.id.tripSummaryPayment);
        paymentRetryButton = root.findViewById(R.id.tripSummaryPaymentRetry);
        // The order of this array sets the rating value each button sends.
        stars = new ImageButton[] {root.findViewById(R.id.tripSummaryStar1), root.findViewById(R.id.tripSummaryStar2),
                root.findViewById(R.id.tripSummaryStar3), root.findViewById(R.id.tripSummaryStar4), root.findViewById(R.id.tripSummaryStar5)};
        ratingInfoText = root.findViewById(R.id.tripSummaryRatingInfo);
        reportDamageButton = root.findViewById(R.id.tripSummaryReportDamage);
        closeButton = root.findViewById(R.id.tripSummaryClose);
    }

    public static FragmentTripSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentTripSummaryBinding(inflater.inflate(R.layout.fragment_trip_state_summary, parent, attachToParent));
    }

    public TripStateSummaryViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(TripStateSummaryViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    public ReportDamageViewModel getReportDamageViewModel() {
        return reportDamageViewModel;
    }

    public void setReportDamageViewModel(ReportDamageViewModel reportDamageViewModel) {
        // No rebind is requested here, so the damage button's visibility updates only on the next
        // pass.
        this.reportDamageViewModel = reportDamageViewModel;
    }

    /**
     * The system's title, the trip's duration, route and vehicle, the payment's state, the stars as rated; the stars rate,
     * the retry opens the profile's payments, the actions report damage and close.
     */
    @Override
    protected void executeBindings() {
        // A local copy, so the click handlers created in this pass keep using this model even
        // after a new one is set.
        final TripStateSummaryViewModel model = viewModel;
        if (model == null) {
            return;
        }
        // The title is read below but never registered, so a change to the title alone does not
        // bring a rebind.
        register(0, model.getDurationText());
        register(1, model.getHasDuration());
        register(2, model.getStationLabels());
        register(3, model.getVehicleDescription());
        register(4, model.getHasVehicleDescription());
        register(5, model.getDialogMessage());
        register(6, model.getDialogVisible());
        register(7, model.getUiState());
        register(8, model.getPaymentRetryVisible());
        Context context = getRoot().getContext();
        titleTextView.setText(model.getTitle().getValue());
        // The duration value is formatted into the string resource, while its visibility comes
        // separately from hasDuration.
        durationText.setText(context.getString(R.string.trip_summary_duration, model.getDurationText().getValue()));
        // Boolean.TRUE.equals treats a null value as false, which hides the view.
        BindingAdapters.setVisible(durationText, Boolean.TRUE.equals(model.getHasDuration().getValue()));
        RouteViewState route = model.getStationLabels().getValue();
        // A null route leaves both route texts empty.
        routeStartText.setText(route == null ? "" : route.getStartPositionText());
        routeEndText.setText(route == null ? "" : route.getEndPositionText());
        vehicleText.setText(context.getString(R.string.trip_summary_vehicle, model.getVehicleDescription().getValue()));
        BindingAdapters.setVisible(vehicleText, Boolean.TRUE.equals(model.getHasVehicleDescription().getValue()));
        AlertMessage payment = model.getDialogMessage().getValue();
        // The message is resolved against the root's context; a null message gives an empty text.
        paymentText.setText(payment == null ? "" : payment.resolve(context));
        BindingAdapters.setVisible(paymentText, Boolean.TRUE.equals(model.getDialogVisible().getValue()));
        BindingAdapters.setVisible(paymentRetryButton, Boolean.TRUE.equals(model.getPaymentRetryVisible().getValue()));
        // The retry posts the string "Payments" into the retry event, and its observer acts on it.
        paymentRetryButton.setOnClickListener(v -> model.getRetryEvent().setValue("Payments"));
        TripRatingViewState rating = model.getUiState().getValue();
        // A null rating state leaves the stars and the info text as they were after the last pass.
        if (rating != null) {
            StarState[] states = {rating.getFirstStarState(), rating.getSecondStarState(), rating.getThirdStarState(),
                    rating.getFourthStarState(), rating.getFifthStarState()};
            // count is final on each iteration, so every listener keeps its own number. Pressing
            // the third button, with i = 2, calls showStars(3).
            for (int i = 0; i < stars.length; i++) {
                final int count = i + 1;
                stars[i].setImageResource(states[i].getIconRes());
                stars[i].setEnabled(rating.getRatingEnabled());
                stars[i].setOnClickListener(v -> model.showStars(count));
            }
            ratingInfoText.setText(rating.getInfoText());
            BindingAdapters.setVisible(ratingInfoText, rating.getInfoTextVisible());
        }
        // The button is visible only when a report view model is set, a trip exists and that trip
        // has a vehicle.
        BindingAdapters.setVisible(reportDamageButton, reportDamageViewModel != null && model.getTrip() != null && model.getTrip().getVehicle() != null);
        // reportDamageViewModel and the trip are read at click time, not when the listener is set.
        reportDamageButton.setOnClickListener(v -> TripSummaryDamageReportKt.reportDamageOf(reportDamageViewModel, model.getTrip()));
        // Close posts true into the close event for its observer.
        closeButton.setOnClickListener(v -> model.getCloseEvent().setValue(true));
    }
}
