@file:JvmName("LoweredCircleDotSpanKt")

package com.pririren.events

import com.pririren.common.assertInvariantTrue

/**
 * Offsets are symmetric about zero. A count of 3 gives -1, 0, 1; a count of 2 gives -0.5, 0.5; a
 * count of 4 gives -1.5 to 1.5.
 */
internal fun calculateDotOffset(otherElementCount: Int = 1, index: Int = 0): Double {
    // Index must lie in 0 until otherElementCount, so a count of zero always fails.
    assertInvariantTrue(index >= 0 && index < otherElementCount)

    val median = otherElementCount / 2
    val relativeIndex = index - median

    return if (otherElementCount % 2 != 0) {
        // this is an odd number
        // divide by 2 basically, but note here that because an int / int automatically returns an int,
        // we don't have to worry about type issues
        relativeIndex.toDouble()
    } else {
        // 0.5 multiples will place centered on the dot without having to do overly complex
        // calculations
        if (relativeIndex >= 0) relativeIndex + 1 - 0.5 else relativeIndex + 0.5
    }
}
