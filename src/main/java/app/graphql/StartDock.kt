package app.graphql

/**
 * Wraps a single dock group, which is never null here.
 */
data class StartDock(
    val dockGroup: DockGroup
)
