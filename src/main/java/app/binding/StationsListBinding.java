/*
 * Holds the station list screen's recycler, empty-state container, message text and progress bar,
 * together with its view model, for a concrete subclass that binds them. inflate lets data binding
 * build that subclass from fragment_stations_list.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;
import no.talrebex.jalritia.R;
import no.talrebex.jalritia.ui.station.list.StationsListViewModel;

public abstract class StationsListBinding extends ViewDataBinding {

	/**
	 * The concrete binding reads this at each pass; with no model it passes false to every
	 * visibility.
	 */
	public StationsListViewModel viewModel;
	public final RecyclerView stationsRecycler;
	public final LinearLayout containerLayout;
	public final TextView titleText;
	public final ProgressBar loadingBar;

	public StationsListBinding(Object object, View view, RecyclerView stationsRecycler,
	                              LinearLayout containerLayout, TextView stationsListText, ProgressBar progressBar) {
		// One observable slot, which the concrete binding uses for the view model's emptyState
		// LiveData.
		super(object, view, 1);
		this.stationsRecycler = stationsRecycler;
		this.containerLayout = containerLayout;
		// stationsListText fills titleText, and progressBar fills loadingBar.
		this.titleText = stationsListText;
		this.loadingBar = progressBar;
	}

	public static final int sDefault = 0;

	/**
	 * Inflates fragment_stations_list and binds it.
	 */
	public static StationsListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_stations_list, root, attachToRoot, null);
	}
}
