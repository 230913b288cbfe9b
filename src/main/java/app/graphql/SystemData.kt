package app.graphql

data class SystemData(
    val system: SystemInfo?
) : D4.B_2 {
    /**
     * Uses the shared Data label; a null system prints as null.
     */
    override fun toString(): String = "Data(system=$system)"
}
