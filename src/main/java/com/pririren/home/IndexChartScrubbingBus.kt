/*
 * Relays chart scrubbing events to at most one listener, held weakly so the bus does not keep it
 * alive. setListener replaces any earlier listener and unsubscribe clears it.
 */
package com.pririren.home

import com.pririren.common.toWeakReference
import com.pririren.views.GraphRange

import java.lang.ref.WeakReference

class IndexChartScrubbingBus {

    var currentListener: WeakReference<ScrubListener>? = null

    fun post(updateEvent: UpdateEvent) {
        // Events are silently dropped when no listener is set or when it has already been garbage
        // collected.
        currentListener?.get()?.onScrubbingUpdate(updateEvent)
    }

    fun setListener(scrubListener: ScrubListener) {
        currentListener = scrubListener.toWeakReference()
    }

    fun unsubscribe() {
        currentListener = null
    }

    interface ScrubListener {
        fun onScrubbingUpdate(event: UpdateEvent)
    }

    sealed class UpdateEvent {

        object ScrubbingStopped : UpdateEvent()

        data class NewScrubValueSelectedEvent(
            val timeStamp: Long,
            val spyChangePercent: Double?,
            val nasdaqChangePercent: Double?,
            val russelChangePercent: Double?,
            val dowChangePercent: Double?,
            val currentRangeSelected: GraphRange? = null
        ) : UpdateEvent()
    }
}
