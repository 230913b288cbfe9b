package app.profile.payments

import no.talrebex.jalritia.R

/** How far an order or invoice got, with the status icon and tint its row shows (0: no icon). */
enum class CompletionState(val image: CompletionStateImage) {
    COMPLETED(CompletionStateImage(R.drawable.ic_check_24dp, R.color.green)),
    PENDING(CompletionStateImage(R.drawable.ic_time, R.color.colorTextSecondary)),
    WARNING(CompletionStateImage(R.drawable.icon_warning, R.color.colorWarning)),
    CANCELLED(CompletionStateImage(R.drawable.ic_close, R.color.colorTextSecondary)),
    UNKNOWN(CompletionStateImage(0, 0));

    /** The icon under the name the invoice rows read it by. */
    val style: CompletionStateImage get() = image
}

/** An invoice row's state: the same states as an order's. */
typealias InvoiceState = CompletionState

val CompletionStateImage.iconRes: Int get() = iconResId

val CompletionStateImage.tintColorRes: Int get() = iconColorResId
