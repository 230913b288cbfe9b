/*
 * Turns the root view of an inflated layout into the matching ViewDataBinding for the Android data
 * binding library. A static SparseIntArray maps each registered R.layout id to a small local
 * constant, and both getDataBinder overloads switch on that constant. Each case checks that the
 * root view's tag is exactly the expected "layout/..._0" string, then builds the binding, or
 * throws IllegalArgumentException naming the tag it received. Layouts missing from the lookup give
 * null, and collectDependencies supplies the base-adapters mapper as a further mapper. The static
 * initializer fills the lookup before any method can run.
 */
package no.talrebex.jalritia;

import app.binding.DualTextBinding;
import app.binding.EditFormBinding;
import app.binding.FragmentContainerBinding;
import app.binding.IconBinding;
import app.binding.ImageDescriptionBinding;
import app.binding.PaymentButtonsBinding;
import app.binding.PaymentItemBinding;
import app.binding.ProductDetailsBindingImpl;
import app.binding.ProductsBindingImpl;
import app.binding.ProfileNotificationsBinding;
import app.binding.PurchaseSummaryBinding;
import app.binding.StatusRowBinding;
import app.binding.SubscriptionOrderItemLayoutBinding;
import app.binding.TextOnlyBindingImpl;
import app.binding.TintedIconBinding;
import app.binding.FragmentRecentAccountDeactivationBinding;
import app.binding.SmsOtpAuthFragmentBinding;
import app.binding.TermsUpdatedBinding;
import app.binding.WelcomeOnboardingBinding;
import app.binding.VehicleItemBinding;
import app.binding.FragmentStationDetailsBindingImpl;
import app.binding.TripHistoryBindingImpl;
import app.binding.BeforeYouRedeemBinding2;
import app.binding.StationsListFragmentBinding;
import text.StringFormatter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local keys for the switch statements, numbered from 1 because SparseIntArray.get returns 0 for
   * a missing key, so 0 has to mean "not registered". A constant is only reached when the lookup
   * maps some layout to its value.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;
  private static final int LAYOUT_ACTIVITYWEBVIEW = 2;
  private static final int LAYOUT_DIALOGOBOSDAYPASSSHARE = 3;
  private static final int LAYOUT_FRAGMENTABOUT = 4;
  private static final int LAYOUT_FRAGMENTACTIVERESERVATIONBANNER = 5;
  private static final int LAYOUT_FRAGMENTACTIVETRIPBANNER = 6;
  private static final int LAYOUT_FRAGMENTBEFOREYOUPAY = 7;
  private static final int LAYOUT_FRAGMENTBEFOREYOUREDEEM = 8;
  private static final int LAYOUT_FRAGMENTEMAILCONFIRMATION = 9;
  private static final int LAYOUT_FRAGMENTINVOICES = 10;
  private static final int LAYOUT_FRAGMENTMAP = 11;
  private static final int LAYOUT_FRAGMENTMILANATMDETAILS = 12;
  private static final int LAYOUT_FRAGMENTOBOS = 13;
  private static final int LAYOUT_FRAGMENTONBOARDINGPROFILEDATA = 14;
  private static final int LAYOUT_FRAGMENTONBOARDINGPROFILEDATABIRTHYEAR = 15;
  private static final int LAYOUT_FRAGMENTONBOARDINGPROFILEDATAEMAIL = 16;
  private static final int LAYOUT_FRAGMENTONBOARDINGPROFILEDATAGENDER = 17;
  private static final int LAYOUT_FRAGMENTONBOARDINGPROFILEDATANAME = 18;
  private static final int LAYOUT_FRAGMENTONBOARDINGPROFILEDATAPOSTALCODE = 19;
  private static final int LAYOUT_FRAGMENTORDERSINFO = 20;
  private static final int LAYOUT_FRAGMENTPAYMENTMETHOD = 21;
  private static final int LAYOUT_FRAGMENTPHONEAUTH = 22;
  private static final int LAYOUT_FRAGMENTPRODUCTDETAILS = 23;
  private static final int LAYOUT_FRAGMENTPRODUCTS = 24;
  private static final int LAYOUT_FRAGMENTPROFILE = 25;
  private static final int LAYOUT_FRAGMENTPROFILEEDIT = 26;
  private static final int LAYOUT_FRAGMENTPROFILENOTIFICATIONS = 27;
  private static final int LAYOUT_FRAGMENTRECENTACCOUNTDEACTIVATION = 28;
  private static final int LAYOUT_FRAGMENTREPORTDAMAGE = 29;
  private static final int LAYOUT_FRAGMENTSMSOTPAUTH = 30;
  private static final int LAYOUT_FRAGMENTSTATIONSLIST = 31;
  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONCARD = 32;
  private static final int LAYOUT_FRAGMENTTERMSUPDATED = 33;
  private static final int LAYOUT_FRAGMENTTRIPCOMMUNICATING = 34;
  private static final int LAYOUT_FRAGMENTTRIPHISTORY = 35;
  private static final int LAYOUT_FRAGMENTTRIPSTARTING = 36;
  private static final int LAYOUT_FRAGMENTTRIPSTATEILLUSTRATION = 37;
  private static final int LAYOUT_FRAGMENTTRIPSTATEPHYSICALDOCKACTION = 38;
  private static final int LAYOUT_FRAGMENTTRIPSTATESUMMARY = 39;
  private static final int LAYOUT_FRAGMENTTRIPSTATEVIRTUALDOCKACTION = 40;
  private static final int LAYOUT_FRAGMENTVEHICLEBOTTOMSHEET = 41;
  private static final int LAYOUT_FRAGMENTVEHICLEDETAILS = 42;
  private static final int LAYOUT_FRAGMENTVOUCHERCODEINPUT = 43;
  private static final int LAYOUT_FRAGMENTVOUCHERCODEVALID = 44;
  private static final int LAYOUT_FRAGMENTWALLETTOPUP = 45;
  private static final int LAYOUT_FRAGMENTWALLETTOPUPSUCCESS = 46;
  private static final int LAYOUT_FRAGMENTWALLETTRANSACTIONS = 47;
  private static final int LAYOUT_FRAGMENTWELCOME = 48;
  private static final int LAYOUT_FULLSCREENSTATIONINFO = 49;
  private static final int LAYOUT_LOCATIONPERMISSIONCONSENTACTIVITY = 50;
  private static final int LAYOUT_MAPMARKERLARGE = 51;
  private static final int LAYOUT_MAPMARKERSELECTED = 52;
  private static final int LAYOUT_PAYMENTMETHODBOTTOMSHEET = 53;
  private static final int LAYOUT_STATIONDETAILS = 54;
  private static final int LAYOUT_SUBSCRIPTIONORDERITEMLAYOUT = 55;
  private static final int LAYOUT_VEHICLEITEMLAYOUT = 56;
  private static final int LAYOUT_VEHICLEMARKERLARGE = 57;
  private static final int LAYOUT_VEHICLEMARKERSELECTED = 58;
  private static final int LAYOUT_VEHICLEMARKERSMALL = 59;
  private static final int LAYOUT_VIEWCARDBANNER = 60;
  private static final int LAYOUT_VIEWVEHICLEBATTERY = 61;
  private static final int LAYOUT_VIEWVEHICLECATEGORYPRICINGDETAILS = 62;
  private static final int LAYOUT_VIEWWALLETBANNER = 63;
  private static final int LAYOUT_WALLETTRANSACTIONITEMLAYOUT = 64;

  /**
   * Keys are R.layout resource ids and values are the local constants above, written as bare
   * literals; each literal must equal its constant, e.g. fragment_email_confirmation goes to 9,
   * which is LAYOUT_FRAGMENTEMAILCONFIRMATION. The 64 is only an initial capacity, and the array
   * grows if more entries are added.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(64);

  static {
    // The order of the puts does not matter because SparseIntArray keeps its keys sorted for
    // binary search; putting the same layout id twice keeps only the later value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_confirmation, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_communicating, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.full_screen_station_info, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_notifications, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_permission_consent_activity, 50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_marker_large, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_marker_selected, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_marker_small, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_card_banner, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_vehicle_battery, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscription_order_item_layout, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_wallet_banner, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_transaction_item_layout, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sms_otp_auth, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terms_updated, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recent_account_deactivation, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.station_details, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_item_layout, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_details, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_products, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_history, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_before_you_redeem, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stations_list, 31);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Sized for the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lets a caller that combines mappers also consult the data binding library's base-adapters
    // mapper for layouts this class does not know.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unregistered layoutId yields 0, which fails the test below and falls through to the null
    // return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The binding is chosen by layout id, and the root view's tag then confirms that the view
      // really was inflated from that layout; a view with no tag is rejected before any case is
      // tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case follows the same rule: only an exact string match on the tag builds a binding,
        // and any other non-null tag throws IllegalArgumentException that names the tag, so a view
        // from the wrong layout never gets a binding.
        case  LAYOUT_FRAGMENTEMAILCONFIRMATION: {
          if("layout/fragment_email_confirmation_0".equals(tag)) {
            return EditFormBinding.create(view);
          }
          throw new IllegalArgumentException("The tag for fragment_email_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRIPCOMMUNICATING: {
          if("layout/fragment_trip_communicating_0".equals(tag)) {
            return TextOnlyBindingImpl.create(view);
          }
          throw new IllegalArgumentException("The tag for fragment_trip_communicating is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILENOTIFICATIONS: {
          if("layout/fragment_profile_notifications_0".equals(tag)) {
            return new ProfileNotificationsBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_FULLSCREENSTATIONINFO: {
          if("layout/full_screen_station_info_0".equals(tag)) {
            // DualTextBinding takes an array of root views, so the single root is wrapped in a
            // one-element array; the multi-root overload below passes its array straight through.
            View[] views = {view};
            return new DualTextBinding(views);
          }
          throw new IllegalArgumentException("The tag for full_screen_station_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCATIONPERMISSIONCONSENTACTIVITY: {
          if("layout/location_permission_consent_activity_0".equals(tag)) {
            return FragmentContainerBinding.create(view);
          }
          throw new IllegalArgumentException("The tag for location_permission_consent_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLEMARKERLARGE: {
          if("layout/vehicle_marker_large_0".equals(tag)) {
            return new IconBinding(view);
          }
          throw new IllegalArgumentException("The tag for vehicle_marker_large is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLEMARKERSELECTED: {
          if("layout/vehicle_marker_selected_0".equals(tag)) {
            return new TintedIconBinding(view);
          }
          throw new IllegalArgumentException("The tag for vehicle_marker_selected is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLEMARKERSMALL: {
          if("layout/vehicle_marker_small_0".equals(tag)) {
            return new ImageDescriptionBinding(view);
          }
          throw new IllegalArgumentException("The tag for vehicle_marker_small is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCARDBANNER: {
          if("layout/view_card_banner_0".equals(tag)) {
            return new PaymentButtonsBinding(view);
          }
          throw new IllegalArgumentException("The tag for view_card_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWVEHICLEBATTERY: {
          if("layout/view_vehicle_battery_0".equals(tag)) {
            return new StatusRowBinding(view);
          }
          throw new IllegalArgumentException("The tag for view_vehicle_battery is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSCRIPTIONORDERITEMLAYOUT: {
          if("layout/subscription_order_item_layout_0".equals(tag)) {
            return new SubscriptionOrderItemLayoutBinding(view);
          }
          throw new IllegalArgumentException("The tag for subscription_order_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWWALLETBANNER: {
          if("layout/view_wallet_banner_0".equals(tag)) {
            return new PurchaseSummaryBinding(view);
          }
          throw new IllegalArgumentException("The tag for view_wallet_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETTRANSACTIONITEMLAYOUT: {
          if("layout/wallet_transaction_item_layout_0".equals(tag)) {
            return PaymentItemBinding.create(view);
          }
          throw new IllegalArgumentException("The tag for wallet_transaction_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWELCOME: {
          if("layout/fragment_welcome_0".equals(tag)) {
            return new WelcomeOnboardingBinding(view);
          }
          // From this case on, the error message is built with StringFormatter.concat instead of
          // the + operator, with the same two parts: the fixed text and the received tag.
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_welcome is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSMSOTPAUTH: {
          if("layout/fragment_sms_otp_auth_0".equals(tag)) {
            return new SmsOtpAuthFragmentBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_sms_otp_auth is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTERMSUPDATED: {
          if("layout/fragment_terms_updated_0".equals(tag)) {
            return new TermsUpdatedBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_terms_updated is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTRECENTACCOUNTDEACTIVATION: {
          if("layout/fragment_recent_account_deactivation_0".equals(tag)) {
            return new FragmentRecentAccountDeactivationBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_recent_account_deactivation is invalid. Received: ", tag));
        }
        case  LAYOUT_STATIONDETAILS: {
          if("layout/station_details_0".equals(tag)) {
            return new FragmentStationDetailsBindingImpl(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for station_details is invalid. Received: ", tag));
        }
        case  LAYOUT_VEHICLEITEMLAYOUT: {
          if("layout/vehicle_item_layout_0".equals(tag)) {
            return new VehicleItemBinding(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for vehicle_item_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPRODUCTDETAILS: {
          if("layout/fragment_product_details_0".equals(tag)) {
            return new ProductDetailsBindingImpl(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_product_details is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPRODUCTS: {
          if("layout/fragment_products_0".equals(tag)) {
            return new ProductsBindingImpl(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_products is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTTRIPHISTORY: {
          if("layout/fragment_trip_history_0".equals(tag)) {
            return TripHistoryBindingImpl.create(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_trip_history is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTBEFOREYOUREDEEM: {
          if("layout/fragment_before_you_redeem_0".equals(tag)) {
            return new BeforeYouRedeemBinding2(view);
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_before_you_redeem is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSTATIONSLIST: {
          if("layout/fragment_stations_list_0".equals(tag)) {
            // Collects the views of this layout into an array of 6 slots, one per view position,
            // using the class's sViewsWithIds table; slot 0 is the root FrameLayout and slots 1 to
            // 5 are the child views cast below.
            Object[] bindings = StationsListFragmentBinding.mapBindings(view, 6, null, StationsListFragmentBinding.sViewsWithIds);
            // Each cast fixes which kind of view a slot must hold; if the layout puts a different
            // view type at that position, the cast throws ClassCastException here.
            RecyclerView recyclerView = (RecyclerView) bindings[4];
            LinearLayout linearLayout = (LinearLayout) bindings[2];
            TextView textView = (TextView) bindings[3];
            ImageView imageView = (ImageView) bindings[5];
            ProgressBar progressBar = (ProgressBar) bindings[1];
            // The constructor takes the slots in the order 4, 2, 3, 1 (recycler, linear layout,
            // text, progress), so changing the order of the constructor parameters means changing
            // this argument list as well.
            StationsListFragmentBinding binding = new StationsListFragmentBinding(null, view, recyclerView, linearLayout, textView, progressBar);
            // Setting all 64 bits of the dirty flags marks every bound expression as changed, so
            // the first rebind evaluates all of them and not just some.
            binding.mDirtyFlags = -1L;
            ((FrameLayout) bindings[0]).setTag(null);
            binding.recyclerView.setTag(null);
            binding.linearLayout.setTag(null);
            binding.textView.setTag(null);
            binding.progressBar.setTag(null);
            // Ties the binding to its root view so that the binding can later be recovered from
            // that view.
            binding.setRootTag(view);
            // Requests a full rebind, which then runs with the dirty flags set above.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringFormatter.concat("The tag for fragment_stations_list is invalid. Received: ", tag));
        }
      }
    }
    // Null means this mapper has no binding for the layout; a caller combining mappers, such as
    // one built from collectDependencies, can then try the others.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Guards the views[0] access below, so an empty array gives null and not an
    // ArrayIndexOutOfBoundsException.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked; the tags of the other roots are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only full_screen_station_info has a multi-root case, so any other registered layout passed
      // as an array of roots skips the switch and gets null.
      switch(localizedLayoutId) {
        case  LAYOUT_FULLSCREENSTATIONINFO: {
          if("layout/full_screen_station_info_0".equals(tag)) {
            return new DualTextBinding(views);
          }
          throw new IllegalArgumentException("The tag for full_screen_station_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * No caller looks a layout up by its root tag, so no tag names a layout here.
   */
  @Override
  public final int getLayoutId(String tag) {
    // Returning 0 for every tag matches the value the lookup uses for "not registered", so no tag
    // ever resolves to a layout.
    return 0;
  }

  /**
   * No caller asks for the name of a variable id.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    // Callers therefore get null for every variable id and must handle a missing name.
    return null;
  }
}
