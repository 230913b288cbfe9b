/*
 * Declares the products screen's views for data binding: a buy button, a container layout, a
 * toolbar, a product list and a text view, all fixed at construction. Callers get an instance from
 * inflate() and pass the view model through setViewModel(), which a subclass implements.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import no.talrebex.jalritia.R;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import no.talrebex.jalritia.ui.purchase.ProductsViewModel;

/**
 * Holds the products screen views, and a subclass supplies the binding logic. The 1 passed up
 * lines up with ProductsBindingImpl, whose onFieldChange() only accepts localFieldId 0.
 */
public abstract class ProductsBinding extends ViewDataBinding {
   public static final int sDefaultIndex;
   public ProductsViewModel mViewModel;
   public final Button mBuyButton;
   public final LinearLayout mContainer;
   public final Toolbar mToolbar;
   public final RecyclerView mProductsList;
   public final TextView mEmptyText;

   static {
      sDefaultIndex = 0;
   }

   public ProductsBinding(Object object, View root, Button button, LinearLayout linearLayout, Toolbar toolbar, RecyclerView recyclerView, TextView textView) {
      super(object, root, 1);
      this.mBuyButton = button;
      this.mContainer = linearLayout;
      this.mToolbar = toolbar;
      this.mProductsList = recyclerView;
      this.mEmptyText = textView;
   }

   /**
    * Inflates fragment_products and binds it.
    */
   public static ProductsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      // inflateInternal() inflates fragment_products into root, attaching it only when
      // attachToRoot is true, and passes no binding component.
      return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_products, root, attachToRoot, null);
   }

   /**
    * ProductsBindingImpl implements this by storing the view model, setting dirty bit 0x2 and
    * requesting a rebind.
    */
   public abstract void setViewModel(ProductsViewModel viewModel);
}
