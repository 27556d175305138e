/*
 * Routes chart events to every listener registered under a ticker: post sends scrubbing updates,
 * and postPeriodReturnChange sends period-return changes. Each ticker maps to a mutable list, so a
 * ticker can have several listeners. Posting for a ticker with no listeners does nothing.
 */
package com.pririren.home

import com.pririren.views.GraphRange

class CompanyChartScrubbingBus {
    private val listeners = mutableMapOf<String, MutableList<CompanyChartListener>>()

    fun post(ticker: String, updateEvent: UpdateEvent) {
        listeners[ticker]?.forEach { it.onScrubbingUpdate(updateEvent) }
    }

    fun setListener(ticker: String, companyChartListener: CompanyChartListener) {
        // Appends to the existing list so earlier listeners for the ticker stay registered. Adding
        // the same instance twice makes it receive each event twice.
        val changeListener = listeners[ticker] ?: mutableListOf()
        changeListener.add(companyChartListener)
        listeners[ticker] = changeListener
    }
    fun unsubscribe(ticker: String, companyChartListener: CompanyChartListener){
     // Matches by identity (===), so only that exact instance is removed. An emptied list stays in
     // the map.
     listeners[ticker]?.removeAll{it===companyChartListener}
    }
    interface CompanyChartListener {
        fun onPeriodChange(firstValueDisplayedOnGraph: Float, periodReturn: Float, graphRange: GraphRange)
        fun onScrubbingUpdate(event: UpdateEvent)
    }

    fun postPeriodReturnChange(ticker: String, firstValueDisplayedOnGraph: Float, periodReturn: Float, graphRange: GraphRange){
        listeners[ticker]?.forEach { it.onPeriodChange(firstValueDisplayedOnGraph, periodReturn, graphRange) }
    }

    sealed class UpdateEvent {
        object ScrubbingStopped : UpdateEvent()
        data class NewScrubValueSelectedEvent(
            val timeStamp: Long,
            val price: Float,
            val volume: Float?,
            val currentRangeSelected: GraphRange? = null,
            val firstValueDisplayedOnGraph: Float? = null,
            val priceAtMarketClose: Float? = null
        ) : UpdateEvent()
    }
}
