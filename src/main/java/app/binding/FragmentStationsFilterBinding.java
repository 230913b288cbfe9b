/*
 * A plain holder for three views looked up under a given root; it is not a data binding and
 * observes nothing. bind runs findViewById once for each view. An id missing from that tree leaves
 * its field null rather than failing.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import no.talrebex.jalritia.R;

/**
 * View binding of fragment_stations_filter: the toolbar with the filter menu, the tabs and the pager of
 * station lists.
 */
public final class FragmentStationsFilterBinding {
    public final View root;
    public final Toolbar toolbar;
    public final TabLayout tabLayout;
    public final ViewPager2 pager;

    private FragmentStationsFilterBinding(View root, Toolbar toolbar, TabLayout tabLayout, ViewPager2 pager) {
        this.root = root;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    public static FragmentStationsFilterBinding bind(View root) {
        // findViewById searches the root and everything below it, so the root itself may carry one
        // of these ids.
        return new FragmentStationsFilterBinding(root, root.findViewById(R.id.stationsFilterToolbar),
                root.findViewById(R.id.stationsFilterTabs), root.findViewById(R.id.stationsFilterPager));
    }
}
