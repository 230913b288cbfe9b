/*
 * DamageType variant whose equality still compares only class and id.
 */
package no.talrebex.jalritia.model

class CustomDamageType(
    id: String,
    description: String?
) : DamageType(id, description)
