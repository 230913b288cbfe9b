/*
 * Single-argument function object whose behaviour is fixed by caseIndex at construction. Cases 0
 * to 13 ignore the argument and trigger a model update. Cases 14 to 16 take a Boolean and set one
 * error resource. Cases 17 to 19 take a string and return whether it matches a pattern. Any other
 * index observes a product by its id.
 */
package app.purchase

import kotlin.jvm.internal.Lambda
import no.talrebex.jalritia.model.ProductId
import no.talrebex.jalritia.ui.purchase.PurchasePartnerViewModel

class PurchasePartnerAction (
    val model: PurchasePartnerViewModel,
    val caseIndex: Int,
) : Lambda<Any>(1), Function1<Any?, Any> {
override fun invoke(p1: Any?): Any = when(caseIndex) {
        0 -> model.updateDiscountOptions()
        1 -> model.updateDiscountOptions()
        2 -> model.updateButtonState()
        3 -> model.updateButtonState()
        4 -> model.updateButtonState()
        5 -> model.updateButtonState()
        6 -> model.updateButtonState()
        7 -> model.updateSubmitEnabled()
        8 -> model.updateSubmitEnabled()
        9 -> model.updateSubmitEnabled()
        10 -> model.updateDiscountDisplay()
        11 -> model.updateDiscountDisplay()
        12 -> model.updateDiscountDisplay()
        13 -> model.updateDiscountDisplay()
        // True clears the title error to 0 and false sets its error resource; the current
        // inputErrors value must be non-null.
        14 -> {
            model.inputErrors.value = model.inputErrors.value!!.copy(
                titleRes = if (p1 as Boolean) 0 else 2132018030
            )
        }
        15 -> {
            model.inputErrors.value = model.inputErrors.value!!.copy(
                messageRes = if (p1 as Boolean) 0 else 2132018032
            )
        }
        16 -> {
            model.inputErrors.value = model.inputErrors.value!!.copy(
                hintRes = if (p1 as Boolean) 0 else 2132018031
            )
        }
        // A null or blank string returns false before the pattern is checked, so the cast to a
        // non-null String only runs on real text.
        17 -> !(p1 as String?).isNullOrBlank() && PurchasePartnerViewModel.SHORT_NUMBER_PATTERN.matcher(p1 as String).matches()
        18 -> !(p1 as String?).isNullOrBlank() && PurchasePartnerViewModel.NINE_DIGIT_PATTERN.matcher(p1 as String).matches()
        19 -> !(p1 as String?).isNullOrBlank() && PurchasePartnerViewModel.SIXTEEN_CHAR_CODE_PATTERN.matcher(p1 as String).matches()
        else -> model.productsRepository.observeProduct((p1 as ProductId?)!!.value)
    }
}
