package app.jalritia.util

import app.jalritia.SystemMetadataRepository
import app.jalritia.UserRepository
import no.talrebex.jalritia.model.UipPlatformError
import resources.ResourcesProvider

/** Why an unlock failed: the server's reason in the system's wording, else the error's message. */
fun ThrowableUtils.getUnlockErrorMessage(
    t: Throwable,
    resourcesProvider: ResourcesProvider,
    systemRepository: SystemMetadataRepository,
    userRepository: UserRepository,
    currencyFormatter: CurrencyFormatter,
): String = if (t is UipPlatformError) {
    t.getLocalizedErrorDescription(resourcesProvider, systemRepository.currentSystem.gestalt)
} else {
    message(t)
}
