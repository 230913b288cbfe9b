/*
 * Turns an inflated layout root into its data-binding object. A static block registers each layout
 * resource ID under a small integer key, and getDataBinder switches on that key to pick a case.
 * Each case first checks the root view's tag against a fixed "layout/<name>_0" string and throws
 * IllegalArgumentException when it differs. Some cases build the binding here: they call
 * ViewDataBinding.mapBindings, cast the returned slots, clear the tags, attach the binding to the
 * root and call invalidateAll. Others only pass the root view to a binding constructor. A second
 * overload takes several root views and has a case for one layout only.
 */
package no.talrebex.jalritia;

import shared.TripleBinding;
import viewbinding.ViewBindings;
import text.StringFormatter;
import no.talrebex.jalritia.ActivityMainBinding;
import no.talrebex.jalritia.ActivityWebviewBinding;
import app.binding.AboutBindingImpl;
import app.binding.BeforeYouRedeemBinding2;
import app.binding.BikeMarkerBinding;
import app.binding.BottomSheetVehicleBindingImpl;
import no.talrebex.jalritia.DialogObosDaypassShareBinding;
import app.binding.FragmentActiveReservationBannerBinding;
import app.binding.FragmentActiveTripBannerBinding;
import app.binding.FragmentBeforeYouPayBinding;
import app.binding.FragmentInvoicesBinding;
import app.binding.FragmentMapBinding;
import app.binding.FragmentObosBinding;
import app.binding.FragmentOnboardingProfileDataBinding;
import app.binding.FragmentOnboardingProfileDataBirthYearBinding;
import app.binding.FragmentOnboardingProfileDataEmailBinding;
import app.binding.FragmentOnboardingProfileDataGenderBinding;
import app.binding.FragmentOnboardingProfileDataNameBinding;
import app.binding.FragmentOnboardingProfileDataPostalCodeBinding;
import app.binding.FragmentOrdersInfoBinding;
import no.talrebex.jalritia.FragmentPaymentMethodBinding;
import app.binding.FragmentPhoneAuthBinding;
import app.binding.FragmentProfileBinding;
import app.binding.FragmentProfileEditBinding;
import app.binding.FragmentProfileNotificationsBinding;
import app.binding.FragmentRecentAccountDeactivationBinding;
import app.binding.FragmentReportDamageBinding;
import app.binding.FragmentSubscriptionCardBinding;
import app.binding.FragmentStationDetailsBindingImpl;
import app.binding.FragmentTripStateIllustrationBinding;
import no.talrebex.jalritia.FragmentTripStatePhysicalDockActionBinding;
import no.talrebex.jalritia.FragmentTripStartingBinding;
import app.binding.FragmentTripStateSummaryBinding;
import app.binding.FragmentVoucherCodeInputBinding;
import no.talrebex.jalritia.FragmentVoucherCodeValidBinding;
import app.binding.FragmentWalletTopupBinding;
import no.talrebex.jalritia.FragmentWalletTransactionsBinding;
import app.binding.MarkerIconBinding;
import app.binding.MilanAtmCardBindingImpl;
import no.talrebex.jalritia.PaymentMethodBottomSheetBinding;
import app.binding.SmsOtpAuthFragmentBinding;
import app.binding.StationsListFragmentBinding;
import app.binding.TermsUpdatedBinding;
import app.binding.TripHistoryBindingImpl;
import app.binding.TripVirtualDockActionBindingImpl;
import app.binding.VehicleDetailsBinding;
import app.binding.VehicleItemBinding;
import app.binding.ViewVehicleCategoryPricingDetailsBinding;
import app.binding.WalletTopUpSuccessFragmentBindingImpl;
import app.binding.WelcomeOnboardingBinding;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.navigation.NavigationView;
import no.talrebex.jalritia.ui.profile.payments.CardBannerView;
import no.talrebex.jalritia.ui.profile.payments.WalletBannerView;
import no.talrebex.jalritia.ui.views.LoadingImageButton;

/**
 * Not built (listed in build/excluded-sources.txt): the cases of DataBinderMapperImpl whose binding
 * classes, or the view models and views those bindings use, are not built yet. The lines stand here
 * unchanged; a case and its lookup entry move back into DataBinderMapperImpl when its screen brings
 * its binding into the build.
 */
