/*
 * Shows every MyStocksColumnView option for one custom table as a vertical list and passes taps on
 * a row or on the close arrow to the presenter. The presenter either stores the chosen option and
 * calls closeScreen, or calls launchCustomColumnsScreen to open the custom-columns editor. The
 * table key comes in through the intent from start and goes to both the presenter and the editor.
 * If the editor returns RESULT_OK, this screen finishes as well, so the user returns to where they
 * started.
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
import com.pririren.extraNotNull
import kotlinx.coroutines.GlobalScope
import org.koin.android.ext.android.inject

/**
 * Request code for the custom-columns screen; onActivityResult only reacts to results carrying
 * this code.
 */
private const val LAUNCH_SECOND_ACTIVITY = 1

class MyStocksColumnSelectionActivity : BaseActivity(), MyStocksColumnSelectionPresenter.View {

    private val appContext: AppContext by inject()
    /**
     * Put into the intent by start under CUSTOM_TABLE_KEY, and passed unchanged to the presenter
     * and to CustomColumnsActivity.
     */
    private val customTableKey by extraNotNull<String>(CUSTOM_TABLE_KEY)

    private val myStocksColumnSelectionAdapter = MyStocksColumnSelectionAdapter()

    private lateinit var columnHeaderSelection: RecyclerView
    private lateinit var closeArrow: ImageView
    private lateinit var presenter: MyStocksColumnSelectionPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_stocks_column_selection)

        columnHeaderSelection = findViewById(R.id.columnHeaderSelection)
        columnHeaderSelection.adapter = myStocksColumnSelectionAdapter
        columnHeaderSelection.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        closeArrow = findViewById(R.id.closeArrow)
        // The lambda reads presenter only when tapped, which is after the assignment below, so the
        // lateinit field is already set by then.
        closeArrow.setOnClickListener { presenter.userClickedCloseArrow() }

        // initialize renders at once through render, which fills the adapter created with this
        // activity.
        presenter = MyStocksColumnSelectionPresenter(this, GlobalScope, appContext)
        presenter.initialize(customTableKey)
    }

    override fun render(uiState: MyStocksColumnSelectionPresenter.UiState) {
        myStocksColumnSelectionAdapter.update(uiState.columnViews)
    }

    override fun launchCustomColumnsScreen() {
        CustomColumnsActivity.startActivityForResult(this, customTableKey, LAUNCH_SECOND_ACTIVITY)
    }

    /**
     * Only a RESULT_OK from the custom-columns screen closes this screen too; any other result
     * leaves the option list open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == LAUNCH_SECOND_ACTIVITY && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun closeScreen() {
        finish()
    }

    companion object {
        private const val CUSTOM_TABLE_KEY = "customTableKey"

        fun start(context: Context, customTableKey: String) {
            val intent = Intent(context, MyStocksColumnSelectionActivity::class.java)
            intent.putExtra(CUSTOM_TABLE_KEY, customTableKey)
            context.startActivity(intent)
        }
    }

    /**
     * Declared inner so each view holder can reach the activity's presenter when a row is tapped.
     */
    inner class MyStocksColumnSelectionAdapter : RecyclerView.Adapter<MyStocksColumnSelectionAdapter.StatementViewHolder>() {

        val options: MutableList<MyStocksColumnSelectionPresenter.UiStateColumnOption> = mutableListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatementViewHolder =
                StatementViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_column_header_selection, parent, false))

        override fun getItemCount() = options.size

        override fun onBindViewHolder(holder: StatementViewHolder, position: Int) {
            holder.bind(position)
        }

        /**
         * Replaces the whole list and redraws every row, with no per-item change tracking.
         */
        fun update(columnOptions: List<MyStocksColumnSelectionPresenter.UiStateColumnOption>) {
            options.clear()
            options.addAll(columnOptions)
            notifyDataSetChanged()
        }

        inner class StatementViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            fun bind(position: Int) {
                // displayedTitle is a string resource id, so setText(Int) looks the text up in
                // resources.
                itemView.findViewById<TextView>(R.id.columnOptionTitle).setText(options[position].displayedTitle)
                itemView.setOnClickListener { presenter.userClickedColumnOption(options[position]) }
            }
        }
    }
}
