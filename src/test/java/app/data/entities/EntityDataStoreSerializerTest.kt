package app.data.entities

import androidx.datastore.core.CorruptionException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** J1/J5 rest on the user cache: what the app writes it reads back, and an unreadable file is a corruption. */
class EntityDataStoreSerializerTest {
    private val serializer = EntityDataStoreSerializer.USER

    @Test
    fun userCacheReadsBackWhatItWrote() = runBlocking {
        val user = UserEntity(userId = UserIdEntity("u1"), agreedToTerms = true, remainingGiveaways = listOf(GiveawayEntity("g1")))
        val bytes = ByteArrayOutputStream().also { serializer.writeTo(user, it) }.toByteArray()

        assertEquals(user, serializer.readFrom(ByteArrayInputStream(bytes)))
    }

    @Test
    fun unreadableUserCacheIsACorruption() {
        assertThrows(CorruptionException::class.java) {
            runBlocking { serializer.readFrom(ByteArrayInputStream("{not json".toByteArray())) }
        }
    }
}
