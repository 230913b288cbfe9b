/*
 * Holds a dock group's id, with a toString that labels it DockGroup1 rather than DockGroupRef.
 */
package app.adapter

data class DockGroupRef(
    val id: String,
) {
    override fun toString(): String = "DockGroup1(id=$id)"
}
