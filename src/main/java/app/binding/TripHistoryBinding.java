/*
 * Base binding for the trip history screen. It keeps the list, the pull-to-refresh layout, three
 * texts, a filter row and icon, and the toolbar as final fields, plus a mutable view model slot
 * that TripHistoryBindingImpl reads on each pass. inflate() goes through
 * ViewDataBinding.inflateInternal(), which returns the binding for the inflated layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import no.talrebex.jalritia.ui.triphistory.TripHistoryViewModel;

import androidx.databinding.ViewDataBinding;
import no.talrebex.jalritia.R;

public abstract class TripHistoryBinding extends ViewDataBinding {
    public final ImageView filterIcon;
    public final LinearLayout filterLayout;
    public final TextView dateText;
    public final RecyclerView tripList;
    public final TextView emptyText;
    public final TextView headerText;
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;
    /**
     * Assigning it requests nothing. Views pick up a new view model only on a later pass, such as
     * after invalidateAll().
     */
    public TripHistoryViewModel viewModel;
    public static final int defaultFlag = 0;

    /**
     * Arguments are positional and include three TextViews (emptyText, dateText, headerText).
     * TripHistoryBindingImpl forwards them unchanged, so the caller's order decides which view
     * receives which text. The 1 matches the single index, 0, handled in onFieldChange().
     */
    public TripHistoryBinding(final Object _bindingComponent, final View _root, final RecyclerView tripList,
                              final SwipeRefreshLayout swipeRefresh, final TextView emptyText,
                              final TextView dateText, final LinearLayout filterLayout, final ImageView filterIcon,
                              final TextView headerText, final Toolbar toolbar) {
        super(_bindingComponent, _root, 1);
        this.tripList = tripList;
        this.swipeRefresh = swipeRefresh;
        this.emptyText = emptyText;
        this.dateText = dateText;
        this.filterLayout = filterLayout;
        this.filterIcon = filterIcon;
        this.headerText = headerText;
        this.toolbar = toolbar;
    }

    /**
     * Inflates fragment_trip_history and binds it.
     */
    public static TripHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_trip_history, root, attachToRoot, null);
    }
}
