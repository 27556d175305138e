/*
 * Lists four market indexes, each pairing a ticker with a label and a color. The ticker matches
 * the constant name only for SPY.
 */
package com.pririren.home

import androidx.annotation.ColorRes
import com.pririren.R

enum class MarketIndex(val ticker: String, val displayName: String, @ColorRes val colorId: Int) {
    SPY("SPY", "S&P 500", R.color.sp_500_color),
    NASDAQ("QQQ", "Nasdaq", R.color.atom_red),
    RUSSEL_2K("IWM", "Russell 2K", R.color.atom_purple),
    DOW("DIA", "Dow", R.color.atom_light_blue),
}
