package text

/**
 * Joins the parts of a message or a toString() text.
 */
object StringFormatter {

    @JvmStatic
    fun concat(prefix: String, value: Any?): String = prefix + value

    @JvmStatic
    fun concat(prefix: String, value: Any?, suffix: String): String = prefix + value + suffix

    @JvmStatic
    fun format(prefix: String, value: Any?, suffix: String): String = concat(prefix, value, suffix)

    /** Appends [value] and [suffix] to [builder], giving the whole text. */
    @JvmStatic
    fun appendInt(builder: StringBuilder, value: Int, suffix: String): String =
        builder.append(value).append(suffix).toString()
}
