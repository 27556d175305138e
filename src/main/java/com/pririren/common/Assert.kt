/*
 * Error-reporting helpers that check a condition and, when it fails, write an error log through
 * Timber without throwing, so execution always continues. Each invariant check ends in
 * assertInvariantTrue, which calls assertShouldNotReachHere to log; the block overloads log first
 * and then return the block's value as a fallback result.
 */
package com.pririren.common

import timber.log.Timber

fun assertShouldNotReachHere(message: String) {
    Timber.e(message)
}

fun <T> assertShouldNotReachHere(message: String, block: () -> T): T {
    assertShouldNotReachHere(message)
    return block()
}

/**
 * Logs the exception with its stack trace, unlike the message-only overload, then returns the
 * fallback.
 */
fun <T> assertShouldNotReachHere(message: String, exception: Exception, block: () -> T): T {
    Timber.e(exception, message)
    return block()
}

fun assertInvariantTrue(invariantCondition: Boolean, message: String = "App invariant is false") {
    if (!invariantCondition) {
        assertShouldNotReachHere(message)
    }
}

fun assertInvariantNotNull(any: Any?) {
    assertInvariantTrue(any != null, "object not expected to be null")
}

fun assertInvariantNotEmpty(collection: Collection<*>) {
    assertInvariantTrue(collection.isNotEmpty(), "list is empty invariant false. collection=$collection")
}

fun assertInvariantEmpty(collection: Collection<*>?) {
    // A null collection counts as not empty, so it is logged.
    assertInvariantTrue(collection?.isEmpty() ?: false, "list is not empty invariant false. collection=$collection")
}

fun assertInvariantNotEmpty(map: Map<*, *>) {
    assertInvariantTrue(map.isNotEmpty(), "map is empty invariant false. map=$map")
}

fun assertInvariantEmpty(map: Map<*, *>) {
    assertInvariantTrue(map.isEmpty(), "map is not empty invariant false. map=$map")
}

fun assertInvariantNotEmpty(array: Array<*>) {
    assertInvariantNotEmpty(array.toList())
}

fun assertNotEqualInvariant(first: Any?, second: Any?) {
    assertInvariantTrue(first != second)
}

fun warnIfNull(item: Any?) {
    item ?: Timber.w("item was null.")
}

fun assertInvariantNotBlank(str: String?) {
    assertInvariantTrue(str?.isNotBlank().orFalse())
}
