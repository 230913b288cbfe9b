package app.binding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Has no bound variables and no observed fields: d() only clears the flags, and m() ignores every
 * change.
 */
public final class FragmentContainerBinding extends V1.k_2 {
   public long mDirtyFlags;
   public final FragmentContainerView mFragmentContainer;

   public FragmentContainerBinding(final Object o, final View view, final FragmentContainerView mFragmentContainer) {
      super(view, 0, o);
      this.mFragmentContainer = mFragmentContainer;
   }

   @Override
   public final void d() {
      synchronized (this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean h() {
      synchronized (this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public final void j() {
      synchronized (this) {
         // Bit 0x1 only makes h() report pending work until the next d() clears it.
         this.mDirtyFlags = 1L;
      }
      this.o();
   }

   @Override
   public final boolean m(final int localFieldId, final int fieldId, final Object o) {
      return false;
   }
}
