package app.graphql

/**
 * Root of the areas response; toString prints the generic Data label.
 */
data class AreasData(
    val areas: List<Area>
) : D4.B_2 {
    override fun toString(): String = "Data(areas=$areas)"
}
