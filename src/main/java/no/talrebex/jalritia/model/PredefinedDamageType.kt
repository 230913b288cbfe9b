/*
 * A DamageType with a checked flag that defaults to false.
 */
package no.talrebex.jalritia.model

class PredefinedDamageType(
    id: String,
    name: String?,
    val checked: Boolean = false
) : DamageType(id, name)
