/*
 * Lowercases a string, then uppercases its first character, using the root locale.
 */
package app.jalritia.util

import java.util.Locale

object CapitalizeFirstLetter : (String) -> String {
    override fun invoke(string: String): String = with(string) {
        lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }
    }
}
