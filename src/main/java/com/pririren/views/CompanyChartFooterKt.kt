/*
 * Builds the coloured volume label: the text from the first colon onward is tinted.
 */
@file:JvmName("CompanyChartFooterKt")

package com.pririren.views

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

/**
 * For "Vol: 1.2M" the colon is at index 3, so characters 3–8 are coloured, including the colon.
 * Text without a colon is returned uncoloured.
 */
fun colorizeText(originalText: String, color: Int): SpannableString {
    val spannableString = SpannableString(originalText)
    val startIndex = originalText.indexOf(":")

    if (startIndex != -1) {
        spannableString.setSpan(
            ForegroundColorSpan(color),
            startIndex,
            originalText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    return spannableString
}
