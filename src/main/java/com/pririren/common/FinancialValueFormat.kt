/*
 * Lists the display styles a financial number can be formatted in.
 */
package com.pririren.common

enum class FinancialValueFormat {
    WHOLE_NUMBER,
    PERCENTAGE,
    WHOLE_PERCENTAGE
}
