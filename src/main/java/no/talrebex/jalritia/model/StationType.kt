/*
 * Maps a remote dock group's type onto a local station kind; any remote type not matched below
 * becomes UNKNOWN.
 */
package no.talrebex.jalritia.model

import app.graphql.DockGroup3 as DockGroupAdapter
import app.input.DockGroupType

enum class StationType {
    VIRTUAL,
    PHYSICAL,
    HYBRID,
    UNKNOWN;

    companion object {
        fun fromRemote(dockGroup: DockGroupAdapter): StationType {
            return when (dockGroup.type) {
                DockGroupType.PHYSICAL -> PHYSICAL
                DockGroupType.VIRTUAL -> VIRTUAL
                DockGroupType.HYBRID -> HYBRID
                else -> UNKNOWN
            }
        }
    }
}
