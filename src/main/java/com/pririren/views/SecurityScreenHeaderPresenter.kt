package com.pririren.views

/**
 * Case-insensitive substring match, so "btc:crypto" counts.
 */
fun String.isCrypto(): Boolean {
    return this.contains(":CRYPTO", true)
}
