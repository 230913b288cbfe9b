package purchase

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The payment provider's label and logo; 0 for none.
 */
data class PaymentProviderInfo(@StringRes val textResId: Int, @DrawableRes val iconResId: Int)
