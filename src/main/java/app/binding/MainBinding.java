/*
 * Abstract holder for the main screen's drawer layout, title text, drawer container and included
 * navigation layouts, plus a view model field that a subclass can read when binding. The 1 passed
 * to ViewDataBinding reserves one observable slot for that subclass. sDefaultIndex is fixed at 0,
 * and nothing here reads it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import app.navigation.IncludedLayouts;
import no.talrebex.jalritia.ui.main.MainViewModel;

public abstract class MainBinding extends ViewDataBinding {
   public static final int sDefaultIndex;
   public MainViewModel mViewModel;
   public final app.navigation.IncludedLayouts mNavigationView;
   public final DrawerLayout mDrawerLayout;
   public final TextView mTitleText;
   public final FragmentContainerView mToolbarDrawerContainer;

   static {
      sDefaultIndex = 0;
   }

   public MainBinding(final Object o, final View view, final app.navigation.IncludedLayouts mNavigationView, final DrawerLayout mDrawerLayout, final TextView mTitleText, final FragmentContainerView mToolbarDrawerContainer) {
      super(o, view, 1);
      this.mNavigationView = mNavigationView;
      this.mDrawerLayout = mDrawerLayout;
      this.mTitleText = mTitleText;
      this.mToolbarDrawerContainer = mToolbarDrawerContainer;
   }
}
