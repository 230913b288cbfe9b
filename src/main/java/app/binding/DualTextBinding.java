/*
 * Binds two strings, a title and a subtitle, to two TextViews, setting each view's text and hiding
 * it when its string is empty. setTitle(), setSubtitle() or setVariable() store a value, set that
 * value's dirty bit and request a rebind. executeBindings() later takes a snapshot of the bits
 * under the lock, clears them and updates only the views whose bits are set. invalidateAll() sets
 * the rebind bit 0x4, which is in both views' masks.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.widget.TextView;

import bindingadapters.BindingAdapters;
import no.talrebex.jalritia.BR;

public final class DualTextBinding extends ViewDataBinding {
   public String mSubtitle;
   public String mTitle;
   public final TextView mTitleView;
   public final TextView mSubtitleView;
   public long mDirtyFlags;

   public DualTextBinding(View[] views) {
      // mapBindings() collects the two tagged TextViews from the root views into a two-slot array,
      // which the private constructor unpacks.
      this(views, ViewDataBinding.mapBindings(null, views, 2, null, null));
   }

   private DualTextBinding(View[] views, Object[] bindings) {
      super(null, views[0], 0);
      mTitleView = (TextView) bindings[1];
      mSubtitleView = (TextView) bindings[0];
      // The -1 does not last: invalidateAll() at the end of the constructor overwrites it and
      // leaves only 0x4 pending.
      this.mDirtyFlags = -1L;
      mTitleView.setTag(null);
      mSubtitleView.setTag(null);
      for (View view : views) {
         // Each root view gets this binding as a tag under one fixed key.
         view.setTag(2131427606, this);
      }
      invalidateAll();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      String title = this.mTitle;
      String subtitle = this.mSubtitle;
      // 5 is 0x1 (title set) or 0x4 (rebind from invalidateAll()), and 6 is 0x2 (subtitle set) or 0x4. A
      // rebind therefore refreshes both views.
      long titleChanged = 5L & dirtyFlags;
      boolean subtitleVisible = false;
      // Visibility is the negation of isEmpty(), with null counted as not empty. An empty title
      // hides the view, while null or any other text shows it.
      boolean titleVisible = titleChanged != 0L ? !(title != null ? title.isEmpty() : false) : false;
      long subtitleChanged = dirtyFlags & 6L;
      if (subtitleChanged != 0L) {
         if (subtitle != null) {
            subtitleVisible = subtitle.isEmpty();
         }
         // The flip turns the isEmpty() result into visibility. A null subtitle leaves false in
         // place, which becomes true, so the view stays shown.
         subtitleVisible ^= true;
      }
      if (titleChanged != 0L) {
         TextViewBindingAdapter.setText(mTitleView, title);
         BindingAdapters.setVisible(mTitleView, titleVisible);
      }
      if (subtitleChanged != 0L) {
         TextViewBindingAdapter.setText(mSubtitleView, subtitle);
         BindingAdapters.setVisible(mSubtitleView, subtitleVisible);
      }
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
      return false;
   }

   /**
    * Only the title bit is set, so the next executeBindings() leaves the subtitle view untouched.
    */
   public final void setTitle(String title) {
      mTitle = title;
      synchronized (this) {
         mDirtyFlags |= 1;
      }
      notifyPropertyChanged(BR.title);
      this.requestRebind();
   }

   public final void setSubtitle(String subtitle) {
      mSubtitle = subtitle;
      synchronized (this) {
         mDirtyFlags |= 2;
      }
      notifyPropertyChanged(BR.subtitle);
      this.requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      if (BR.title == variableId) {
         setTitle((String) variable);
      } else if (BR.subtitle == variableId) {
         setSubtitle((String) variable);
      } else {
         return false;
      }
      return true;
   }
}
