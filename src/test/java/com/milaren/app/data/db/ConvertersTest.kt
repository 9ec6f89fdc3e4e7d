/*
 * Each test stores a value through one of Converters' to-column functions, reads it back through
 * the matching from-column function, and checks what survives. Dates become epoch millis, nested
 * entities become JSON text, and enums are stored by name. Null, empty and unknown inputs are
 * checked too: empty JSON and an empty enum name read as null, while an unknown enum name throws.
 */
package com.milaren.app.data.db

import com.milaren.app.data.enums.ProfileStoryInfo
import com.milaren.app.data.enums.SuggestionType
import com.milaren.app.domain.entity.usersStory.PlaceEntity
import com.milaren.app.domain.entity.usersStory.StoriesEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Date

/** How Room's type converters store dates, nested objects and enums in a column and read them back. */
class ConvertersTest {

    /**
     * JUnit 4 builds a new test-class instance for each test method, so every test gets its own
     * Converters.
     */
    private val converters = Converters()

    @Test
    fun dateIsStoredAsEpochMillisAndNullStaysNull() {
        // Date(1234) is stored as the plain millisecond count, 1234.
        assertEquals(1234L, converters.fromDate(Date(1234L)))
        assertEquals(Date(1234L), converters.toDate(1234L))
        assertNull(converters.fromDate(null))
        assertNull(converters.toDate(null))
    }

    @Test
    fun nestedObjectRoundTripsThroughJson() {
        val story = StoriesEntity(7, PlaceEntity(3, "Cafe", "Rome", 41.9, 12.5), "m.mp4", null, null, true, false, true, 4)
        // fromStoryJson returns a nullable type, so the round trip asserts a value with !!.
        val read = converters.fromStoryJson(converters.toStoryJson(story))!!
        assertEquals(7L, read.id)
        assertEquals("Cafe", read.place?.title)
        // A delta of 0.0 requires the double to come back exactly as written.
        assertEquals(12.5, read.place!!.longitude, 0.0)
        assertEquals(true, read.seen)
        assertEquals(true, read.isPrivate)
        assertEquals(4, read.viewCount)
    }

    @Test
    fun emptyOrMissingJsonReadsAsNull() {
        // An empty string is read as "no object" and does not raise a parse error.
        assertNull(converters.fromStoryJson(""))
        assertNull(converters.fromReplyJson(null))
        assertNull(converters.toPlaceEntityJson(null))
    }

    @Test
    fun enumIsStoredByName() {
        assertEquals("PLACES", converters.toSuggestionTypeString(SuggestionType.PLACES))
        assertEquals(SuggestionType.PLACES, converters.fromSuggestionTypeString("PLACES"))
        // An empty name reads as null, unlike the unknown name in the next test, which throws.
        assertNull(converters.fromProfileStoryInfoString(""))
    }

    @Test(expected = IllegalArgumentException::class)
    fun unknownEnumNameThrows() {
        // Any name that matches no ProfileStoryInfo constant is expected to fail with
        // IllegalArgumentException.
        converters.fromProfileStoryInfoString("GONE")
    }
}
