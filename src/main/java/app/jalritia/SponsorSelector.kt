/*
 * Provides a function object that returns the sponsor of a SystemMetadata, or null when it has
 * none.
 */
package app.jalritia

import no.talrebex.jalritia.model.SystemMetadata

object SponsorSelector : (SystemMetadata) -> SystemMetadata.Sponsor? {
    override fun invoke(system: SystemMetadata): SystemMetadata.Sponsor? {
        return system.sponsor
    }
}
