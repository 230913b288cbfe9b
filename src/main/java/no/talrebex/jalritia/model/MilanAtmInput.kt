package no.talrebex.jalritia.model

/** The transit card's numbers as the user typed them. */
data class MilanAtmInput(
    val identificationNumber: Int,
    val serialNumber: String,
    val fiscalCode: String,
)
