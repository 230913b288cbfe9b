/*
 * Abstract holder for the profile screen's views: a toolbar, delete and logout buttons, an
 * included header binding, text views, images with their frames, dividers and footer views, plus a
 * ProfileViewModel field. Every view field is final and is set once by the constructor called from
 * a subclass; only mViewModel can change afterwards. The 5 passed to ViewDataBinding reserves five
 * observable slots for that subclass's bindings.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;

import app.tags.HeaderBinding;
import no.talrebex.jalritia.ui.profile.ProfileViewModel;

public abstract class ProfileBinding extends ViewDataBinding {
   public static final int sDefaultIndex;
   public final TextView mAddressText;
   public final FrameLayout mAvatarFrame;
   public final ImageView mAvatarImage;
   public final FrameLayout mBannerFrame;
   public final ImageView mBannerImage;
   public final LinearLayout mContentLayout;
   public final Button mDeleteButton;
   public final View mDivider;
   public final TextView mEmailText;
   public final TextView mFootnoteText;
   public final View mFooterDivider;
   public final LinearLayout mFooterLayout;
   public final TextView mFooterText;
   public final FragmentContainerView mFragmentContainer;
   /**
    * A nested binding for an included layout rather than a plain view, so its own views are
    * reached through it.
    */
   public final HeaderBinding mHeader;
   public final TextView mInfoText;
   public final Button mLogoutButton;
   public final TextView mNameText;
   public final TextView mPhoneText;
   public final TextView mSubtitleText;
   public final TextView mTitleText;
   public final Toolbar mToolbar;
   /**
    * Not final and not set by the constructor, so it stays null until something assigns it.
    */
   public ProfileViewModel mViewModel;

   static {
      sDefaultIndex = 0;
   }

   /**
    * Each argument after the root view is stored unchanged in the field of the same role. The
    * parameter order differs from the field order, so a caller must pass views in this parameter
    * order.
    */
   public ProfileBinding(final Object o, final View view, final Toolbar toolbar, final Button deleteButton, final Button logoutButton, final HeaderBinding header, final TextView addressText, final TextView emailText, final TextView infoText, final TextView nameText, final LinearLayout contentLayout, final FragmentContainerView fragmentContainer, final View divider, final FrameLayout avatarFrame, final ImageView avatarImage, final FrameLayout bannerFrame, final ImageView bannerImage, final TextView phoneText, final TextView titleText, final TextView subtitleText, final TextView footnoteText, final LinearLayout footerLayout, final View footerDivider, final TextView footerText) {
      super(o, view, 5);
      this.mToolbar = toolbar;
      this.mDeleteButton = deleteButton;
      this.mLogoutButton = logoutButton;
      this.mHeader = header;
      this.mAddressText = addressText;
      this.mEmailText = emailText;
      this.mInfoText = infoText;
      this.mNameText = nameText;
      this.mContentLayout = contentLayout;
      this.mFragmentContainer = fragmentContainer;
      this.mDivider = divider;
      this.mAvatarFrame = avatarFrame;
      this.mAvatarImage = avatarImage;
      this.mBannerFrame = bannerFrame;
      this.mBannerImage = bannerImage;
      this.mPhoneText = phoneText;
      this.mTitleText = titleText;
      this.mSubtitleText = subtitleText;
      this.mFootnoteText = footnoteText;
      this.mFooterLayout = footerLayout;
      this.mFooterDivider = footerDivider;
      this.mFooterText = footerText;
   }
}
