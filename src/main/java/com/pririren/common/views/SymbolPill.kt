/*
 * Shows a tappable pill for a company, sector or category symbol and sends taps to the injected
 * React Native event emitter. The layout is inflated once in init. defineSymbol stores the symbol
 * and sources, then sets the text and click handling. setOnSymbolClickExtraSteps can later change
 * the sources and add a callback. That works because the listener reads those fields when tapped,
 * not when it is created.
 */
package com.pririren.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.pririren.R
import com.pririren.common.increaseTouchArea
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.overrideSolidColor
import com.pririren.news.formatForCryptoIfNecessary

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class SymbolPill @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), KoinComponent {

    /**
     * Resolved lazily through Koin, so the lookup happens on the first tap that navigates.
     */
    private val emitter: ReactNativeEventEmitterWrapper by inject()

    private var symbol: String = ""
    private var onSymbolClickExtraSteps: (() -> Unit)? = null
    private var primarySource: String? = null
    private var secondarySource: String? = null

    /**
     * Inflating with attachToRoot true makes the layout's views children of this pill, which is
     * what lets findViewById find R.id.symbol_pill later.
     */
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.symbol_pill, this, true)
    }

    fun defineSymbol(symbolString: String, type: PillType, primarySource: String?, secondarySource: String?) {
        this.symbol = symbolString
        this.primarySource = primarySource
        this.secondarySource = secondarySource

        setUpView(type)
    }

    private fun setUpView(type: PillType) {
        val pill = findViewById<TextView>(R.id.symbol_pill)

        // Category symbols get a leading hash, so "tech" shows as "#tech"; other types go through
        // formatForCryptoIfNecessary.
        if (type == PillType.CATEGORY) {
            pill.text = "#$symbol"
        } else {
            pill.text = symbol.formatForCryptoIfNecessary()
        }
        // An empty symbol gets no listener and no enlarged touch area, so the pill cannot be
        // tapped.
        if (symbol != "") {
            pill.setOnClickListener {
                // Extra steps run first and for every type; a CATEGORY pill does nothing more,
                // since only COMPANY and SECTOR navigate.
                onSymbolClickExtraSteps?.invoke()
                if (type == PillType.COMPANY) {
                    emitter.navigateToCompany(
                        symbol,
                        ReactNativeEventEmitterWrapper.ClickSource.LINKED_SYMBOL,
                        context,
                        primarySource,
                        secondarySource
                    )
                }
                if (type == PillType.SECTOR) {
                    emitter.navigateToSector(
                        symbol,
                        context,
                        primarySource,
                        secondarySource
                    )
                }
            }
            pill.increaseTouchArea()
        }
    }

    fun setOnSymbolClickExtraSteps(primarySource: String?, secondarySource: String?, function: () -> Unit) {
        this.primarySource = primarySource
        this.secondarySource = secondarySource

        onSymbolClickExtraSteps = function
    }

    fun setDarkBackground() {
        val pill = findViewById<TextView>(R.id.symbol_pill)
        pill.overrideSolidColor(R.color.pill_text_background)
    }

    enum class PillType(val marker: String) {
        COMPANY("company"),
        SECTOR("sector"),
        CATEGORY("category")
    }
}
