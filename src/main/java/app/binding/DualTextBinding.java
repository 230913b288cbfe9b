package app.binding;

import android.view.View;
import android.widget.TextView;

import bindingadapters.BindingAdapters;

public final class DualTextBinding extends V1.k_2 {
   public String mSubtitle;
   public String mTitle;
   public final TextView mTitleView;
   public final TextView mSubtitleView;
   public long mDirtyFlags;

   /**
    * views must be non-empty: views[0] becomes the root, and an empty array throws at that index.
    * The title comes from slot 1 and the subtitle from slot 0.
    */
   public DualTextBinding(View[] views) {
      Object[] bindings = new Object[2];
      for (int i = 0; i < views.length; i++) {
         V1.k_2.k(views[i], bindings, null, null, true);
      }
      View root = views[0];
      TextView titleView = (TextView) bindings[1];
      TextView subtitleView = (TextView) bindings[0];
      super(root, 0, null);
      mTitleView = titleView;
      mSubtitleView = subtitleView;
      this.mDirtyFlags = -1L;
      mTitleView.setTag(null);
      mSubtitleView.setTag(null);
      for (View view : views) {
         view.setTag(2131427606, this);
      }
      j();
   }

   @Override
   public final void d() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      String title = this.mTitle;
      String subtitle = this.mSubtitle;
      // 5 is 0x1 (title set) or 0x4 (rebind from j()), and 6 is 0x2 (subtitle set) or 0x4. A
      // rebind therefore refreshes both views.
      long titleChanged = 5L & dirtyFlags;
      boolean subtitleVisible = false;
      // A view is hidden only for an empty string, and null counts as visible. For example, ""
      // hides the view, while null or "A" shows it. The subtitle applies the same rule by flipping
      // isEmpty().
      boolean titleVisible = titleChanged != 0L ? !(title != null ? title.isEmpty() : false) : false;
      long subtitleChanged = dirtyFlags & 6L;
      if (subtitleChanged != 0L) {
         if (subtitle != null) {
            subtitleVisible = subtitle.isEmpty();
         }
         subtitleVisible ^= true;
      }
      if (titleChanged != 0L) {
         I5.B2_2.b(mTitleView, title);
         BindingAdapters.setVisible(mTitleView, titleVisible);
      }
      if (subtitleChanged != 0L) {
         I5.B2_2.b(mSubtitleView, subtitle);
         BindingAdapters.setVisible(mSubtitleView, subtitleVisible);
      }
   }

   @Override
   public final boolean h() {
      synchronized (this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void j() {
      synchronized (this) {
         this.mDirtyFlags = 4L;
      }
      this.o();
   }

   @Override
   public final boolean m(int localFieldId, int fieldId, Object object) {
      return false;
   }

   /**
    * Only the title bit is set, so the next d() leaves the subtitle view untouched.
    */
   public final void setTitle(String title) {
      mTitle = title;
      synchronized (this) {
         mDirtyFlags |= 1;
      }
      b(28);
      this.o();
   }

   public final void setSubtitle(String subtitle) {
      mSubtitle = subtitle;
      synchronized (this) {
         mDirtyFlags |= 2;
      }
      b(29);
      this.o();
   }
}
