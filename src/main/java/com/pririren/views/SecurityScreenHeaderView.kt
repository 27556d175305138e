package com.pririren.views

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.pririren.R

fun ImageView.setFinancialChangeImage(value: Double?, context: Context) {
    // Null is treated as negative and zero as positive.
    val incomingPositive = value != null && value >= 0.0
    setFinancialChangeImage(incomingPositive, context)
}

fun ImageView.setFinancialChangeImage(isChangePositive: Boolean, context: Context) {
    val resId = if (isChangePositive) R.drawable.ic_green_caret else R.drawable.ic_pink_caret
    setImageDrawable(ContextCompat.getDrawable(context, resId))
}
