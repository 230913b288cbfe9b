package no.talrebex.jalritia.ui.purchase

import resources.ResourcesProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.jalritia.ProductRepository

/**
 * Holds the voucher code and the text shown for it, both starting empty.
 */
class VoucherCodeValidViewModel(
    val productsRepository: ProductRepository,
    val resourcesProvider: ResourcesProvider
) : ViewModel() {

    val voucherCode = MutableLiveData("")
    val description = MutableLiveData("")
}
