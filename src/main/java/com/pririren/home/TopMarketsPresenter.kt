package com.pririren.home

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.pririren.R
import com.pririren.common.time.MarketStatusProvider.MarketStatus

/**
 * Null and zero show green; only a negative delta shows red.
 */
@ColorRes
fun Double?.toDeltaColor(): Int = when (this) {
    null -> R.color.atom_green
    else -> if (this < 0) {
        R.color.atom_red
    } else {
        R.color.atom_green
    }
}

@StringRes
private fun MarketStatus.toStringRes(): Int {
    return when (this) {
        MarketStatus.PRE -> R.string.pre_market
        // An open market shows blank text, not a label.
        MarketStatus.OPEN -> R.string.blank
        MarketStatus.AFTER -> R.string.post_market
    }
}
