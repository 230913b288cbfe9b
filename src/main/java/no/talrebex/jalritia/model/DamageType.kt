/*
 * Damage categories identified by id and built from remote localized names. Subclasses separate
 * predefined types from custom ones.
 */
package no.talrebex.jalritia.model

import app.graphql.IdLocalizedName as ProductInfoAdapter

sealed class DamageType(
    val id: String,
    val description: String? = null
) {
    companion object {
        /**
         * Every remote entry becomes a PredefinedDamageType, and a missing localized name becomes
         * an empty description.
         */
        fun from(remoteDamageReportTypes: List<ProductInfoAdapter>): List<DamageType> =
            remoteDamageReportTypes.map { PredefinedDamageType(it.id, it.description ?: "") }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means a predefined and a custom type with the same id are unequal.
        if (javaClass !== other?.javaClass) return false

        other as DamageType

        if (id != other.id) return false

        return true
    }

    /**
     * Hashes only the id, matching equals, which ignores description.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}

private val ProductInfoAdapter.description get() = localizedName
