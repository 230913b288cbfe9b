/*
 * Wraps a system metadata object's gestalt type in a new Gestalt.
 */
package app.jalritia

import no.talrebex.jalritia.model.Gestalt
import no.talrebex.jalritia.model.SystemMetadata

object GestaltMapper : (SystemMetadata) -> Gestalt {
    override fun invoke(metadata: SystemMetadata): Gestalt = Gestalt(metadata.gestaltType)
}
