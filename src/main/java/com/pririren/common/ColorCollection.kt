/*
 * Assigns each symbol a stable color resource, handing out colorsList entries in round-robin order
 * when a symbol is first seen. The map and the index persist between calls, so a symbol's color
 * depends on how many new symbols came before it.
 */
package com.pririren.common

import com.pririren.R

class ColorCollection {
    val colorsMap: HashMap<String, Int> = HashMap()
    var currentColorIndex: Int = 0

    private fun incrementColorIndex() {
        // Wraps at the list's size: with nine colors, the tenth new symbol gets atom_blue again.
        val newIndex = (this.currentColorIndex + 1) % colorsList.size
        this.currentColorIndex = newIndex
    }

    fun populate(symbols: List<String>) {
        symbols.forEach {
            addToColorsMapIfNotAlreadyAdded(it)
        }
    }

    private fun addToColorsMapIfNotAlreadyAdded(symbol: String) {
        // A repeated symbol keeps its first color and does not advance the index.
        if (!this.colorsMap.containsKey(symbol)) {
            val colorToUse = colorsList[currentColorIndex]
            this.colorsMap[symbol] = colorToUse
            this.incrementColorIndex()
        }
    }

    fun getColor(name: String): Int {
        populate(listOf(name)) //incase it isn't already there.
        // provide default color, e.g. atom_blue, just incase name is not mapped.
        return this.colorsMap[name] ?: R.color.atom_blue
    }
}

private val colorsList = listOf(
    R.color.atom_blue,
    R.color.atom_purple,
    R.color.atom_bright_orange,
    R.color.atom_yellow,
    R.color.atom_light_blue,
    R.color.atom_gold,
    R.color.atom_light_gold,
    R.color.atom_brand_7,
    R.color.atom_contrast,
)
