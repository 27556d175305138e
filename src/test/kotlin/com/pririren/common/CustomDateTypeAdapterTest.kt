/*
 * Runs Apollo's response parser on a hand-built story response with only the DATETIME adapter
 * registered, to pin how CustomDateTypeAdapter turns the revised field into a Date.
 */
package com.pririren.common

import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.response.CustomTypeAdapter
import com.apollographql.apollo.response.OperationResponseParser
import com.apollographql.apollo.response.ScalarTypeAdapters
import com.lorrovia.GetStoryQuery
import com.lorrovia.type.CustomType
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Date

class CustomDateTypeAdapterTest {

    /**
     * The revised argument is spliced into the JSON as written, so callers pass a JSON literal: a
     * bare number or a quoted string.
     */
    private fun parseStory(revised: String) = GetStoryQuery("n1").let { query ->
        OperationResponseParser(
            query, query.responseFieldMapper(),
            ScalarTypeAdapters(mapOf<ScalarType, CustomTypeAdapter<*>>(CustomType.DATETIME to CustomDateTypeAdapter()))
        ).parse(Buffer().writeUtf8("""{"data":{"news":{"__typename":"News","id":"n1","headlineText":"H","revised":$revised,"saved":true}}}"""))
    }

    @Test
    fun storyResponseParsesAndItsDateDecodesFromEpochMillis() {
        val news = parseStory("1700000000000").data()!!.news!!
        assertEquals("n1", news.id)
        assertEquals(Date(1700000000000L), news.revised)
        assertEquals(true, news.saved)
    }

    @Test
    fun aDateThatIsNotEpochMillisDecodesToNull() {
        // A quoted date string yields null for revised instead of failing the whole parse.
        assertNull(parseStory("\"2023-11-14\"").data()!!.news!!.revised)
    }
}
