/*
 * Collects shared helpers for an Android and React Native app: dp and sp conversion, number
 * formatting for percentages, money, volumes and market caps, null defaults, word utilities, and
 * wrappers that log exceptions through Timber and return null instead of throwing. The formatters
 * reuse each other: asMoney and abbreviated percentages go through formatVolume, which strips
 * all-zero decimals with removeDecimalIfNecessary. executeSuspendSafelyWithRetry layers logging on
 * top of retryIO's delayed retries. No state is shared between calls.
 */
package com.pririren.common

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import com.facebook.react.bridge.ReadableArray
import java.io.IOException
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Scales by the system display density and truncates toward zero, e.g. 10 at density 2.75 gives
 * 27.
 */
fun Int.getDp() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Context.spToPixels(sp: Float): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP,
    sp,
    resources.displayMetrics
)

fun Double?.isPositive(): Boolean {
    return this?.let { it >= 0.0 } ?: true
}

fun Double.getDp() = this * Resources.getSystem().displayMetrics.density

/**
 * The JvmName keeps this static apart from Int.getDp, which would otherwise compile to the same
 * getDp(int) signature.
 */
@JvmName("getDpOf")
fun getDp(value: Int) = value.getDp()

fun Double.round(decimals: Int): String {
    // Uses the default locale, e.g. 3.14159.round(2) gives "3.14".
    return String.format("%.${decimals}f", this)
}

fun Float.round(decimals: Int): String {
    return this.toDouble().round(decimals)
}

// A null result or an IOException is retried after an exponentially growing delay
private suspend fun <T : Any> retryIO(
    times: Int = 3,
    initialDelay: Long = 200, // 0.2 seconds
    maxDelay: Long = 10000,    // 10 seconds
    factor: Double = 3.0,
    block: suspend () -> T?
): T? {
    // With the defaults, the first two attempts are separated by 200 ms and then 600 ms delays,
    // and the third attempt is made unguarded. Each delay is multiplied by factor and capped at
    // maxDelay.
    var currentDelay = initialDelay
    repeat(times - 1) {
        try {
            // A non-null result leaves retryIO at once. A null result or an IOException falls
            // through to the delay, and other exceptions propagate immediately.
            block()?.let { return it }
        } catch (e: IOException) {
            // Catch IO exceptions for retry
        }
        delay(currentDelay)
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
    }
    // The last attempt is not caught, so its IOException or null reaches the caller. When times is
    // 1 or less, this is the only call.
    return block()
}

suspend fun <T> executeSuspendSafelyWithRetry(error: String, block: suspend () -> T): T? {
    return try {
        // Anything escaping retryIO, including an IOException from the final attempt, is logged
        // and turned into null.
        retryIO(block = block)
    } catch (e: Exception) {
        Timber.e(e, error)
        null
    }
}

suspend fun <T> executeSuspendSafely(error: String, block: suspend () -> T): T? {
    return try {
        block()
    } catch (e: Exception) {
        Timber.e(e, error)
        null
    }
}

fun <T> executeSafely(errorMessage: String, block: () -> T): T? {
    return try {
        // Only Exception subclasses are caught, so an Error still propagates.
        block()
    } catch (e: Exception) {
        Timber.e(e, errorMessage)
        null
    }
}

fun Float.formatChangePercentage(decimals: Int, skipParenthesis: Boolean = false, isInNumberFormat: Boolean = false, abbreviate: Boolean = false): String {
    // With isInNumberFormat the value is a fraction, so 0.1234 becomes 12.34 before formatting.
    val value = if (isInNumberFormat) this * 100f else this
    // An exact zero always yields "0.00%", whatever decimals is.
    if (value == 0f) {
        return "0.00%"
    } else {
        val attached = value < 0
        val absValue = abs(value)
        val withDecimal = (if (abbreviate) absValue.toDouble().formatVolume() else absValue.round(decimals)) + "%"
        // A negative value is shown as its absolute value in parentheses, e.g. -0.5 with two
        // decimals gives "(0.50%)". With skipParenthesis the same value gives "0.50%", with no
        // sign at all.
        return if (skipParenthesis || !attached) {
            withDecimal
        } else {
            "($withDecimal)"
        }
    }
}

