/*
 * Routes scrubbing events by ticker. setListener appends to that ticker's list, and post delivers
 * an event to each listener there in the order they were added. Posting to a ticker with no
 * listeners does nothing.
 */
package com.pririren.mutualFunds

class MutualFundChartScrubbingBus {

    private val listeners = mutableMapOf<String, MutableList<MutualFundChartListener>>()

    fun post(ticker: String, updateEvent: UpdateEvent) {
        listeners[ticker]?.forEach { it.onScrubbingUpdate(updateEvent) }
    }

    fun setListener(ticker: String, companyChartListener: MutualFundChartListener) {
        val tickerListeners = listeners[ticker] ?: mutableListOf()
        tickerListeners.add(companyChartListener)
        listeners[ticker] = tickerListeners
    }

    fun unsubscribe(ticker: String, companyChartListener: MutualFundChartListener) {
        // Removal matches by identity, so every registration of this exact object is dropped. The
        // emptied list stays in the map.
        listeners[ticker]?.removeAll { it === companyChartListener }
    }

    sealed class UpdateEvent {
        data class NewScrubValueSelectedEvent(val timeStamp: Long, val price: Float) : UpdateEvent()
        object ScrubbingStopped : UpdateEvent()
    }

    interface MutualFundChartListener {
        fun onScrubbingUpdate(event: UpdateEvent)
    }

}
