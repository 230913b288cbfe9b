/*
 * Wraps one DockGroupRef; equality, hash and text all come from that single reference.
 */
package app.graphql

import app.adapter.DockGroupRef

class EndDock(
  public val dockGroup: DockGroupRef,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EndDock) return false
    if (dockGroup != other.dockGroup) return false
    return true
  }

  override fun hashCode(): Int = dockGroup.hashCode()

  override fun toString(): String = """EndDock(dockGroup=$dockGroup)"""
}
