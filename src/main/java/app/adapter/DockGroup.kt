/*
 * Holds a dock group identified only by its string id.
 */
package app.adapter

data class DockGroup(
  val id: String,
)
