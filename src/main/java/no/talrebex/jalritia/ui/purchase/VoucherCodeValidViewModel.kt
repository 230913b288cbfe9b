package no.talrebex.jalritia.ui.purchase

import resources.ResourcesProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.jalritia.ProductRepository

/**
 * Only holds the voucher code, which starts empty.
 */
internal class VoucherCodeValidViewModel(
    private val productsRepository: ProductRepository,
    private val resourcesProvider: ResourcesProvider
) : ViewModel() {

    val voucherCode = MutableLiveData("")
}
