/*
 * Implements ViewBinding over views that are handed in already found; it looks nothing up and
 * observes nothing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** View binding of payments_tabs, built by PaymentsTabsFragment: tabs, toolbar and pager. */
public final class PaymentsTabsBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot.
     */
    private final LinearLayout root;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager2 viewPager;

    public PaymentsTabsBinding(LinearLayout root, TabLayout tabLayout, Toolbar toolbar, ViewPager2 viewPager) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    /**
     * The override narrows the return type to LinearLayout, so callers get the root's concrete
     * type without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
