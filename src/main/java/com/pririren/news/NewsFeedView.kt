package com.pririren.news

// Values with more than two ':'-separated parts are shortened to their first part.
fun String?.formatForCryptoIfNecessary(): String {
    // For example, "a:b:c" gives "a", "a:b" stays whole, and null gives "".
    return when {
        this == null -> ""
        !this.contains(":") -> this
        else -> {
            val splitTitle = this.split(':')
            if (splitTitle.size <= 2) {
                return this
            }
            splitTitle[0]
        }
    }
}
