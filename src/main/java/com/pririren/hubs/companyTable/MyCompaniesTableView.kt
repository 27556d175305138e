/*
 * Hosts a native stock table with a header row, one row per symbol and horizontally scrolling
 * field columns, and forwards every user action to a MyCompaniesPresenter. The presenter calls
 * back through the View interface: render swaps whole states into two row adapters, and
 * updateViewWithTickerData patches single rows. Each row and header holds its own horizontal
 * RecyclerView. All of these are registered with their adapter, and scrolling any one of them
 * scrolls the others by the same amount. Call unBind when the view is dropped so the listeners
 * registered in init are removed.
 */
package com.pririren.hubs.companyTable

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pririren.AppContext
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.assertInvariantNotNull
import com.pririren.common.assertShouldNotReachHere
import com.pririren.common.combineLists
import com.pririren.common.notifyDataSetChangedSafely
import com.pririren.common.overrideSolidColor
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.streaming.StreamingService
import com.pririren.common.time.MarketStatusProvider
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.common.views.SymbolPill
import com.pririren.header.updateToggleColors
import com.pririren.views.setFinancialChangeImage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

/**
 * Passed as the source screen both to find-stocks navigation and to every SymbolPill.
 */
private const val MARKETS = "Markets"

/**
 * The single-argument constructor leaves the table type as MY_COMPANIES and the key as "DEFAULT".
 * Every constructor ends in init, which builds the presenter and registers listeners that unBind
 * later removes.
 */
class MyCompaniesTableView : FrameLayout, KoinComponent, MyCompaniesPresenter.View, AppContext.Listener, NativeUserSessionManager.SymbolsFollowedChangedListener {

	/**
	 * Picked from the styled attribute as an ordinal, so 0, 1 and 2 select these entries in
	 * declaration order.
	 */
	enum class CompTableType {
		MY_COMPANIES,
		TRENDING,
		TOP_MOVERS
	}

	private var tridot: ImageView? = null
	private var rootContainer: ConstraintLayout? = null
	private var winners: TextView? = null
	private var showMore: TextView? = null
	private var showLess: TextView? = null
	private var losers: TextView? = null
	private var tableName: TextView? = null
	private var progressBar: ProgressBar? = null
	private var emptyTableLabel: TextView? = null
	private var homeToggle: View? = null
	private var selectionGroup: Group? = null
	private var divider: View? = null
	private var allDivider: View? = null
	private var findStocks: Button? = null
	/**
	 * Assigned near the end of init. The click listeners set earlier only read it when a click
	 * happens, which is after init returns.
	 */
	private lateinit var presenter: MyCompaniesPresenter
	/**
	 * Internal so that the updateTickerPositions extension can check whether this table is
	 * visible.
	 */
	internal var tableRecyclerView: RecyclerView? = null
	internal var allTableRecyclerView: RecyclerView? = null
	private var parentRootContainer: ViewGroup? = null
	private val atomNetworkingManager: AtomNetworkingManager by inject()
	private val coroutineContextProvider: CoroutineContextProvider by inject()
	private val appContext: AppContext by inject()
	private val streamingService: StreamingService by inject()
	private val emitterWrapper: ReactNativeEventEmitterWrapper by inject()
	private val marketStatusProvider: MarketStatusProvider by inject()
	internal lateinit var documentsFeedAdapter: StocksTableEntryAdapter
	internal lateinit var allDocumentsFeedAdapter: StocksTableEntryAdapter


