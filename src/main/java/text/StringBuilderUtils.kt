package text

/** Appends [value] and [suffix] to [builder] and returns the text, as the data classes' toString does. */
object StringBuilderUtils {
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Int, suffix: String): String = builder.append(value).append(suffix).toString()
}
