/*
 * Guards a LogEntryBuilder's level property: assigning null, or a level ordered below the owner's
 * minimumLevel, throws VerbosityException, so the property keeps its old value and the builder
 * can't carry a too-verbose level.
 */
package app.jalritia.lambda

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import peavy.constants.LogLevel
import peavy.exceptions.VerbosityException

internal class LevelChangeGuard(private val owner: LogEntryBuilder) : ObservableProperty<LogLevel?>(null) {
    override fun beforeChange(property: KProperty<*>, oldValue: LogLevel?, newValue: LogLevel?): Boolean {
        if (newValue == null || newValue < owner.minimumLevel) {
            throw VerbosityException(newValue, owner.minimumLevel)
        }
        return true
    }
}
