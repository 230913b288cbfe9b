package resources

import android.content.Context

/**
 * Gives view models the app's strings and plurals without holding a view: format arguments come
 * first where they are passed as an array, the resource id is named id.
 */
class ResourcesProvider(val context: Context) {

    fun getString(id: Int): String = context.getString(id)

    fun getText(id: Int): String = context.getText(id).toString()

    fun getString(id: Int, vararg args: Any?): String =
        if (args.isEmpty()) context.getString(id) else context.getString(id, *args)

    fun getString(vararg args: String, id: Int): String = getString(id, *args)

    fun getString(args: Array<out Any?>, id: Int): String = getString(id, *args)

    fun getFormattedString(args: Array<out Any?>, id: Int): String = getString(id, *args)

    /**
     * The plural form for [quantity], given the quantity as its format argument; with [capitalize]
     * its first letter is upper case.
     */
    fun getQuantityString(id: Int, quantity: Int, capitalize: Boolean): String {
        val text = context.resources.getQuantityString(id, quantity, quantity)
        return if (capitalize) text.replaceFirstChar { it.uppercaseChar() } else text
    }

    companion object {
        fun getString(context: Context, id: Int): String = context.getString(id)

        fun getString(provider: ResourcesProvider, id: Int): String = provider.getString(id)

        fun stringOf(provider: ResourcesProvider, id: Int): String = provider.getString(id)
    }
}
