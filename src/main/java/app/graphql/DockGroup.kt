/*
 * Holds a nullable title, with equality, hashing and text based on that one field.
 */
package app.graphql

class DockGroup(
  public val title: String?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DockGroup) return false
    if (title != other.title) return false
    return true
  }

  /**
   * For a null title, Kotlin's nullable hashCode yields 0.
   */
  override fun hashCode(): Int = title.hashCode()

  override fun toString(): String = """DockGroup(title=$title)"""
}