fun Float.formatValue(currentFormat: FinancialValueFormat?): String {
    return when (currentFormat) {
        // A null format falls back to a whole number.
        FinancialValueFormat.WHOLE_NUMBER,
        null,
        -> this.round(0) // Round to whole number
        // The value is taken as already a percentage, so 12.5 gives "12.50%".
        FinancialValueFormat.PERCENTAGE -> this.formatChangePercentage(2) // Format as percentage with 2 decimal places
        FinancialValueFormat.WHOLE_PERCENTAGE -> this.formatChangePercentage(0) // Format as whole number percentage
    }
}

fun Double.formatValue(currentFormat: FinancialValueFormat?): String {
    return this.toFloat().formatValue(currentFormat)
}

fun Double?.formatChangePercentage(
    decimals: Int,
    skipParenthesis: Boolean = false,
    isInNumberFormat: Boolean = false,
): String {
    // A null receiver gives "0%", unlike the "0.00%" produced for an exact zero.
    return this?.toFloat()?.formatChangePercentage(decimals, skipParenthesis, isInNumberFormat) ?: "0%"
}

fun Double.formatNumber(decimals: Int, absoluteValue: Boolean = false): String {
    val value = if (absoluteValue) abs(this) else this
    return String.format("%.${decimals}f", value)
}

fun Double.formatPrice(): String {
    // Large prices drop their decimals by truncation, e.g. 12345.67 gives "12345".
    return if (this >= 10000) {
        this.toInt().toString()
    } else {
        this.formatNumber(2)
    }
}

fun <T> T.toWeakReference(): WeakReference<T> {
    return WeakReference(this)
}

fun Double.asMoney(absoluteValue: Boolean = false, formatWithDecimals: Boolean = false): String {
    return "$" + this.formatVolume(absoluteValue = absoluteValue, formatWithDecimals = formatWithDecimals)
}

// Money format for the portfolio screen; a negative return percentage replaces the value with its absolute value
fun Double.asMoneyForPortfolio(returnPercentage: Double?): String {
    return "$" +  (returnPercentage ?: 0.0).let {
        this.formatVolumes(
            returnPercentage = it
        )
    }
}

fun Double.formatVolumes(returnPercentage: Double): String {
    var value = this

    // Only a negative return percentage removes the sign. Otherwise -2500.0 falls to the last
    // branch and gives "-2500.00".
    if (returnPercentage < 0) {
        value = kotlin.math.abs(value)
    }

    return when {
        // Unlike formatVolume, trailing zeros are kept, so 1000.0 gives "1.0K".
        value >= 1_000_000_000_000 -> String.format("%.1f", value / 1_000_000_000_000) + "T"
        value >= 1_000_000_000 -> String.format("%.1f", value / 1_000_000_000) + "B"
        value >= 1_000_000 -> String.format("%.1f", value / 1_000_000) + "M"
        value >= 1_000 -> String.format("%.1f", value / 1_000) + "K"
        else -> String.format("%.2f", value)
    }
}

fun Double.formatMultiplier(): String {
    return String.format("%.1f", this) + "x"
}

/**
 * The input is read as millions: 2500.0 gives "$2.50B", and 1000.0 gives "$1.00B", which is
 * trimmed to "$1B".
 */
fun Double.formatMarketCap(): String {
    return when {
        this >= 1_000_000 -> String.format("%.2f", this / 1_000_000) + "T"
        this >= 1_000 -> String.format("%.2f", this / 1_000) + "B"
        this >= 1 -> String.format("%.2f", this / 1) + "M"
        else -> String.format("%.2f", this)
    }.let { "$$it" }.removeDecimalIfNecessary()
}

