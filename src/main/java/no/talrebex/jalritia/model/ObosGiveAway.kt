package no.talrebex.jalritia.model

/** One OBOS day pass the member still has to give away. */
data class ObosGiveAway(val id: String)