	/**
	 * Kotlin runs all property initializers, including the ones declared below, before this body,
	 * so init sees the defaults.
	 */
	constructor(context: Context) : super(context) {
		init(null)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		init(attrs)
	}

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
		init(attrs)
	}

	private val eventEmitter: ReactNativeEventEmitterWrapper by inject()
	private val userSessionManager: NativeUserSessionManager by inject()

	/**
	 * Sent as the secondary source to navigation and to symbol pills. The Winners and Losers
	 * clicks overwrite it, and init seeds it from the table name.
	 */
	private var secondarySource = "Winners"

	private var compTableType: CompTableType = CompTableType.MY_COMPANIES

	/**
	 * Names this table to AppContext for column selection, and is passed on to the column
	 * selection screen. unBind removes the listener with the same key, so the key must not change
	 * after init.
	 */
	private var customTableKey = "DEFAULT"

	/**
	 * The steps run in order: read attributes, inflate the layout, find views, wire clicks, build
	 * both adapters, then create and initialize the presenter, then register listeners.
	 */
	fun init(attrs: AttributeSet?) {
		compTableType = CompTableType.MY_COMPANIES
		attrs?.let {
			val ta = context.theme.obtainStyledAttributes(it, R.styleable.comps_table, 0, 0)
			// A stored integer of 2, for example, becomes values()[2], which is TOP_MOVERS.
			if (ta.hasValue(1)) {
				compTableType = CompTableType.values()[ta.getInt(1, 0)]
			}

			if (ta.hasValue(0)) {
				// A missing string becomes an empty key rather than null.
				customTableKey = ta.getString(0) ?: ""
			}

			// The TypedArray has to be recycled once both values are read.
			ta.recycle()
		}

		val inflaterService = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		// Attaching to this FrameLayout makes the findViewById calls below search the inflated
		// layout.
		inflaterService.inflate(R.layout.layout_my_companies_table, this, true)

		rootContainer = this.findViewById(R.id.rootContainer)
		selectionGroup = rootContainer?.findViewById(R.id.selectionGroup)

		tridot = findViewById(R.id.tridot)
		losers = findViewById(R.id.losers)
		winners = findViewById(R.id.winners)
		tableName = findViewById(R.id.tableName)

		// The source is set before the presenter is told, so any navigation the click triggers
		// carries "Losers".
		losers?.setOnClickListener {
			secondarySource = "Losers"
			presenter.userClickedLosers()
		}
		progressBar = findViewById(R.id.progressBar)
		findStocks = rootContainer?.findViewById(R.id.findStocks)
		findStocks?.setOnClickListener {
			presenter.userClickedFindStocks()
		}

		emptyTableLabel = rootContainer?.findViewById(R.id.emptyTableLabel)
		homeToggle = findViewById(R.id.homeToggle)
		divider = findViewById(R.id.divider)
		showMore = findViewById(R.id.showMore)
		showLess = findViewById(R.id.showLess)
		allDivider = findViewById(R.id.allDivider)

		winners?.setOnClickListener {
			secondarySource = "Winners"
			presenter.userClickedWinners()
		}
		tridot?.setOnClickListener {
			presenter.userClickedTridot()
		}

		tableRecyclerView = rootContainer?.findViewById(R.id.tableRecyclerView)
		documentsFeedAdapter = StocksTableEntryAdapter(tableView = tableRecyclerView)
		tableRecyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
		tableRecyclerView?.adapter = documentsFeedAdapter
		// Without item animations, rows that are rebound in place do not cross-fade on every
		// ticker update.
		tableRecyclerView?.itemAnimator = null

		allTableRecyclerView = rootContainer?.findViewById(R.id.allTableRecyclerView)
		allDocumentsFeedAdapter = StocksTableEntryAdapter(tableView = allTableRecyclerView)
		allTableRecyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
		allTableRecyclerView?.adapter = allDocumentsFeedAdapter
		allTableRecyclerView?.itemAnimator = null

		showMore?.setOnClickListener {
			presenter.userClickedShowMore()
		}
		showLess?.setOnClickListener {
			presenter.userClickedShowLess()
		}

		// GlobalScope is the presenter's coroutine scope, so its coroutines are not tied to this
		// view's lifecycle and are ended through presenter.unBind.
		presenter = MyCompaniesPresenter(
			view = this,
			coroutineScope = GlobalScope,
			atomNetworkingManager = atomNetworkingManager,
			coroutineContextProvider = coroutineContextProvider,
			streamingService = streamingService,
			appContext = appContext,
			marketStatusProvider = marketStatusProvider)

		// Must come before getTableName below, which depends on the table type given here.
		presenter.initialize(compTableType)

		assertInvariantNotNull(customTableKey)
		// Registers for column selection changes under this table's key. They arrive in
		// updateListener.
		appContext.setListener(listener = this, tableName = customTableKey)

		userSessionManager.addSymbolsFollowedChangedListener(this)

		// The source starts as the table's visible name. The Top Movers table starts on its
		// Winners side instead.
		secondarySource = context.getString(presenter.getTableName())
		if (context.getString(presenter.getTableName()) == "Top Movers") {
			secondarySource = "Winners"
		}
	}

	/**
	 * Forwards changes to followed symbols, registered in init, to the presenter.
	 */
	override fun onSymbolFollowedChange() {
		presenter.onSymbolFollowedChange()
	}

	override fun launchMyStocksColumnSelectionScreen() {
		MyStocksColumnSelectionActivity.start(context, customTableKey)
	}

	/**
	 * Scrolls every registered horizontal list back to its first column.
	 */
	override fun reStartTablePosition() {
		documentsFeedAdapter.moveRecyclerViewsToFront()
	}

	/**
	 * Only the number of symbols is emitted.
	 */
	override fun notifyStocksDisplayed(symbols: List<String>) {
		emitterWrapper.emitStockCount(context, symbols.size)
	}

	override fun updateViewWithTickerData(ticker: String, updateRow: MyCompaniesPresenter.UiRowState, position: Int) {
		// Adapters are touched only on the main dispatcher. The same row index is applied to each
		// table shown.
		GlobalScope.launch {
			withContext(coroutineContextProvider.main) {
				updateTickerPositions(ticker, updateRow, position)
			}
		}
	}

	override fun launchPortfolio() {
		eventEmitter.navigateToPortfolio(context, false)
	}

	override fun launchFollowStocks() {
		eventEmitter.navigateToFindStocks(context, ReactNativeEventEmitterWrapper.ClickSource.NOT_FOLLOWING, MARKETS, secondarySource)
	}

	/**
	 * Redraws the whole view from one presenter state. The empty-label branch hides both tables
	 * and the show more and show less controls. The other branch fills both adapters and shows
	 * exactly one table. Header visibility and the layout refresh apply in both cases.
	 */
	override fun render(uiState: MyCompaniesPresenter.UiState) {
		selectionGroup?.visibility = if (uiState.isSelectionDisplayed) View.VISIBLE else View.GONE
		tableName?.setText(uiState.tableNameResId)
		progressBar?.visibility = if (uiState.isLoading) View.VISIBLE else View.GONE
		if (uiState.isEmptyLabelDisplayed) {
			emptyTableLabel?.visibility = View.VISIBLE
			emptyTableLabel?.text = presenter.getEmptyLabel()
			tableRecyclerView?.visibility = View.GONE
			allTableRecyclerView?.visibility = View.GONE
			allDivider?.visibility = View.GONE
			showMore?.visibility = View.GONE
			showLess?.visibility = View.GONE
			divider?.visibility = View.GONE
			// The presenter, not uiState, decides whether the find stocks button appears and what
			// it says.
			findStocks?.visibility = if (presenter.isFindStocksButtonDisplayed()) View.VISIBLE else View.GONE
			findStocks?.setText(presenter.getFindStocksText())
		} else {
			findStocks?.visibility = View.GONE
			divider?.visibility = View.VISIBLE
			emptyTableLabel?.visibility = View.GONE
			// This adapter gets the rows after addEmptyRows, while allDocumentsFeedAdapter below
			// gets uiState.rows unchanged. The two lists can therefore differ in length.
			documentsFeedAdapter.update(
				addEmptyRows(uiState.rows),
				uiState.columnHeaders,
				uiState.isPositionReset,
				uiState.updateColumnsDisplayed)

			if (uiState.isSelectionDisplayed) {
				// The arguments are swapped so that the side currently displayed comes first.
				if (uiState.isWinnersDisplayed) {
					updateToggleColors(winners, losers)
				} else {
					updateToggleColors(losers, winners)
				}
			}

			// INVISIBLE still takes up layout space while the selection is shown. GONE removes it.
			homeToggle?.visibility = if (uiState.isSelectionDisplayed) View.INVISIBLE else View.GONE

			// With show more displayed, the first table is shown. Otherwise the all table takes
			// its place, along with its own divider.
			if (uiState.isShowMoreDisplayed) {
				showMore?.visibility = View.VISIBLE
				showMore?.text = uiState.showMoreText
				tableRecyclerView?.visibility = View.VISIBLE
				divider?.visibility = View.VISIBLE
				allTableRecyclerView?.visibility = View.GONE
				allDivider?.visibility = View.GONE
			} else {
				showMore?.visibility = View.GONE
				tableRecyclerView?.visibility = View.GONE
				divider?.visibility = View.GONE
				allTableRecyclerView?.visibility = View.VISIBLE
				allDivider?.visibility = View.VISIBLE
			}

			// Updated even while hidden, so a later visibility switch shows current rows.
			allDocumentsFeedAdapter.update(uiState.rows,
				uiState.columnHeaders,
				uiState.isPositionReset,
				uiState.updateColumnsDisplayed)
			showLess?.visibility = if (uiState.isShowLessDisplayed) View.VISIBLE else View.GONE
		}

		tableName?.visibility = if (!uiState.isHeaderHidden) View.VISIBLE else View.GONE
		tridot?.visibility = if (uiState.isHeaderHidden) View.GONE else View.VISIBLE
		// Runs after every visibility change above so that the new sizes are laid out.
		refreshParentLayout()
	}

	/**
	 * Passes the rows through combineLists and returns the result.
	 */
	private fun addEmptyRows(rows: List<MyCompaniesPresenter.UiRowState>): List<MyCompaniesPresenter.UiRowState> {
		return combineLists(rows)
	}

	fun setFilterType(filterType: CompsTableFilter?) {
		presenter.setFilterType(filterType)
	}

	/**
	 * Asks this view's container and, if one was set through setParentRootContainer, the outer
	 * container to lay out their children again.
	 */
	private fun refreshParentLayout() {
		rootContainer?.let { it.refreshViewChildrenLayout() }

		parentRootContainer?.let {
			it.refreshViewChildrenLayout()
		}
	}

	/**
	 * Removes the AppContext listener with the same key it was registered under, then the
	 * followed-symbols listener, then unbinds the presenter.
	 */
	fun unBind() {
		appContext.removeListener(tableName = customTableKey, listener = this)
		userSessionManager.removeSymbolsFollowedChangeListener(this)
		presenter.unBind()
	}

	override fun updateListener(columnSelection: AppContext.ColumnSelection) {
		presenter.updateColumnsDisplayed(columnSelection)
	}

	fun setParentRootContainer(rootContainer: ViewGroup?) {
		this.parentRootContainer = rootContainer
	}

	fun hideHeader() {
		presenter.hideHeader()
	}

	fun setLoadListener(tableLoadListener: MyCompaniesPresenter.TableLoadListener) {
		presenter.setLoadListener(tableLoadListener)
	}

	/**
	 * Adapter position 0 is the column header, and position n shows rowUiStates[n - 1]. It also
	 * owns the horizontal scroll sync across the header and all rows.
	 */
	inner class StocksTableEntryAdapter(val tableView: RecyclerView?) :
		RecyclerView.Adapter<StocksTableEntryAdapter.TableComponentViewHolder>() {
		private val rowUiStates: MutableList<MyCompaniesPresenter.UiRowState> = mutableListOf()
		private val columnUiStates: MutableList<MyCompaniesPresenter.UiColumnState> = mutableListOf()
		/**
		 * True while a row is being rebound, so programmatic scrolls in that row are not copied to
		 * the other rows.
		 */
		private var disableSync = false
		/**
		 * Each horizontal field list created by this adapter, mapped to its own listener so the
		 * listener can be detached while the list is scrolled from outside.
		 */
		val recyclerViewList: MutableMap<RecyclerView, SyncScrollListener> = mutableMapOf()
		/**
		 * Running sum of horizontal dx from user scrolls. Newly bound rows are offset by it so
		 * they line up with the rest.
		 */
		private var currentScrollAmount = 0

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableComponentViewHolder {
			return when (viewType) {
				HEADER -> createStocksHeaderViewHolder(parent)
				ROW -> createStocksTableEntryViewHolder(parent)
				else -> assertShouldNotReachHere("unexpected viewType passed == $viewType") {
					createStocksTableEntryViewHolder(parent)
				}
			}
		}

		private fun createStocksHeaderViewHolder(parent: ViewGroup): StocksHeaderViewHolder {
			val layoutInflater = LayoutInflater.from(parent.context)
			val itemView = layoutInflater.inflate(R.layout.item_my_stocks_header, parent, false)
			val fieldInformationRecyclerView = itemView.findViewById<RecyclerView>(R.id.fieldInformation)
			val syncScrollListener = SyncScrollListener(linkedRecyclerView = fieldInformationRecyclerView)

			fieldInformationRecyclerView.addOnScrollListener(syncScrollListener)
			recyclerViewList[fieldInformationRecyclerView] = syncScrollListener

			fieldInformationRecyclerView.layoutManager = LinearLayoutManager(this@MyCompaniesTableView.context, RecyclerView.HORIZONTAL, false)
			fieldInformationRecyclerView.itemAnimator = null
			val tableColumnAdapter = StocksTableColumnAdapter()
			fieldInformationRecyclerView.adapter = tableColumnAdapter
			return StocksHeaderViewHolder(itemView, tableColumnAdapter)
		}

		private fun createStocksTableEntryViewHolder(parent: ViewGroup): StocksTableEntryViewHolder {
			val layoutInflater = LayoutInflater.from(parent.context)
			val itemView = layoutInflater.inflate(R.layout.item_my_stocks_entry, parent, false)
			val fieldInformationRecyclerView = itemView.findViewById<RecyclerView>(R.id.fieldInformation)
			val syncScrollListener = SyncScrollListener(linkedRecyclerView = fieldInformationRecyclerView)
			fieldInformationRecyclerView.addOnScrollListener(syncScrollListener)
			recyclerViewList[fieldInformationRecyclerView] = syncScrollListener
			fieldInformationRecyclerView.layoutManager = LinearLayoutManager(this@MyCompaniesTableView.context, RecyclerView.HORIZONTAL, false)
			fieldInformationRecyclerView.itemAnimator = null
			val tableRowAdapter = StocksTableRowAdapter()
			fieldInformationRecyclerView.adapter = tableRowAdapter
			return StocksTableEntryViewHolder(itemView, tableRowAdapter)
		}

		/**
		 * One more than the number of rows, for the header. An empty list still shows the header.
		 */
		override fun getItemCount(): Int = rowUiStates.size + 1

		override fun onBindViewHolder(holder: TableComponentViewHolder, position: Int) {
			holder.bind(position)
		}

		/**
		 * Replaces both state lists. It either asks for a full rebind, or rebinds in place only
		 * the holders that are currently attached.
		 */
		fun update(
			rowUiStates: List<MyCompaniesPresenter.UiRowState>,
			columnUiStates: List<MyCompaniesPresenter.UiColumnState>,
			resetPositionState: Boolean,
			updateColumns: Boolean
		) {
			this.rowUiStates.clear()
			this.columnUiStates.clear()
			this.rowUiStates.addAll(rowUiStates)
			this.columnUiStates.addAll(columnUiStates)

			// A position reset goes through notifyDataSetChangedSafely on this adapter's
			// RecyclerView.
			if (resetPositionState) {
				notifyDataSetChangedSafely(tableView)
			} else {
				// The header is rebound only when the columns change.
				if (updateColumns) {
					val stocksHeaderViewHolder =
						tableView?.findViewHolderForAdapterPosition(0) as? StocksHeaderViewHolder
					stocksHeaderViewHolder?.bind(0)
				}

				// findViewHolderForAdapterPosition returns null for rows that are not laid out.
				// Those rows take the new state when they are next bound.
				for ((arrayIndex, row) in rowUiStates.withIndex()) {
					val rowIndex = arrayIndex + 1
					val stocksTableEntryViewHolder =
						tableView?.findViewHolderForAdapterPosition(rowIndex) as? StocksTableEntryViewHolder
					if (stocksTableEntryViewHolder != null) {
						updateViewHolder(stocksTableEntryViewHolder, rowIndex)
					}
				}
			}
		}

		/**
		 * Each scroll is posted so it runs after any pending layout. The parent layout refresh
		 * happens immediately.
		 */
		fun moveRecyclerViewsToFront() {
			recyclerViewList.keys.map { rv ->
				rv.post {
					rv.scrollToPosition(0)
				}
			}
			refreshParentLayout()
		}

		/**
		 * Receives an adapter position, so position 3 reads rowUiStates[2].
		 */
		fun updateViewHolder(holder: StocksTableEntryViewHolder, position: Int) {
			val rowState = rowUiStates[position - 1]

			val symbolPill = holder.itemView.findViewById<SymbolPill>(R.id.symbol)
			symbolPill.defineSymbol(rowState.symbol, SymbolPill.PillType.COMPANY, MARKETS, secondarySource)

			val indexColorIndicator: ImageView = holder.itemView.findViewById(R.id.indexColorIndicator)
			indexColorIndicator.overrideSolidColor(rowState.indicatorColor)

			// Sync is turned off while the cell adapter dispatches its diff and setState scrolls
			// the row. Otherwise those scrolls would be added to currentScrollAmount and pushed to
			// the other rows.
			holder.disableSync()
			holder.adapter.update(rowState)
			val state = holder.itemView.findViewById<RecyclerView>(R.id.fieldInformation)
			holder.setState(state)
			holder.enableSync()
			holder.itemView.refreshViewChildrenLayout()
		}

		/**
		 * Takes a row index without the header. For example, position 2 replaces rowUiStates[2]
		 * and rebinds adapter position 3 if that holder is attached.
		 */
		fun updatePosition(ticker: String, updateRow: MyCompaniesPresenter.UiRowState, position: Int) {
			rowUiStates[position] = updateRow

			val recyclerViewEntryForTicker = tableView?.findViewHolderForAdapterPosition(position + 1) as? StocksTableEntryViewHolder

			if (recyclerViewEntryForTicker != null) {
				updateViewHolder(recyclerViewEntryForTicker, position + 1)
			}
		}

		override fun getItemViewType(position: Int): Int {
			return when (position) {
				0 -> HEADER
				else -> ROW
			}
		}

		/**
		 * Rebinding the header resets the symbol click handler and reloads the column titles from
		 * the enclosing adapter's columnUiStates.
		 */
		inner class StocksHeaderViewHolder(view: View, val adapter: StocksTableColumnAdapter) : TableComponentViewHolder(view) {
			override fun bind(position: Int) {
				val symbolTextView = itemView.findViewById<TextView>(R.id.symbol)
				symbolTextView.setOnClickListener {
					presenter.userClickedSymbolColumn()
				}
				adapter.update(columnUiStates)
				itemView.refreshViewChildrenLayout()
			}
		}

		inner class StocksTableEntryViewHolder(view: View, val adapter: StocksTableRowAdapter) : TableComponentViewHolder(view) {
			override fun bind(position: Int) {
				updateViewHolder(this, position)
			}

			/**
			 * Scrolls to the first column with a negative offset equal to the shared scroll sum.
			 * After user scrolls of 30 and 20, for example, a new row sits at item 0 with offset
			 * -50, in line with the others.
			 */
			fun setState(recyclerView: RecyclerView) {
				(recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, -currentScrollAmount)
			}

			fun enableSync() {
				disableSync = false
			}

			fun disableSync() {
				disableSync = true
			}
		}

		abstract inner class TableComponentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
			abstract fun bind(position: Int)
		}

		/**
		 * One listener per registered list. linkedRecyclerView is the list this listener belongs
		 * to, so it is skipped when scrolls are fanned out.
		 */
		inner class SyncScrollListener(private val linkedRecyclerView: RecyclerView) : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				super.onScrolled(recyclerView, dx, dy)
				// Vertical-only scrolls and scrolls made while a row is rebinding are not copied.
				if (dx != 0 && disableSync.not()) {
					currentScrollAmount += dx
					recyclerViewList.keys.map {
						if (linkedRecyclerView != it) {
							scrollRecyclerView(it, dx, dy)
						}
					}
				}
			}

			/**
			 * The target's own listener is removed during scrollBy. Otherwise its onScrolled would
			 * fan the same dx out again and add it to currentScrollAmount a second time.
			 */
			private fun scrollRecyclerView(recyclerView: RecyclerView, dx: Int, dy: Int) {
				recyclerViewList[recyclerView]?.let { listener ->
					recyclerView.removeOnScrollListener(listener)
					recyclerView.scrollBy(dx, dy)
					recyclerView.addOnScrollListener(listener)
				}
			}
		}
	}

	/**
	 * Shows one row's cells, one item per entry in rowEntries. It starts from an empty UiRowState,
	 * so the first update diffs against nothing.
	 */
	inner class StocksTableRowAdapter : RecyclerView.Adapter<StocksTableRowAdapter.StocksTableRowViewHolder>() {
		private var rowUiState: MyCompaniesPresenter.UiRowState = MyCompaniesPresenter.UiRowState()

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StocksTableRowViewHolder {
			val layoutInflater = LayoutInflater.from(parent.context)
			val itemView = layoutInflater.inflate(R.layout.item_table_fields, parent, false)
			return StocksTableRowViewHolder(itemView)
		}

		override fun getItemCount(): Int = rowUiState?.rowEntries?.size ?: 0

		override fun onBindViewHolder(holder: StocksTableRowViewHolder, position: Int) {
			holder.bind(position)
		}

		fun update(newRowUiState: MyCompaniesPresenter.UiRowState) {
			val diffResult = DiffUtil.calculateDiff(RowEntriesDiffCallback(rowUiState, newRowUiState))
			// The new state is stored before updates are dispatched, so the binds they trigger
			// read the new entries.
			rowUiState = newRowUiState
			diffResult.dispatchUpdatesTo(this)
		}

		inner class StocksTableRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
			fun bind(position: Int) {
				// A position past the end of rowEntries leaves the holder untouched.
				val stocksDetailState: MyCompaniesPresenter.CellData = rowUiState?.rowEntries?.getOrNull(position) ?: return
				val coreFieldTextView = itemView.findViewById<TextView>(R.id.coreField)
				val changeAmountImageView = itemView.findViewById<ImageView>(R.id.changeAmountImageView)

				val extendedChangeAmountImageView = itemView.findViewById<ImageView>(R.id.extendedChangeAmountImageView)
				val extendedCoreField = itemView.findViewById<TextView>(R.id.extendedCoreField)

				setUpMainText(coreFieldTextView = coreFieldTextView, rowEntry = stocksDetailState, changeAmountImageView = changeAmountImageView)
				setUpExtendedFields(extendedChangeAmountImageView = extendedChangeAmountImageView, extendedCoreField = extendedCoreField, extendedData = stocksDetailState.extendedData)

				itemView.refreshViewChildrenLayout()
			}

			private fun setUpMainText(coreFieldTextView: TextView, rowEntry: MyCompaniesPresenter.CellData, changeAmountImageView: ImageView) {
				coreFieldTextView.text = rowEntry.name
				@ColorRes val textColor: Int? = rowEntry.textColor
				// A cell with no color resource uses R.color.atom_contrast.
				val resolvedTextColor = textColor ?: R.color.atom_contrast
				coreFieldTextView.setTextColor(ContextCompat.getColor(context, resolvedTextColor))

				if (rowEntry.isChangeIndicatorDisplayed) {
					changeAmountImageView.setFinancialChangeImage(rowEntry.isChangePositive, context)
					changeAmountImageView.visibility = View.VISIBLE
				} else {
					changeAmountImageView.visibility = View.GONE
				}
			}

			private fun setUpExtendedFields(
				extendedChangeAmountImageView: ImageView?,
				extendedCoreField: TextView?,
				extendedData: MyCompaniesPresenter.ExtendedData?
			) {
				// Without extended data, both extended views are hidden. With it, the text is
				// always shown, and the indicator only when isIndicatorShown is true.
				if (extendedData == null) {
					extendedChangeAmountImageView?.visibility = View.GONE
					extendedCoreField?.visibility = View.GONE
				} else {
					extendedChangeAmountImageView?.visibility =
						if (extendedData.isIndicatorShown) View.VISIBLE else View.GONE
					extendedChangeAmountImageView?.setFinancialChangeImage(extendedData.isChangePositive(), context)
					extendedCoreField?.visibility = View.VISIBLE
					// The value and period are joined with one space, so "X" and "Y" show as "X
					// Y".
					extendedCoreField?.text = "${extendedData.formattedValue} ${extendedData.timePeriod}"
				}
			}
		}
	}

	/**
	 * Shows column titles in the header. Every update replaces the whole list and rebinds all of
	 * it.
	 */
	inner class StocksTableColumnAdapter(private var columnUiStateList: List<MyCompaniesPresenter.UiColumnState> = emptyList()) :
		RecyclerView.Adapter<StocksTableColumnAdapter.StocksTableColumnViewHolder>() {

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StocksTableColumnViewHolder {
			val layoutInflater = LayoutInflater.from(parent.context)
			val itemView = layoutInflater.inflate(R.layout.item_column_header, parent, false)
			return StocksTableColumnViewHolder(itemView)
		}

		override fun getItemCount(): Int = columnUiStateList.size

		override fun onBindViewHolder(holder: StocksTableColumnViewHolder, position: Int) {
			holder.bind(position)
		}

		@SuppressLint("NotifyDataSetChanged")
		fun update(columnUiStates: List<MyCompaniesPresenter.UiColumnState>) {
			columnUiStateList = columnUiStates
			notifyDataSetChanged()
		}

		inner class StocksTableColumnViewHolder(view: View) : RecyclerView.ViewHolder(view) {
			fun bind(position: Int) {
				val stocksDetailState: MyCompaniesPresenter.UiColumnState = columnUiStateList[position]
				val coreFieldTextView = itemView.findViewById<TextView>(R.id.coreField)
				coreFieldTextView.text = stocksDetailState.name
				// A tap on a column passes that column's state to the presenter.
				itemView.setOnClickListener {
					presenter.userClickedColumn(stocksDetailState)
				}
				coreFieldTextView.setTextColor(ContextCompat.getColor(context, stocksDetailState.textColor))
				itemView.refreshViewChildrenLayout()
			}
		}
	}

	/**
	 * Passed through setFilterType to the presenter. A null value is allowed.
	 */
	enum class CompsTableFilter {
		IS_IN_PORTFOLIO,
		NOT_IN_PORTFOLIO
	}

	companion object {
		/**
		 * View types returned by getItemViewType: the header at position 0, rows everywhere else.
		 */
		private const val HEADER = 0
		private const val ROW = 1
	}
}