fun Double.formatVolume(absoluteValue: Boolean = false, formatWithDecimals: Boolean = false): String {
    var value = this
    if (absoluteValue) value = kotlin.math.abs(value)
    // For example, 1_000_000.0 becomes "1.0M" and then "1M" unless formatWithDecimals is set.
    // Negative values skip every suffix branch unless absoluteValue is set.
    val formattedValue = when {
        value >= 1_000_000_000_000 -> String.format("%.1f", value / 1_000_000_000_000) + "T"
        value >= 1_000_000_000 -> String.format("%.1f", value / 1_000_000_000) + "B"
        value >= 1_000_000 -> String.format("%.1f", value / 1_000_000) + "M"
        value >= 1_000 -> String.format("%.1f", value / 1_000) + "K"
        else -> String.format("%.2f", value)
    }

    return if (formatWithDecimals) formattedValue else formattedValue.removeDecimalIfNecessary()
}

fun Long.formatVolume() = this.toDouble().formatVolume()

private fun String.removeDecimalIfNecessary(): String {
    // Remove the decimal part only when all its digits are zero, e.g. "1.00" or "1.0K"
    return replace(Regex("\\.0{1,2}(?!\\d)"), "")
}

fun computeChangePercent(startingValue: Float?, endingValue: Float): Float? {
    // The result is a fraction, not a percentage, e.g. 50 to 60 gives 0.2. A zero start produces
    // Infinity or NaN from float division.
    return startingValue?.let { (endingValue - it) / it }
}

fun computeChangePercent(startingValue: Double, endingValue: Double): Float? {
    // This overload never returns null, because a non-null start is always passed.
    return computeChangePercent(startingValue.toFloat(), endingValue.toFloat())
}

fun Float?.orZero(): Float {
    return this ?: 0.0f
}

/**
 * Items whose read throws or yields null are skipped, so the list can be shorter than the array.
 */
fun ReadableArray.toStringList() =
    mutableListOf<String>().apply {
        for (i in 0 until size()) {
            executeSafely("error getting string index=$i ${this@toStringList}") {
                getString(i)
            }?.let { add(it) }
        }
    }

fun Long?.orZero(): Long {
    return this ?: 0L
}

fun Int?.orZero(): Int {
    return this ?: 0
}

fun String?.extractFirstFiveWords(): String {
    this ?: return ""
    if (isBlank()) return this

    var shortenedString = this
    // Whitespace runs are collapsed before splitting. Strings of five words or fewer are returned
    // unchanged, without that collapsing.
    val words = replace("\\s+".toRegex(), " ").split(" ")
    if (words.size > 5) {
        shortenedString = words.subList(0, 5).toMutableList().apply { add("...") }.joinToString(" ")
    }

    return shortenedString
}

fun String?.isTrue(): Boolean {
    // Only the exact lowercase text matches.
    return this == "true"
}

fun <T> combineLists(vararg lists: List<T>?): List<T> {
    // Null lists count as empty, and element order follows the argument order.
    val nonNullLists = lists.map { it ?: emptyList() }
    return nonNullLists.flatten()
}

fun Double?.orZero(): Double {
    return this ?: 0.0
}

fun String.pluralize(count: Int): String {
    val word = this
    // Adds an English "s" for every count except 1, including 0.
    return if (count != 1) {
        "${word}s"
    } else {
        word
    }
}

fun String.reversePluralize(count: Int): String {
    val word = this
    // Adds "s" only for a count of exactly 1, as in a verb agreeing with a singular subject:
    // "remain" becomes "remains".
    return if (count == 1) {
        "${word}s"
    } else {
        word
    }
}

fun Boolean?.orFalse(): Boolean {
    return this ?: false
}

fun String?.wordCount(): Int {
    this ?: return 0
    if (isBlank()) return 0
    return replace("\\s+".toRegex(), " ").split(" ").size
}

fun <T> MutableList<T>.addToFront(element: T): MutableList<T> {
    // Mutates the receiver and returns the same list so calls can be chained.
    this.add(0, element)
    return this
}