final class DataBinderMapperPendingCases {
  static {
    // Each put keys a generated R.layout ID to the small integer the switch cases are named after.
    // The values are not contiguous (7 is followed by 10, 22 by 25, 47 by 51), so a new entry must
    // take a value no other layout here uses. Otherwise two layouts would share one key and reach
    // the same case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_obos_daypass_share, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_active_reservation_banner, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_active_trip_banner, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_before_you_pay, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invoices, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_milan_atm_details, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_obos, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_profile_data, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_profile_data_birth_year, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_profile_data_email, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_profile_data_gender, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_profile_data_name, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_profile_data_postal_code, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_orders_info, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_method, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_auth, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_edit, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_notifications, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_damage, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription_card, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_starting, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_state_illustration, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_state_physical_dock_action, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_state_summary, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_state_virtual_dock_action, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vehicle_bottom_sheet, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vehicle_details, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voucher_code_input, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voucher_code_valid, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_topup, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_topup_success, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet_transactions, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_marker_large, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_marker_selected, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_method_bottom_sheet, 53);
    // The highest value, 62, belongs to the only layout that also has a case in the View[]
    // overload at the end.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_vehicle_category_pricing_details, 62);
  }

  /**
   * Builds the binding for a single root view. Every case either returns a new binding whose root
   * is the given view, or throws when the tag check fails. A caller never gets back a binding for
   * a view whose tag did not match.
   */
  public final ViewDataBinding getDataBinder(View view, int layoutId) {
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The literal sits on the left of equals, so a null tag fails the check and reaches the
          // throw below instead of raising a NullPointerException here.
          if("layout/activity_main_0".equals(tag)) {
            // mapBindings walks the tree under the root and fills a 7-slot array. Slot 0 is the
            // DrawerLayout root and slots 1 to 6 hold the other mapped views. Each cast below must
            // match the view type the layout places in that slot, or it fails with
            // ClassCastException.
            Object[] bindings = ViewDataBinding.mapBindings(view, 7, null, ActivityMainBinding.sViewsWithIds);
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[3];
            // The navigation view must contain all three switches.
            Object navigationObject = bindings[2];
            // Stays null unless all three switches are found. It is also left null when slot 2 is
            // empty: the whole check is then skipped and the binding is built with a null switch
            // group, without an exception.
            TripleBinding navigationSwitches = null;
            if(navigationObject != null) {
              View navigationRoot = (View) navigationObject;
              NavigationView navigationView = (NavigationView) navigationRoot;
              // missingId always holds the ID of the switch about to be looked up, so after the
              // nested checks it names the first one not found. For example, if the first switch
              // is found and the second is not, it holds 2131428361 when the throw runs.
              int missingId = 2131428360;
              // findChildViewById searches beneath the navigation view only, so switches placed
              // elsewhere in the activity do not count.
              SwitchCompat firstSwitch = (SwitchCompat) ViewBindings.findChildViewById(navigationRoot, 2131428360);
              if(firstSwitch != null) {
                missingId = 2131428361;
                SwitchCompat secondSwitch = (SwitchCompat) ViewBindings.findChildViewById(navigationRoot, 2131428361);
                if(secondSwitch != null) {
                  missingId = 2131428362;
                  SwitchCompat thirdSwitch = (SwitchCompat) ViewBindings.findChildViewById(navigationRoot, 2131428362);
                  if(thirdSwitch != null) {
                    // Only reached when all three lookups succeeded. The switches are handed to
                    // TripleBinding in lookup order, first to third.
                    navigationSwitches = new TripleBinding(firstSwitch, secondSwitch, thirdSwitch, 24);
                  }
                }
              }
              // A non-null navigation view without one of the switches ends here. The message
              // appends the resource name of missingId, looked up through the navigation view's
              // own Resources.
              if(navigationSwitches == null) {
                throw new NullPointerException("Missing required view with ID: "
                    .concat(navigationRoot.getResources().getResourceName(missingId)));
              }
            }
            // Slot 0 is the root the tag was read from, now cast to the drawer type it must be.
            DrawerLayout drawerLayout = (DrawerLayout) bindings[0];
            FrameLayout frameLayout = (FrameLayout) bindings[5];
            FragmentContainerView sixthContainer = (FragmentContainerView) bindings[6];
            TextView textView = (TextView) bindings[1];
            FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[4];
            // The constructor gets the root view, the switch group from the lookup above, the
            // drawer, the text view from slot 1 and the container from slot 4. A null switch group
            // reaches it when slot 2 was empty.
            ActivityMainBinding binding = new ActivityMainBinding(null, view, navigationSwitches, drawerLayout, textView, fragmentContainer);
            // -1L sets all 64 dirty bits, so every bound expression counts as changed and is
            // recomputed on the first binding pass.
            binding.mDirtyFlags = -1L;
            // Clearing the tags on the drawer and the text view removes the binding tags
            // mapBindings used to find them, so they do not linger as ordinary view tags.
            binding.drawerLayout.setTag(null);
            binding.textView.setTag(null);
            // Marks the root view with its binding.
            view.setTag(2131427606, binding);
            // Called only after the fields, tags and root link are in place, so the refresh it
            // requests runs against a complete binding.
            binding.invalidateAll();
            return binding;
          }
          // Reached for any tag other than the expected literal, null included. The received value
          // is appended so the mismatch shows in the exception message.
          throw new IllegalArgumentException(StringFormatter.concat("The tag for activity_main is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if("layout/activity_webview_0".equals(tag)) {
            // Three slots: the LinearLayout root at 0, the toolbar at 1 and the web view at 2.
            Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, ActivityWebviewBinding.sViewsWithIds);
            WebView webView = (WebView) bindings[2];
            Toolbar toolbar = (Toolbar) bindings[1];
            // The constructor takes the web view before the toolbar, the reverse of their slot
            // order.
            ActivityWebviewBinding binding = new ActivityWebviewBinding(null, view, webView, toolbar);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            // setRootTag links the root view to this binding so the binding can be found again
            // from that view.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for activity_webview is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGOBOSDAYPASSSHARE: {
          if("layout/dialog_obos_daypass_share_0".equals(tag)) {
            // Only the root view is passed. Unlike the mapped cases, this method sets no dirty
            // flags, clears no tags and does not call invalidateAll before returning.
            return new DialogObosDaypassShareBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for dialog_obos_daypass_share is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if("layout/fragment_about_0".equals(tag)) {
            // Eleven slots: the LinearLayout root at 0, texts at 1, 2, 7 and 10, the toolbar at 3,
            // and layouts at 4, 5, 6, 8 and 9.
            Object[] bindings = ViewDataBinding.mapBindings(view, 11, null, AboutBindingImpl.sViewsWithIds);
            Toolbar toolbar = (Toolbar) bindings[3];
            LinearLayout fourthLayout = (LinearLayout) bindings[4];
            LinearLayout ninthLayout = (LinearLayout) bindings[9];
            LinearLayout eighthLayout = (LinearLayout) bindings[8];
            LinearLayout sixthLayout = (LinearLayout) bindings[6];
            LinearLayout fifthLayout = (LinearLayout) bindings[5];
            TextView secondText = (TextView) bindings[2];
            TextView seventhText = (TextView) bindings[7];
            TextView firstText = (TextView) bindings[1];
            TextView tenthText = (TextView) bindings[10];
            // Arguments follow constructor order, not slot order: slot 9 comes before 8, and slot
            // 2 before 7 and 1. Renaming or reordering the locals must leave the order of this
            // call unchanged.
            AboutBindingImpl binding = new AboutBindingImpl(null, view, toolbar, fourthLayout, ninthLayout, eighthLayout,
                sixthLayout, fifthLayout, secondText, seventhText, firstText, tenthText);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            // Besides the root, only the texts from slots 2 and 1 have their tags cleared; the
            // other mapped views keep theirs.
            binding.secondText.setTag(null);
            binding.firstText.setTag(null);
            binding.setRootTag(view);
            // Runs after setRootTag, so the initial refresh happens on a binding already attached
            // to its root.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_about is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTACTIVERESERVATIONBANNER: {
          if("layout/fragment_active_reservation_banner_0".equals(tag)) {
            return new FragmentActiveReservationBannerBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_active_reservation_banner is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTACTIVETRIPBANNER: {
          if("layout/fragment_active_trip_banner_0".equals(tag)) {
            return new FragmentActiveTripBannerBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_active_trip_banner is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTBEFOREYOUPAY: {
          if("layout/fragment_before_you_pay_0".equals(tag)) {
            return new FragmentBeforeYouPayBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_before_you_pay is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTINVOICES: {
          if("layout/fragment_invoices_0".equals(tag)) {
            return new FragmentInvoicesBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_invoices is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTMAP: {
          if("layout/fragment_map_0".equals(tag)) {
            return new FragmentMapBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_map is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTMILANATMDETAILS: {
          if("layout/fragment_milan_atm_details_0".equals(tag)) {
            // The layout is fragment_milan_atm_details, but its binding class is
            // MilanAtmCardBindingImpl. The case label, the tag and the error text all use the
            // layout name.
            return new MilanAtmCardBindingImpl(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_milan_atm_details is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTOBOS: {
          if("layout/fragment_obos_0".equals(tag)) {
            return new FragmentObosBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_obos is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTONBOARDINGPROFILEDATA: {
          if("layout/fragment_onboarding_profile_data_0".equals(tag)) {
            return new FragmentOnboardingProfileDataBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_onboarding_profile_data is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTONBOARDINGPROFILEDATABIRTHYEAR: {
          if("layout/fragment_onboarding_profile_data_birth_year_0".equals(tag)) {
            return new FragmentOnboardingProfileDataBirthYearBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_onboarding_profile_data_birth_year is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTONBOARDINGPROFILEDATAEMAIL: {
          if("layout/fragment_onboarding_profile_data_email_0".equals(tag)) {
            return new FragmentOnboardingProfileDataEmailBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_onboarding_profile_data_email is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTONBOARDINGPROFILEDATAGENDER: {
          if("layout/fragment_onboarding_profile_data_gender_0".equals(tag)) {
            return new FragmentOnboardingProfileDataGenderBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_onboarding_profile_data_gender is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTONBOARDINGPROFILEDATANAME: {
          if("layout/fragment_onboarding_profile_data_name_0".equals(tag)) {
            return new FragmentOnboardingProfileDataNameBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_onboarding_profile_data_name is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTONBOARDINGPROFILEDATAPOSTALCODE: {
          if("layout/fragment_onboarding_profile_data_postal_code_0".equals(tag)) {
            return new FragmentOnboardingProfileDataPostalCodeBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_onboarding_profile_data_postal_code is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTORDERSINFO: {
          if("layout/fragment_orders_info_0".equals(tag)) {
            return new FragmentOrdersInfoBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_orders_info is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPAYMENTMETHOD: {
          if("layout/fragment_payment_method_0".equals(tag)) {
            // Four slots: the LinearLayout root at 0, the wallet banner at 1, the toolbar at 2 and
            // the card banner at 3. The banners are custom views from the payments package, so the
            // casts fail if the layout uses other types there.
            Object[] bindings = ViewDataBinding.mapBindings(view, 4, null, FragmentPaymentMethodBinding.sViewsWithIds);
            CardBannerView cardBanner = (CardBannerView) bindings[3];
            Toolbar toolbar = (Toolbar) bindings[2];
            WalletBannerView walletBanner = (WalletBannerView) bindings[1];
            // The card banner is passed first and the wallet banner last, the reverse of their
            // slot order.
            FragmentPaymentMethodBinding binding = new FragmentPaymentMethodBinding(null, view, cardBanner, toolbar, walletBanner);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            // Of the three child views, only the wallet banner has its tag cleared.
            binding.walletBanner.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_payment_method is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPHONEAUTH: {
          if("layout/fragment_phone_auth_0".equals(tag)) {
            return new FragmentPhoneAuthBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_phone_auth is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_profile is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPROFILEEDIT: {
          if("layout/fragment_profile_edit_0".equals(tag)) {
            return new FragmentProfileEditBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_profile_edit is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPROFILENOTIFICATIONS: {
          if("layout/fragment_profile_notifications_0".equals(tag)) {
            // Five slots: the LinearLayout root at 0, the toolbar at 1, texts at 2 and 3, and the
            // button at 4.
            Object[] bindings = ViewDataBinding.mapBindings(view, 5, null, FragmentProfileNotificationsBinding.sViewsWithIds);
            Button button = (Button) bindings[4];
            TextView secondText = (TextView) bindings[2];
            TextView thirdText = (TextView) bindings[3];
            Toolbar toolbar = (Toolbar) bindings[1];
            // The button from slot 4 comes first in the constructor call and the toolbar from slot
            // 1 comes last.
            FragmentProfileNotificationsBinding binding = new FragmentProfileNotificationsBinding(null, view, button, secondText, thirdText, toolbar);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_profile_notifications is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTREPORTDAMAGE: {
          if("layout/fragment_report_damage_0".equals(tag)) {
            return new FragmentReportDamageBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_report_damage is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSUBSCRIPTIONCARD: {
          if("layout/fragment_subscription_card_0".equals(tag)) {
            return new FragmentSubscriptionCardBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_subscription_card is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTRIPSTARTING: {
          if("layout/fragment_trip_starting_0".equals(tag)) {
            // Passing sIncludes as well as sViewsWithIds lets mapBindings put the included
            // layout's binding object, not a plain view, into slot 2. That slot is cast to
            // DualTextBinding.
            Object[] bindings = ViewDataBinding.mapBindings(view, 5, FragmentTripStartingBinding.sIncludes, FragmentTripStartingBinding.sViewsWithIds);
            ProgressBar progressBar = (ProgressBar) bindings[3];
            ImageView imageView = (ImageView) bindings[1];
            DualTextBinding stationInfo = (DualTextBinding) bindings[2];
            TextView textView = (TextView) bindings[4];
            // The constructor receives the image view from slot 1 and the included station binding
            // from slot 2.
            FragmentTripStartingBinding binding = new FragmentTripStartingBinding(null, view, imageView, stationInfo);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.imageView.setTag(null);
            // Links the included layout back to this binding.
            ViewDataBinding included = binding.stationInfo;
            // The null check lets a layout whose include slot is empty still bind, without a
            // NullPointerException on the back link.
            if(included != null) {
              included.mContainingBinding = binding;
            }
            // Attached to the root only after the include has been linked to this binding, so the
            // initial refresh covers the included layout as well.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_trip_starting is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTRIPSTATEILLUSTRATION: {
          if("layout/fragment_trip_state_illustration_0".equals(tag)) {
            return new FragmentTripStateIllustrationBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_trip_state_illustration is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTRIPSTATEPHYSICALDOCKACTION: {
          if("layout/fragment_trip_state_physical_dock_action_0".equals(tag)) {
            // Eight slots with includes: texts at 1, 2 and 4, images at 3 and 7, the button at 5
            // and the included station binding at 6. The root ConstraintLayout sits at 0.
            Object[] bindings = ViewDataBinding.mapBindings(view, 8, FragmentTripStatePhysicalDockActionBinding.sIncludes,
                FragmentTripStatePhysicalDockActionBinding.sViewsWithIds);
            Button button = (Button) bindings[5];
            ImageView seventhImage = (ImageView) bindings[7];
            TextView fourthText = (TextView) bindings[4];
            ImageView thirdImage = (ImageView) bindings[3];
            DualTextBinding stationInfo = (DualTextBinding) bindings[6];
            TextView firstText = (TextView) bindings[1];
            TextView secondText = (TextView) bindings[2];
            // Argument order is button, fourth text, third image, station binding, first text,
            // second text. It follows the constructor, not the slot numbers.
            FragmentTripStatePhysicalDockActionBinding binding = new FragmentTripStatePhysicalDockActionBinding(null, view, button,
                fourthText, thirdImage, stationInfo, firstText, secondText);
            binding.mDirtyFlags = -1L;
            // Tags are cleared one view at a time. Each call touches a separate view, so their
            // relative order has no effect.
            binding.button.setTag(null);
            binding.fourthText.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.imageView.setTag(null);
            // Links the included layout back to this binding.
            ViewDataBinding included = binding.stationInfo;
            // Same guard as in fragment_trip_starting: the back link is set only when the include
            // slot holds a binding.
            if(included != null) {
              included.mContainingBinding = binding;
            }
            binding.firstText.setTag(null);
            binding.secondText.setTag(null);
            // setRootTag and invalidateAll come after every tag reset and the include link,
            // matching the order in the other mapped cases.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_trip_state_physical_dock_action is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTRIPSTATESUMMARY: {
          if("layout/fragment_trip_state_summary_0".equals(tag)) {
            return new FragmentTripStateSummaryBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_trip_state_summary is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTRIPSTATEVIRTUALDOCKACTION: {
          if("layout/fragment_trip_state_virtual_dock_action_0".equals(tag)) {
            // Passes null for the ID list, so the seven slots are filled only from the layout's
            // binding tags and the include. Slot 6 holds the station binding.
            Object[] bindings = ViewDataBinding.mapBindings(view, 7, TripVirtualDockActionBindingImpl.sIncludes, null);
            Button button = (Button) bindings[5];
            TextView fourthText = (TextView) bindings[4];
            DualTextBinding stationInfo = (DualTextBinding) bindings[6];
            TextView secondText = (TextView) bindings[2];
            TextView firstText = (TextView) bindings[1];
            TextView thirdText = (TextView) bindings[3];
            // Arguments run button, fourth text, station binding, then texts from slots 2, 1 and
            // 3, in constructor order rather than slot order.
            TripVirtualDockActionBindingImpl binding = new TripVirtualDockActionBindingImpl(null, view, button, fourthText,
                stationInfo, secondText, firstText, thirdText);
            binding.mDirtyFlags = -1L;
            binding.button.setTag(null);
            binding.fourthText.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            // Links the included layout back to this binding.
            ViewDataBinding included = binding.stationInfo;
            // The included binding gets this binding as its container only when slot 6 is
            // non-null.
            if(included != null) {
              included.mContainingBinding = binding;
            }
            // All three plain text views have their binding tags cleared after the include is
            // linked.
            binding.secondText.setTag(null);
            binding.firstText.setTag(null);
            binding.thirdText.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_trip_state_virtual_dock_action is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTVEHICLEBOTTOMSHEET: {
          if("layout/fragment_vehicle_bottom_sheet_0".equals(tag)) {
            // The layout fragment_vehicle_bottom_sheet is bound by BottomSheetVehicleBindingImpl,
            // a class whose name differs from the layout's.
            return new BottomSheetVehicleBindingImpl(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_vehicle_bottom_sheet is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTVEHICLEDETAILS: {
          if("layout/fragment_vehicle_details_0".equals(tag)) {
            // fragment_vehicle_details maps to VehicleDetailsBinding. Like the other
            // single-argument cases, this one leaves all setup to the constructor.
            return new VehicleDetailsBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_vehicle_details is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTVOUCHERCODEINPUT: {
          if("layout/fragment_voucher_code_input_0".equals(tag)) {
            return new FragmentVoucherCodeInputBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_voucher_code_input is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTVOUCHERCODEVALID: {
          if("layout/fragment_voucher_code_valid_0".equals(tag)) {
            // Nine slots: the ConstraintLayout root at 0, the text at 1, the toolbar at 2,
            // guidelines at 3 to 5, the image at 6, the button at 7 and the loading button at 8.
            Object[] bindings = ViewDataBinding.mapBindings(view, 9, null, FragmentVoucherCodeValidBinding.sViewsWithIds);
            Button button = (Button) bindings[7];
            ImageView imageView = (ImageView) bindings[6];
            Guideline fourthGuideline = (Guideline) bindings[4];
            Guideline fifthGuideline = (Guideline) bindings[5];
            Guideline thirdGuideline = (Guideline) bindings[3];
            LoadingImageButton loadingButton = (LoadingImageButton) bindings[8];
            TextView textView = (TextView) bindings[1];
            Toolbar toolbar = (Toolbar) bindings[2];
            // The constructor takes the button, the loading button, the text view and the toolbar,
            // in that order.
            FragmentVoucherCodeValidBinding binding = new FragmentVoucherCodeValidBinding(null, view, button, loadingButton, textView, toolbar);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // Besides the root, only the text view from slot 1 has its tag cleared.
            binding.textView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_voucher_code_valid is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTWALLETTOPUP: {
          if("layout/fragment_wallet_topup_0".equals(tag)) {
            return new FragmentWalletTopupBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_wallet_topup is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTWALLETTOPUPSUCCESS: {
          if("layout/fragment_wallet_topup_success_0".equals(tag)) {
            // Four slots: the ConstraintLayout root at 0, texts at 1 and 2, and the button at 3.
            Object[] bindings = ViewDataBinding.mapBindings(view, 4, null, WalletTopUpSuccessFragmentBindingImpl.sViewsWithIds);
            Button button = (Button) bindings[3];
            TextView firstText = (TextView) bindings[1];
            TextView secondText = (TextView) bindings[2];
            // Only the button and the text from slot 1 are passed to the constructor.
            WalletTopUpSuccessFragmentBindingImpl binding = new WalletTopUpSuccessFragmentBindingImpl(null, view, button, firstText);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.textView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_wallet_topup_success is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTWALLETTRANSACTIONS: {
          if("layout/fragment_wallet_transactions_0".equals(tag)) {
            // Three slots: the ConstraintLayout root at 0, the progress bar at 1 and the
            // RecyclerView at 2.
            Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, FragmentWalletTransactionsBinding.sViewsWithIds);
            ProgressBar progressBar = (ProgressBar) bindings[1];
            RecyclerView recyclerView = (RecyclerView) bindings[2];
            FragmentWalletTransactionsBinding binding = new FragmentWalletTransactionsBinding(null, view, progressBar, recyclerView);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // The progress bar's tag is cleared; the RecyclerView keeps whatever tag it has.
            binding.progressBar.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_wallet_transactions is invalid. Received: ", tag));
        }
        case  LAYOUT_MAPMARKERLARGE: {
          if("layout/map_marker_large_0".equals(tag)) {
            // One slot and no ID list: slot 0 is the root itself, so this layout's root must be a
            // TextView or the cast fails.
            TextView textView = (TextView) ViewDataBinding.mapBindings(view, 1, null, null)[0];
            // The binding is built around the root TextView alone, with no other mapped children.
            MarkerIconBinding binding = new MarkerIconBinding(null, view, textView);
            binding.mDirtyFlags = -1L;
            binding.textView.setTag(null);
            // Marks the root view with its binding.
            view.setTag(2131427606, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for map_marker_large is invalid. Received: ", tag));
        }
        case  LAYOUT_MAPMARKERSELECTED: {
          if("layout/map_marker_selected_0".equals(tag)) {
            // map_marker_selected is bound by BikeMarkerBinding, constructed straight from the
            // root view.
            return new BikeMarkerBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for map_marker_selected is invalid. Received: ", tag));
        }
        case  LAYOUT_PAYMENTMETHODBOTTOMSHEET: {
          if("layout/payment_method_bottom_sheet_0".equals(tag)) {
            // Three slots: the ConstraintLayout root at 0, a text at 1 and the RecyclerView at 2.
            Object[] bindings = ViewDataBinding.mapBindings(view, 3, null, PaymentMethodBottomSheetBinding.sViewsWithIds);
            RecyclerView recyclerView = (RecyclerView) bindings[2];
            TextView textView = (TextView) bindings[1];
            // The RecyclerView is the only child passed to the constructor.
            PaymentMethodBottomSheetBinding binding = new PaymentMethodBottomSheetBinding(null, view, recyclerView);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for payment_method_bottom_sheet is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWVEHICLECATEGORYPRICINGDETAILS: {
          if("layout/view_vehicle_category_pricing_details_0".equals(tag)) {
            // Wrapping the single root in a one-element array lets this case build the same
            // binding type as the View[] overload below.
            View[] views = {view};
            return new ViewVehicleCategoryPricingDetailsBinding(views);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for view_vehicle_category_pricing_details is invalid. Received: ", tag));
        }
      }
  }

  /**
   * Overload for layouts inflated with several root views. The array goes to the binding
   * constructor unchanged, and only view_vehicle_category_pricing_details has a case here.
   */
  public final ViewDataBinding getDataBinder(int layoutId, View[] views) {
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWVEHICLECATEGORYPRICINGDETAILS: {
          // The same tag literal is checked as in the single-view overload, so both paths accept
          // and reject the same layouts.
          if("layout/view_vehicle_category_pricing_details_0".equals(tag)) {
            // The caller's array is passed as is. Its length and order are whatever the inflater
            // produced for this layout.
            return new ViewVehicleCategoryPricingDetailsBinding(views);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for view_vehicle_category_pricing_details is invalid. Received: ", tag));
        }
      }
  }
}
