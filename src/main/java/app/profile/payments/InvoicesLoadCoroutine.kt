/*
 * Runs the view model's invoice load as a suspend extension.
 */
package app.profile.payments

import no.talrebex.jalritia.ui.profile.payments.InvoicesViewModel

internal suspend fun InvoicesViewModel.invoicesLoadCoroutine() {
    loadInvoices()
}
