// Stand-in for MPAndroidChart (PhilJay): the data-set interfaces, written from this project's callers.
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.data.Entry

interface IDataSet<T : Entry> {
    val label: String?
    val entries: List<T>
    val color: Int
    val highLightColor: Int
    /**
     * Takes only x, unlike the library's form, which also takes closestToY.
     */
    fun entryForXValue(x: Float): T?
}

interface ILineDataSet : IDataSet<Entry> {
    val lineWidth: Float
}
