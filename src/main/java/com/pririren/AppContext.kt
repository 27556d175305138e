/*
 * Holds screen state that several native views read and write, and routes each comps table's
 * column selection to the one listener registered for that table. A selection is stored under its
 * table key before any listener hears of it, so a listener that registers later still gets it
 * through setListener, while a new selection is delivered from a coroutine on the main context of
 * the given scope. The set… methods carry JvmName so that Java callers see them under names that
 * don't clash with the setters Kotlin generates for the same properties.
 */
package com.pririren

import androidx.annotation.StringRes
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.hubs.companyTable.CoreOnlyField
import com.pririren.hubs.companyTable.MyStocksColumnSelectionPresenter.MyStocksColumnView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * App-wide state shared between the native screens: the labels analytics reads (chart range and
 * type, symbol, screen) and each comps table's column selection, keyed by table.
 */
class AppContext(
    private val coroutineScope: CoroutineScope,
    private val coroutineContextProvider: CoroutineContextProvider
) {
    var selectedHubGraphDate: String = "1D"
    var userClickedDate: String = "1D"
    var userCurrentChartType: String = ""
    var currentSymbol: String = ""
    @StringRes
    var userChartFilter: Int = R.string.line
    var searchScreen: String = ""
    var currentScreenDisplayed: String = ""
    /** The source label handed on with navigation events when no screen gives one. */
    var default: String? = null

    /**
     * The most recent custom column list, whichever table it was chosen for; a DefaultColumns
     * selection leaves it unchanged.
     */
    var lastCustomSelection: ColumnSelection.CustomSelection? = null
        private set

    private val columnSelections = mutableMapOf<String, ColumnSelection>()
    private val listeners = mutableMapOf<String, Listener>()

    @JvmName("updateUserChartFilter")
    fun setUserChartFilter(@StringRes filter: Int) { userChartFilter = filter }

    @JvmName("updateCurrentSymbol")
    fun setCurrentSymbol(symbol: String) { currentSymbol = symbol }

    @JvmName("updateUserCurrentChartType")
    fun setUserCurrentChartType(chartType: String) { userCurrentChartType = chartType }

    @JvmName("updateSearchScreen")
    fun setSearchScreen(screen: String) { searchScreen = screen }

    @JvmName("updateCurrentScreenDisplayed")
    fun setCurrentScreenDisplayed(screen: String) { currentScreenDisplayed = screen }

    @JvmName("readDefault")
    fun getDefault(): String? = default

    fun setCustomFieldsToDisplay(fields: List<CoreOnlyField>, key: String) {
        val selection = ColumnSelection.CustomSelection(fields)
        lastCustomSelection = selection
        select(selection, key)
    }

    fun setMyCompaniesColumnView(view: MyStocksColumnView, key: String) {
        select(ColumnSelection.DefaultColumns(view), key)
    }

    /** The new listener gets the table's stored selection at once. */
    fun setListener(listener: Listener, tableName: String) {
        // One listener per table: registering again replaces the earlier one.
        listeners[tableName] = listener
        columnSelections[tableName]?.let { listener.updateListener(it) }
    }

    fun removeListener(tableName: String, listener: Listener) {
        // Removes only if the given listener is still the registered one, so a stale view
        // detaching does not drop its replacement.
        if (listeners[tableName] == listener) listeners.remove(tableName)
    }

    private fun select(selection: ColumnSelection, key: String) {
        columnSelections[key] = selection
        // The map is written at once, but the listener is looked up only when the coroutine runs,
        // so whichever listener is registered by then gets it; e.g.
        // setCustomFieldsToDisplay(fields, "myStocks") stores the selection immediately and later
        // calls listeners["myStocks"] on main.
        coroutineScope.launch(coroutineContextProvider.main) {
            listeners[key]?.updateListener(selection)
        }
    }

    interface Listener {
        fun updateListener(columnSelection: ColumnSelection)
    }

    sealed class ColumnSelection {
        data class CustomSelection(val customColumns: List<CoreOnlyField>) : ColumnSelection()
        data class DefaultColumns(val currentMyStocksColumnView: MyStocksColumnView) : ColumnSelection()
    }
}
