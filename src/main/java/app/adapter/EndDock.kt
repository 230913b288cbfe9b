/*
 * Links an end dock to its dock group reference.
 */
package app.adapter

data class EndDock(
  val dockGroup: DockGroupRef,
)
