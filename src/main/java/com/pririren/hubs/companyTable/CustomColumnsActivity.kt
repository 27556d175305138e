/*
 * Android screen where the user chooses which CoreOnlyField entries appear as custom columns of
 * the table named by the key in the launching intent. onCreate wires two lists: a flexbox row of
 * selected columns followed by an "add more" entry, and a vertical drop-down of fields that can
 * still be added. Every click is forwarded to CustomColumnsPresenter, which drives the screen back
 * through render, closeScreen and closeScreenWithOkResult. presenter.initialize runs last in
 * onCreate, after every view and adapter is assigned, so any render it triggers finds them in
 * place.
 */
package com.pririren.hubs.companyTable

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pririren.AppContext
import com.pririren.BaseActivity
import com.pririren.R
import com.pririren.common.assertShouldNotReachHere
import com.pririren.extraNotNull
import com.pririren.hubs.companyTable.CustomColumnsPresenter.CustomColumnUiState
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

import kotlinx.coroutines.GlobalScope

import org.koin.android.ext.android.inject

class CustomColumnsActivity : BaseActivity(), CustomColumnsPresenter.View {

    /**
     * The selection adapter shows the chosen columns and the add-more entry, while the drop-down
     * adapter lists the fields offered for adding; render refills both.
     */
    private val customSelectionAdapter = CustomSelectionAdapter()
    private val customDropDownAdapter = CustomDropDownAdapter()

    private val appContext: AppContext by inject()

    /**
     * Read lazily from the intent extra that both launch helpers put under CUSTOM_TABLE_KEY.
     */
    private val customTableKey: String by extraNotNull(CUSTOM_TABLE_KEY)

    private lateinit var presenter: CustomColumnsPresenter

    private lateinit var customColumnsRecyclerView: RecyclerView
    private lateinit var columnSelectionRecyclerView: RecyclerView
    private lateinit var backArrow: ImageView
    private lateinit var saveText: TextView

    companion object {
        private const val CUSTOM_TABLE_KEY = "key"

        fun start(context: Context, key: String) {
            context.startActivity(
                Intent(context, CustomColumnsActivity::class.java).apply {
                    putExtra(CUSTOM_TABLE_KEY, key)
                }
            )
        }

        /**
         * Use this variant when the caller needs to know a selection was saved, since
         * closeScreenWithOkResult reports RESULT_OK to the request code given here.
         */
        fun startActivityForResult(activity: Activity, key: String, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, CustomColumnsActivity::class.java).apply {
                    putExtra(CUSTOM_TABLE_KEY, key)
                },
                requestCode
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_columns)

        presenter = CustomColumnsPresenter(this, GlobalScope, appContext)

        customColumnsRecyclerView = findViewById(R.id.customColumnsRecyclerView)
        customColumnsRecyclerView.adapter = customSelectionAdapter

        columnSelectionRecyclerView = findViewById(R.id.columnSelectionRecyclerView)
        columnSelectionRecyclerView.adapter = customDropDownAdapter
        columnSelectionRecyclerView.layoutManager = LinearLayoutManager(this)

        saveText = findViewById(R.id.saveText)
        // Only the save action passes the table key to the presenter; the back arrow sends
        // nothing.
        saveText.setOnClickListener { presenter.userClickedSaveSelection(customTableKey) }

        backArrow = findViewById(R.id.backArrow)
        backArrow.setOnClickListener { presenter.userClickedBackArrow() }

