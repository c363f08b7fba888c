/*
 * Checks three validators in isolation by calling orThrow and catching ResponseErrorException.
 * failure() turns each result into the error message or null, so the expected messages can be
 * compared directly. The cases cover which values count as present, the minimum length rule and
 * exact password matching.
 */
package com.valvovo.pantherapp.helpers

import com.valvovo.pantherapp.exceptions.ResponseErrorException
import com.valvovo.pantherapp.helpers.validators.BaseValidator
import com.valvovo.pantherapp.helpers.validators.FiledShouldBeWithSpecificLength
import com.valvovo.pantherapp.helpers.validators.ShouldBePresent
import com.valvovo.pantherapp.helpers.validators.TwoPasswordsShouldBeMatched
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ValidatorsTest {

    /** The message the validator fails with, or null when it passes. */
    private fun failure(validator: BaseValidator): String? = runBlocking {
        try {
            validator.orThrow()
            null
        } catch (e: ResponseErrorException) {
            e.errorModel.message
        }
    }

    @Test
    fun `ShouldBePresent fails on blank strings, zero numbers, and null`() {
        // Blank strings, zero of each numeric type and null all count as missing, and "$it" labels
        // which case failed.
        listOf<Any?>("", "  ", 0, 0L, 0.0, 0f, null).forEach { assertEquals("$it", "missing", failure(ShouldBePresent(it, "missing"))) }
        // Non-blank strings, non-zero numbers and even an empty list count as present.
        listOf<Any>("a", 7, 7L, 0.5f, listOf<Int>()).forEach { assertEquals("$it", null, failure(ShouldBePresent(it, "missing"))) }
    }

    @Test
    fun `FiledShouldBeWithSpecificLength is a minimum length`() {
        // Length 6 is the minimum: 5 characters fail, while 6 and 7 pass.
        assertEquals("short", failure(FiledShouldBeWithSpecificLength("12345", 6, "short")))
        assertEquals(null, failure(FiledShouldBeWithSpecificLength("123456", 6, "short")))
        assertEquals(null, failure(FiledShouldBeWithSpecificLength("1234567", 6, "short")))
    }

    @Test
    fun `TwoPasswordsShouldBeMatched compares exactly`() {
        assertEquals(null, failure(TwoPasswordsShouldBeMatched("secret12", "secret12", "differ")))
        // The comparison is case-sensitive and does not trim, so a trailing space also fails.
        assertEquals("differ", failure(TwoPasswordsShouldBeMatched("secret12", "Secret12", "differ")))
        assertEquals("differ", failure(TwoPasswordsShouldBeMatched("secret12", "secret12 ", "differ")))
    }
}
