/*
 * Maps the card banner's generic button and text names onto PaymentButtonsBinding's own fields.
 * Icon, title, subtitle and button1Text write the field and then call invalidateAll, which marks
 * every binding expression dirty. The other four setters go through the binding's setter methods
 * instead.
 */
package no.talrebex.jalritia.ui.profile.payments

import android.graphics.drawable.Drawable
import android.widget.Button
import app.binding.PaymentButtonsBinding
import messages.AlertMessage

/*
 * The card banner's values under the names CardBannerView gives them; each assignment rebinds the
 * banner.
 */
internal val PaymentButtonsBinding.button1: Button get() = primaryButton
internal val PaymentButtonsBinding.button2: Button get() = secondaryButton

internal var PaymentButtonsBinding.icon: Drawable?
    get() = iconDrawable
    set(value) { iconDrawable = value; invalidateAll() }

internal var PaymentButtonsBinding.title: AlertMessage?
    get() = titleValue
    set(value) { titleValue = value; invalidateAll() }

internal var PaymentButtonsBinding.subTitle: AlertMessage?
    get() = descriptionValue
    set(value) { descriptionValue = value; invalidateAll() }

internal var PaymentButtonsBinding.button1Text: Int?
    get() = primaryTextId
    set(value) { primaryTextId = value; invalidateAll() }

internal var PaymentButtonsBinding.button1Enabled: Boolean?
    get() = primaryEnabled
    set(value) { setPrimaryEnabled(value) }

internal var PaymentButtonsBinding.button2Text: Int?
    get() = secondaryTextId
    set(value) { setSecondaryTextId(value) }

/**
 * The second button also acts as a checkable control; its checked state is held in
 * secondaryChecked.
 */
internal var PaymentButtonsBinding.button2Checked: Boolean?
    get() = secondaryChecked
    set(value) { setSecondaryChecked(value) }

/**
 * The enabled state of button2 is read from and written to tertiaryEnabled.
 */
internal var PaymentButtonsBinding.button2Enabled: Boolean?
    get() = tertiaryEnabled
    set(value) { setTertiaryEnabled(value) }
