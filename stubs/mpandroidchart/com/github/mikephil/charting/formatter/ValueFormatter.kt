// Stand-in for MPAndroidChart (PhilJay): the axis label formatter, written from this project's callers.
package com.github.mikephil.charting.formatter

/**
 * Formats a value only through toString; the library's other hooks, such as getAxisLabel, are
 * absent.
 */
abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
}
