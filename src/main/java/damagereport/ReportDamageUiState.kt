package damagereport

import no.talrebex.jalritia.model.DamageType

/**
 * The damage types the user can check, with the custom entry last, and whether a request runs.
 */
data class ReportDamageUiState(
    val damageTypes: List<DamageType> = emptyList(),
    val isLoading: Boolean = false,
    val isSubmitEnabled: Boolean = false,
)
