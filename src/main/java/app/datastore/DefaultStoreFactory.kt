/*
 * Supplies default entities for DataStore corruption handling: each instance is bound to an index
 * and returns a fresh entity for it, ignoring the exception.
 */
package app.datastore

import app.data.entities.AreasEntity
import app.data.entities.SystemEntity
import app.data.entities.TripEntity
import app.data.entities.UserEntity

import androidx.datastore.core.CorruptionException

class DefaultStoreFactory(val index: Int) : (CorruptionException) -> Any {

    /**
     * Index 0 gives SystemEntity, 1 TripEntity, 2 UserEntity; 3 and any other value, including
     * negatives, give AreasEntity.
     */
    override fun invoke(exception: CorruptionException): Any = when(index) {
        0 -> SystemEntity()
        1 -> TripEntity()
        2 -> UserEntity()
        else -> AreasEntity()
    }


    companion object {
        val FIRST = DefaultStoreFactory(0)
        val SECOND = DefaultStoreFactory(1)
        val THIRD = DefaultStoreFactory(2)
        val FOURTH = DefaultStoreFactory(3)

        /** The fresh default entity of [index], as invoke gives it, for callers that have no corruption. */
        @JvmStatic
        fun defaultValue(index: Int): Any = DefaultStoreFactory(index).invoke(CorruptionException("No stored value"))
    }
}