        // Row direction with FLEX_START lays the selected columns out one after another from the
        // start edge, rather than one per line.
        val flexboxLayoutManager = FlexboxLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
        }
        customColumnsRecyclerView.layoutManager = flexboxLayoutManager

        presenter.initialize()
    }

    override fun closeScreen() {
        finish()
    }

    override fun closeScreenWithOkResult() {
        // The result must be set before finish so that it reaches a caller that used
        // startActivityForResult.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Each call replaces the whole contents of both lists, and GONE frees the drop-down's space
     * when it is hidden.
     */
    override fun render(uiState: CustomColumnsPresenter.UiState) {
        customSelectionAdapter.update(uiState.selectedColumns)
        customDropDownAdapter.update(generateListRemoved(uiState.excludeFromDropDown))
        columnSelectionRecyclerView.visibility =
            if (uiState.isCustomColumnsDropDownDisplayed) View.VISIBLE else View.GONE
    }

    /**
     * Returns every CoreOnlyField in declaration order except those in the exclude list; for
     * values A, B, C and exclusions [B] the result is [A, C], and an empty exclude list gives all
     * values.
     */
    private fun generateListRemoved(excludeFromDropDown: List<CoreOnlyField>): MutableList<CoreOnlyField> {
        return CoreOnlyField.values().toMutableList().apply {
            this.removeIf { excludeFromDropDown.contains(it) }
        }
    }

    inner class CustomSelectionAdapter : RecyclerView.Adapter<CustomSelectionAdapter.ColumnViewHolder>() {

        /**
         * Holds both Selected entries and the add-more entry, and viewItemType of each decides
         * which holder is built: 0 for a selected column, 1 for add more.
         */
        val options = mutableListOf<CustomColumnUiState>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColumnViewHolder {
            // 0: selected column, 1: "add more" entry
            return when (viewType) {
                0 -> {
                    StatementViewHolder(
                        LayoutInflater
                            .from(parent.context)
                            .inflate(R.layout.item_custom_header_option, parent, false)
                    )
                }
                1 -> {
                    CustomColumnDropDownViewHolder(
                        LayoutInflater
                            .from(parent.context)
                            .inflate(R.layout.item_custom_header_add_drop_down, parent, false)
                    )
                }
                else -> assertShouldNotReachHere("unexpected viewType passed. viewType=$viewType") {
                    StatementViewHolder(
                        LayoutInflater
                            .from(parent.context)
                            .inflate(R.layout.item_custom_header_option, parent, false)
                    )
                }
            }
        }

        override fun getItemCount(): Int {
            return options.size
        }

        override fun onBindViewHolder(holder: ColumnViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun getItemViewType(position: Int): Int {
            return options[position].viewItemType()
        }

        /**
         * Copies the new list instead of keeping the caller's, and notifyDataSetChanged rebinds
         * every row.
         */
        fun update(columnOptions: List<CustomColumnUiState>) {
            options.clear()
            options.addAll(columnOptions)
            notifyDataSetChanged()
        }

        abstract inner class ColumnViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            abstract fun bind(position: Int)
        }

        inner class StatementViewHolder(v: View) : ColumnViewHolder(v) {

            override fun bind(position: Int) {
                val title = itemView.findViewById<TextView>(R.id.columnOptionTitle)
                // The cast depends on viewItemType returning 0 only for Selected entries; any
                // other state at a type-0 position throws here.
                val selected = options[position] as CustomColumnUiState.Selected
                title.text = selected.getDisplayedLabel()
                itemView.setOnClickListener {
                    // Clicking a selected column sends its field to the presenter.
                    presenter.userClickedColumn(selected.coreOnlyField)
                }
            }
        }

        inner class CustomColumnDropDownViewHolder(v: View) : ColumnViewHolder(v) {

            override fun bind(position: Int) {
                // Only the addMore text responds to clicks, not the whole row.
                itemView.findViewById<TextView>(R.id.addMore).setOnClickListener {
                    presenter.userClickedAddMore()
                }
            }
        }
    }

    inner class CustomDropDownAdapter :
        RecyclerView.Adapter<CustomDropDownAdapter.DropDownViewHolder>() {

        /**
         * Starts with every CoreOnlyField value until the first render replaces it with the
         * filtered list.
         */
        val options = CoreOnlyField.values().toMutableList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DropDownViewHolder {
            return DropDownViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_custom_header_drop_down_option, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return options.size
        }

        override fun onBindViewHolder(holder: DropDownViewHolder, position: Int) {
            holder.bind(position)
        }

        fun update(columnOptions: List<CoreOnlyField>) {
            options.clear()
            options.addAll(columnOptions)
            notifyDataSetChanged()
        }

        inner class DropDownViewHolder(v: View) : RecyclerView.ViewHolder(v) {

            /**
             * The listener captures the field bound at this position, so a click reports the field
             * shown, even if options are later replaced.
             */
            fun bind(position: Int) {
                val coreOnlyField = options[position]
                val optionTextView = itemView.findViewById<TextView>(R.id.option)
                optionTextView.text = coreOnlyField.label
                optionTextView.setOnClickListener { presenter.userClickedAddCoreField(coreOnlyField) }
            }
        }
    }
}
