/*
 * Loads the wallet's transactions once when the view model is created, maps them to list items and
 * publishes them together with a loading flag. The init block starts loadTransactions in
 * viewModelScope, so the work is cancelled when the view model is cleared. The loading flag is
 * true for the whole fetch and is reset in the finally block, whether the load succeeds, fails or
 * is cancelled.
 */
package no.talrebex.jalritia.ui.profile.payments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.jalritia.RemoteDataSourceHolder as WalletRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import no.talrebex.jalritia.model.WalletTransaction
import app.jalritia.util.CurrencyFormatter
import app.jalritia.util.DateTimeUtils
import app.profile.payments.WalletTransactionMapper
import app.common.ListItem

class WalletTransactionsViewModel(
    private val walletRepository: WalletRepository,
    private val currencyFormatter: CurrencyFormatter
) : ViewModel() {

    val transactions = MutableLiveData<List<ListItem>>()
    val loading = MutableLiveData(false)

    private val disposer = CompositeDisposable()

    private val dateFormat = DateTimeUtils.dateFormat()

    init {
        viewModelScope.launch {
            loadTransactions()
        }
    }

    suspend fun loadTransactions() {
        try {
            loading.value = true

            val result = mutableListOf<WalletTransaction>()
            // Up to 5 pages of 200 are requested, at offsets 0, 200, 400, 600 and 800, so at most
            // 1000 transactions are loaded.
            val page = 5
            val pageSize = 200

            for (p in 0 until page) {
                val transactions =
                    walletRepository.remoteDataSource.getWalletTransactions(pageSize * p, pageSize)
                result += transactions.second
                // The first part of each response carries the paging info and the second carries
                // the items, so the loop stops as soon as a page reports no next page.
                if (!transactions.first.hasNextPage) break
            }

            // The list is published only after every page has arrived, so a failure on a later
            // page discards the pages already fetched.
            transactions.value = result.map { walletTransaction ->
                WalletTransactionMapper.toListItem(
                    walletTransaction = walletTransaction,
                    currencyFormatter = currencyFormatter,
                    dateTimeFormatter = dateFormat
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation ends the coroutine and is not swallowed by the generic
            // catch below.
            throw e
        } catch (e: Exception) {
            // Failures leave the transaction list unchanged
        } finally {
            loading.value = false
        }
    }

    override fun onCleared() {
        disposer.dispose()
    }
}
