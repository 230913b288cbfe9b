package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.fragment.app.FragmentContainerView;

/**
 * Has no bound variables and no observed fields: executeBindings() only clears the flags, and onFieldChange() ignores every
 * change.
 */
public final class FragmentContainerBinding extends ViewDataBinding {
   public long mDirtyFlags;
   public final FragmentContainerView mFragmentContainer;

   public FragmentContainerBinding(final Object o, final View view, final FragmentContainerView mFragmentContainer) {
      super(o, view, 0);
      this.mFragmentContainer = mFragmentContainer;
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Bit 0x1 only makes hasPendingBindings() report pending work until the next executeBindings() clears it.
         this.mDirtyFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(final int localFieldId, final Object o, final int fieldId) {
      return false;
   }

   /**
    * Builds the binding for a view inflated from location_permission_consent_activity; DataBinderMapperImpl calls it.
    */
   public static FragmentContainerBinding create(View view) {
      // A single slot, so index 0 is the only entry read. It is the fragment container, and
      // it also becomes the binding's only field.
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewDataBinding.mapBindings(null, view, 1, null, null)[0];
      FragmentContainerBinding binding = new FragmentContainerBinding(null, view, fragmentContainer);
      binding.mDirtyFlags = -1L;
      binding.mFragmentContainer.setTag(null);
      // Marks the root view with its binding.
      view.setTag(2131427606, binding);
      binding.invalidateAll();
      return binding;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // No variable is set by id: callers write the binding's fields or call its setters.
      return false;
   }
}
