package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.reportdamage.ReportDamageViewModel;
import no.talrebex.jalritia.ui.trip.TripStateSummaryViewModel;

/** Binding of fragment_trip_state_summary: the title with the vehicle's icon, the info rows and the order rows. */
public final class FragmentTripSummaryBinding extends ScreenBinding {
    public final TextView titleTextView;
    public final LinearLayout infoContainer;
    public final LinearLayout rowContainer;
    private TripStateSummaryViewModel viewModel;
    private ReportDamageViewModel reportDamageViewModel;

    private FragmentTripSummaryBinding(final View root) {
        super(root);
        titleTextView = root.findViewById(R.id.tripSummaryTitle);
        infoContainer = root.findViewById(R.id.tripSummaryInfo);
        rowContainer = root.findViewById(R.id.tripSummaryRows);
    }

    public static FragmentTripSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentTripSummaryBinding(inflater.inflate(R.layout.fragment_trip_state_summary, parent, attachToParent));
    }

    public TripStateSummaryViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(TripStateSummaryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public ReportDamageViewModel getReportDamageViewModel() {
        return reportDamageViewModel;
    }

    public void setReportDamageViewModel(ReportDamageViewModel reportDamageViewModel) {
        this.reportDamageViewModel = reportDamageViewModel;
    }
}
