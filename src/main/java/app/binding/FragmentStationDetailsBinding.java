/*
 * Holds the station sheet's views for data binding, plus a public viewModel field that the
 * concrete binding reads each time it binds. The constructor takes views that are already looked
 * up and passes localFieldCount to ViewDataBinding, which sizes its table of observed values.
 * inflate builds the binding through ViewDataBinding.inflateInternal for the station_details
 * layout. The caller receives this abstract type, and the concrete subclass does the writing into
 * views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.station.detail.StationDetailsViewModel;

/**
 * Holds the station sheet's views (station_details). viewModel stays null until assigned.
 */
public abstract class FragmentStationDetailsBinding extends ViewDataBinding {

	/**
	 * Assigning this field does not request a rebind by itself. Both executeBindings and the
	 * footer click handler read it at the moment they run.
	 */
	public StationDetailsViewModel viewModel;
	public final ImageView mapHandle;
	public final TextView explanation;
	public final TextView stationName;
	public final TextView distance;
	public final TextView subtitle;
	public final LinearLayout availabilityContainer;
	public final LinearLayout matrixContainerA;
	public final LinearLayout matrixContainerB;
	public final RecyclerView recyclerView;
	public final Button footerAction;

	/**
	 * localFieldCount is the number of LiveData slots the base class keeps; the concrete binding
	 * passes 3.
	 */
	public FragmentStationDetailsBinding(Object object, View view, int localFieldCount, ImageView mapHandle,
	                                     TextView explanation, TextView stationName, TextView distance, TextView subtitle,
	                                     LinearLayout availabilityContainer, LinearLayout matrixContainerA,
	                                     LinearLayout matrixContainerB, RecyclerView recyclerView, Button footerAction) {
		super(object, view, localFieldCount);
		this.mapHandle = mapHandle;
		this.explanation = explanation;
		this.stationName = stationName;
		this.distance = distance;
		this.subtitle = subtitle;
		this.availabilityContainer = availabilityContainer;
		this.matrixContainerA = matrixContainerA;
		this.matrixContainerB = matrixContainerB;
		this.recyclerView = recyclerView;
		this.footerAction = footerAction;
	}

	/**
	 * Inflates station_details and binds it.
	 */
	public static FragmentStationDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// The null argument means no DataBindingComponent is supplied, and the result is cast to
		// this type by inference.
		return ViewDataBinding.inflateInternal(inflater, R.layout.station_details, root, attachToRoot, null);
	}
}
