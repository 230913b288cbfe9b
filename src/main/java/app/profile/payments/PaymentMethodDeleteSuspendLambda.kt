/*
 * Suspends while the view model's user repository sets the given user as current.
 */
package app.profile.payments

import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.ui.profile.payments.OrdersInfoViewModel

internal suspend fun deletePaymentMethod(
    model: OrdersInfoViewModel,
    user: User
) = model.userRepository.setCurrentUser(user)
