/*
 * Binds the products screen to a ProductsViewModel. It observes the view model's system status
 * LiveData, shows or hides the container, and sets the warning text from its
 * RegistrationFeeWarningViewState. setViewModel(), invalidateAll() and a LiveData change each set
 * one dirty bit and request a rebind. executeBindings() then takes a snapshot of the bits, clears
 * them, reads the current value and applies it to both views. The LiveData is registered under
 * observable slot 0, so its changes come back through onFieldChange().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import bindingadapters.BindingAdapters;
import app.purchase.RegistrationFeeWarningViewState;
import no.talrebex.jalritia.ui.purchase.ProductsViewModel;

public final class ProductsBindingImpl extends ProductsBinding {
   public static final SparseIntArray sViewsWithIds;
   /**
    * The constructor leaves this at 0, so nothing is pending until invalidateAll() sets the rebind bit 0x4 or
    * onFieldChange() sets 0x1.
    */
   public long mDirtyFlags;

   static {
      sViewsWithIds = new SparseIntArray();
      ProductsBindingImpl.sViewsWithIds.put(2131428140, 3);
      ProductsBindingImpl.sViewsWithIds.put(2131428139, 4);
      ProductsBindingImpl.sViewsWithIds.put(2131428228, 5);
      ProductsBindingImpl.sViewsWithIds.put(2131427506, 6);
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      final ProductsViewModel mViewModel = this.mViewModel;
      // 0x7 covers 0x1 set by onFieldChange() and 0x4 set by invalidateAll(), so both a value change and a rebind
      // recompute the text and visibility.
      long changed = dirtyFlags & 0x7L;
      boolean visible = false;
      String text = null;
      if (changed != 0L) {
         androidx.lifecycle.LiveData systemStatus;
         if (mViewModel != null) {
            systemStatus = mViewModel.getSystemStatus();
         } else {
            systemStatus = null;
         }
         // Registering under slot 0 makes later changes of this LiveData call onFieldChange(0,
         // ...). A null argument drops the registration, so swapping view models switches which
         // LiveData is observed.
         this.updateLiveDataRegistration(0, systemStatus);
         RegistrationFeeWarningViewState registrationFeeWarningViewState;
         if (systemStatus != null) {
            registrationFeeWarningViewState = (RegistrationFeeWarningViewState) systemStatus.getValue();
         } else {
            registrationFeeWarningViewState = null;
         }
         // With no view model, no LiveData or no value yet, the defaults stand: the container is
         // hidden and the text is set to null.
         if (registrationFeeWarningViewState != null) {
            text = registrationFeeWarningViewState.getWarningText();
            visible = registrationFeeWarningViewState.isVisible();
         }
      }
      if (changed != 0L) {
         BindingAdapters.setVisible(this.mContainer, visible);
         TextViewBindingAdapter.setText(this.mEmptyText, text);
      }
   }

   public final void setViewModel(ProductsViewModel viewModel) {
      this.mViewModel = viewModel;
      synchronized (this) {
         // 0x2 is inside executeBindings()'s 0x7 mask, so the next pass re-reads getSystemStatus()
         // from the new view model. For example, setViewModel(null) leads to a hidden container
         // and null text.
         this.mDirtyFlags |= 0x2L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      setViewModel((ProductsViewModel) variable);
      return true;
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 4L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // Only slot 0, the system status LiveData, is observed. For it, only fieldId 0 sets bit 0x1,
      // and any other id reports no change.
      if (localFieldId != 0) {
         return false;
      }
      androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
      if (fieldId == 0) {
         synchronized (this) {
            this.mDirtyFlags |= 0x1L;
            changed = true;
         }
      }
      return changed;
   }

   public ProductsBindingImpl(Object o, View view, Button button, LinearLayout linearLayout, Toolbar toolbar, RecyclerView recyclerView,
         TextView textView) {
      super(o, view, button, linearLayout, toolbar, recyclerView, textView);
   }

   /**
    * Binds an inflated fragment_products: slot 0 is the root, 1 and 2 the tagged warning views,
    * 3 to 6 the views with ids.
    */
   public ProductsBindingImpl(View view) {
      this(view, mapBindings(null, view, 7, null, sViewsWithIds));
   }

   private ProductsBindingImpl(View view, Object[] views) {
      // Slots 1 and 2 hold the container and the warning text, slot 3 the toolbar, slot 5 the list
      // and slot 6 the buy button.
      this(null, view, (Button) views[6], (LinearLayout) views[1], (Toolbar) views[3], (RecyclerView) views[5], (TextView) views[2]);
      ((LinearLayout) views[0]).setTag(null);
      this.mContainer.setTag(null);
      this.mEmptyText.setTag(null);
      // setRootTag() ties the root view to this binding. invalidateAll() then sets 0x4, so the
      // first pass fills both views.
      setRootTag(view);
      invalidateAll();
   }
}
