/*
 * Presenter for editing the columns a company table shows, keeping an ordered list of fields that
 * starts from a copy of the default list. Each user action changes that list or the drop-down flag
 * and then calls renderView, which rebuilds the whole UiState for the view. Saving hands the
 * current list and a caller-given key to AppContext and closes the screen with an OK result.
 */
package com.pririren.hubs.companyTable

import com.pririren.AppContext
import com.pririren.views.BasePresenter
import kotlinx.coroutines.CoroutineScope

class CustomColumnsPresenter(
    view: View,
    coroutineScope: CoroutineScope,
    val appContext: AppContext
) : BasePresenter<CustomColumnsPresenter.View, CustomColumnsPresenter.UiState>(view, coroutineScope) {

    private var isDropDownDisplayed: Boolean = false
    /**
     * Copied with toMutableList so that removals and additions never change the shared
     * DEFAULT_LIST.
     */
    private var displayedFields: MutableList<CoreOnlyField> = DEFAULT_LIST.toMutableList()

    override fun initialize() {
        renderView()
    }

    /**
     * Emits one Selected item per field in list order and ends with a single DropDown item, so the
     * seven default fields give eight items.
     */
    private fun renderView() {
        val list = mutableListOf<CustomColumnUiState>()
        displayedFields.forEach {
            list.add(CustomColumnUiState.Selected(it))
        }
        list.add(CustomColumnUiState.DropDown)
        // excludeFromDropDown gets the live list itself, not a copy.
        weakRefview?.render(UiState(
            selectedColumns = list,
            isCustomColumnsDropDownDisplayed = isDropDownDisplayed,
            excludeFromDropDown = displayedFields
        ))
    }

   fun userClickedBackArrow() {
       weakRefview?.closeScreen()
   }
    fun userClickedColumn(coreOnlyField: CoreOnlyField) {
        // removeIf drops every entry equal to the clicked field, duplicates included.
        displayedFields.removeIf { it == coreOnlyField }
        renderView()
    }
    fun userClickedAddMore() {
        isDropDownDisplayed = true
        renderView()
    }

    fun userClickedAddCoreField(coreOnlyField: CoreOnlyField) {
        // Appends to the end without checking whether the field is already present.
        displayedFields.add(coreOnlyField)
        renderView()
    }

    fun userClickedSaveSelection(key: String) {
        appContext.setCustomFieldsToDisplay(displayedFields, key)
        weakRefview?.closeScreenWithOkResult()
    }


    data class UiState(
        val selectedColumns: List<CustomColumnUiState> = emptyList(),
        val isCustomColumnsDropDownDisplayed: Boolean = false,
        val excludeFromDropDown: List<CoreOnlyField> = emptyList()
    ) : BaseUiState

    interface View : BaseView<UiState> {
        fun closeScreen()
        fun closeScreenWithOkResult()
    }

    sealed class CustomColumnUiState {
        /**
         * Returns 0 for Selected and 1 for DropDown, taken from the companion constants.
         */
        abstract fun viewItemType(): Int
        data class Selected(val coreOnlyField: CoreOnlyField) : CustomColumnUiState() {
            fun getDisplayedLabel():String {
               return coreOnlyField.label
            }

            override fun viewItemType(): Int {
                return CUSTOM_COLUMN_SELECTED_ITEM_VIEW_TYPE
            }
        }
        object DropDown : CustomColumnUiState() {
            override fun viewItemType(): Int {
                return CUSTOM_COLUMN_DROPDOWN_ITEM_VIEW_TYPE
            }
        }
    }
    companion object {
        const val CUSTOM_COLUMN_SELECTED_ITEM_VIEW_TYPE = 0
        const val CUSTOM_COLUMN_DROPDOWN_ITEM_VIEW_TYPE = 1

        val DEFAULT_LIST:List<CoreOnlyField> = listOf(
            CoreOnlyField.changePercent,
            CoreOnlyField.change,
            CoreOnlyField.return1M,
            CoreOnlyField.returnYTD,
            CoreOnlyField.marketCap,
            CoreOnlyField.evEbit__FY0__FQ0,
            CoreOnlyField.evRevenueLTM
        )
    }
}
