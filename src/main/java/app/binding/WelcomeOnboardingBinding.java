/*
 * Binds a welcome and onboarding screen to a WelcomeViewModel and an OnboardingViewModel read from
 * inherited fields. executeBindings() reads three LiveData values from the welcome view model (a
 * status state, an alert message and an alert visibility flag) and observes them under slots 0, 1
 * and 2. On a full rebind it also attaches four click listeners. onFieldChange() turns each
 * LiveData change into its own dirty bit, so only the affected views are updated. Clicks come back
 * through onClick() with a source id, which posts events to one of the two view models.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindingadapters.BindingAdapters;
import messages.AlertMessage;
import callback.ClickCallbackListener;
import callback.ClickCallbackOwner;
import app.onboarding.CloseOnboarding;
import app.onboarding.HelpScreen;
import app.onboarding.LoginScreen;
import app.status.SystemStatusState;
import no.talrebex.jalritia.ui.authentication.welcome.WelcomeViewModel;
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel;

public final class WelcomeOnboardingBinding extends BaseBinding implements ClickCallbackOwner {
   /**
    * Gives two views with ids the binding slots 7 and 8 in the array built by mapBindings().
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Starts with every bit set, but the constructor's invalidateAll() call replaces this with 0x20. Every mask
    * in executeBindings() includes 0x20, so the first pass still fills every view.
    */
   public long mDirtyFlags = -1L;
   public final ClickCallbackListener mCallback1;
   public final ClickCallbackListener mCallback2;
   public final ClickCallbackListener mCallback3;
   public final ClickCallbackListener mCallback4;

   static {
      WelcomeOnboardingBinding.sViewsWithIds.put(2131427873, 7);
      WelcomeOnboardingBinding.sViewsWithIds.put(2131428601, 8);
   }

   public WelcomeOnboardingBinding(View root) {
      // mapBindings() fills a nine-slot array, with the views with ids in slots 7 and 8 and the
      // tagged views in the lower slots.
      this(root, ViewDataBinding.mapBindings(null, root, 9, null, sViewsWithIds));
   }

   private WelcomeOnboardingBinding(View root, Object[] bindings) {
      super(null, root, (TextView) bindings[3], (Button) bindings[2], (TextView) bindings[4], (Button) bindings[1], (ConstraintLayout) bindings[0],
            (TextView) bindings[5], (ImageView) bindings[6], (TextView) bindings[8]);
      this.mWelcomeAction.setTag(null);
      this.mHelpButton.setTag(null);
      this.mCloseAction.setTag(null);
      this.mLoginButton.setTag(null);
      this.mRootLayout.setTag(null);
      this.mAlertText.setTag(null);
      this.mStatusIcon.setTag(null);
      this.setRootTag(root);
      // The ids given here are what onClick switches on, and they do not follow the field
      // numbers. Login is 1, help 2, welcome action 3 and close 4, matching the listeners attached
      // in executeBindings().
      this.mCallback1 = new ClickCallbackListener(this, 2, 0);
      this.mCallback2 = new ClickCallbackListener(this, 3, 0);
      this.mCallback3 = new ClickCallbackListener(this, 1, 0);
      this.mCallback4 = new ClickCallbackListener(this, 4, 0);
      this.invalidateAll();
   }

   @Override
   public final void onClick(int sourceId) {
      // Source ids come from the listeners built in the constructor. Id 1 calls setNewUser(true),
      // logs a login event and posts LoginScreen. Id 2 calls setNewUser(false) and posts
      // HelpScreen. Id 3 posts Unit to the welcome view model's navigation event, and id 4 posts
      // CloseOnboarding. Each branch does nothing while its view model is null, and any other id
      // is ignored.
      if (sourceId != 1) {
         if (sourceId != 2) {
            if (sourceId != 3) {
               if (sourceId == 4) {
                  OnboardingViewModel onboardingViewModel = this.mOnboardingViewModel;
                  if (onboardingViewModel != null) {
                     CloseOnboarding closeOnboarding = CloseOnboarding.INSTANCE;
                     onboardingViewModel.events.setValue(closeOnboarding);
                  }
               }
            } else {
               WelcomeViewModel welcomeViewModel = this.mWelcomeViewModel;
               if (welcomeViewModel != null) {
                  kotlin.Unit event = kotlin.Unit.INSTANCE;
                  welcomeViewModel.getNavigationEvent().setValue(event);
               }
            }
         } else {
            OnboardingViewModel onboardingViewModel = this.mOnboardingViewModel;
            if (onboardingViewModel != null) {
               onboardingViewModel.setNewUser(false);
               HelpScreen helpScreen = HelpScreen.INSTANCE;
               onboardingViewModel.events.setValue(helpScreen);
            }
         }
      } else {
         OnboardingViewModel onboardingViewModel = this.mOnboardingViewModel;
         if (onboardingViewModel != null) {
            onboardingViewModel.setNewUser(true);
            onboardingViewModel.analytics.logEvent("Login", "Buy subscription");
            LoginScreen loginScreen = LoginScreen.INSTANCE;
            onboardingViewModel.events.setValue(loginScreen);
         }
      }
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      final WelcomeViewModel welcomeViewModel = this.mWelcomeViewModel;
      int icon;
      boolean statusVisible;
      AlertMessage alertMessage;
      boolean alertVisible;
      // 0x2F joins the three LiveData bits, bit 0x8 and the rebind bit 0x20. When none of them is
      // set, the three values keep defaults that are never applied, because every view update
      // below needs one of these bits.
      if ((0x2FL & dirtyFlags) != 0L) {
         // bit 0: status state changed
         if ((dirtyFlags & 0x29L) != 0L) {
            androidx.lifecycle.LiveData metadataState;
            if (welcomeViewModel != null) {
               metadataState = welcomeViewModel.metadataState;
            } else {
               metadataState = null;
            }
            // Registering slot 0 routes later changes of metadataState to onFieldChange(0, ...),
            // which sets bit 0x1. A null LiveData drops the slot's registration.
            this.updateLiveDataRegistration(0, metadataState);
            SystemStatusState state;
            if (metadataState != null) {
               state = (SystemStatusState) metadataState.getValue();
            } else {
               state = null;
            }
            if (state != null) {
               icon = state.icon;
               statusVisible = state.visible;
            } else {
               statusVisible = false;
               // Without a view model or a value, the icon is 0 and the status view is hidden.
               icon = 0;
            }
         } else {
            statusVisible = false;
            icon = 0;
         }
         // bit 1: alert message changed
         if ((dirtyFlags & 0x2AL) != 0L) {
            androidx.lifecycle.LiveData openingHoursText;
            if (welcomeViewModel != null) {
               openingHoursText = welcomeViewModel.openingHoursText;
            } else {
               openingHoursText = null;
            }
            this.updateLiveDataRegistration(1, openingHoursText);
            if (openingHoursText != null) {
               alertMessage = (AlertMessage) openingHoursText.getValue();
            } else {
               alertMessage = null;
            }
         } else {
            alertMessage = null;
         }
         // bit 2: alert visibility changed
         if ((dirtyFlags & 0x2CL) != 0L) {
            androidx.lifecycle.LiveData closingHoursText;
            if (welcomeViewModel != null) {
               closingHoursText = welcomeViewModel.closingHoursText;
            } else {
               closingHoursText = null;
            }
            this.updateLiveDataRegistration(2, closingHoursText);
            // safeUnbox() turns a null Boolean into false, so the alert stays hidden until a true
            // value arrives.
            alertVisible = ViewDataBinding.safeUnbox(closingHoursText != null ? (Boolean) closingHoursText.getValue() : null);
         } else {
            alertVisible = false;
         }
      } else {
         statusVisible = false;
         alertVisible = false;
         alertMessage = null;
         icon = 0;
      }
      // bit 5: full rebind
      if ((dirtyFlags & 0x20L) != 0L) {
         // The listener objects are final, so they only need attaching on a full rebind. Their
         // pairing with the source ids in onClick() is set in the constructor.
         this.mWelcomeAction.setOnClickListener(this.mCallback2);
         this.mHelpButton.setOnClickListener(this.mCallback1);
         this.mCloseAction.setOnClickListener(this.mCallback4);
         this.mLoginButton.setOnClickListener(this.mCallback3);
      }
      // Example: a new opening hours value calls onFieldChange(1, ...), which sets 0x2. The next
      // pass passes the 0x2F check and skips the 0x29 and 0x2C reads. Here it reapplies only the
      // alert message, leaving the icon and the alert visibility untouched.
      if ((0x2AL & dirtyFlags) != 0L) {
         BindingAdapters.setMessage(this.mAlertText, alertMessage);
      }
      if ((0x2CL & dirtyFlags) != 0L) {
         BindingAdapters.setVisible(this.mAlertText, alertVisible);
      }
      if ((dirtyFlags & 0x29L) != 0L) {
         BindingAdapters.setImage(this.mStatusIcon, icon);
         BindingAdapters.setVisible(this.mStatusIcon, statusVisible);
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
         // 0x20 is the rebind bit. Every update mask in executeBindings() contains it, so a full
         // pass re-reads all three values and reattaches the listeners.
         this.mDirtyFlags = 32L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // Slot 0 (status state) sets 0x1, slot 1 (alert message) sets 0x2 and slot 2 (alert
      // visibility) sets 0x4, each only for fieldId 0. Other slots or field ids report no change.
      if (localFieldId != 0) {
         if (localFieldId != 1) {
            if (localFieldId != 2) {
               return false;
            }
            androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
            if (fieldId == 0) {
               synchronized (this) {
                  this.mDirtyFlags |= 0x4L;
                  changed = true;
               }
            }
            return changed;
         }
         androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
         if (fieldId == 0) {
            synchronized (this) {
               this.mDirtyFlags |= 0x2L;
               changed = true;
            }
         }
         return changed;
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

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // No variable is set by id: callers write the binding's fields or call its setters.
      return false;
   }
}
