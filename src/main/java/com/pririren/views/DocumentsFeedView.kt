/*
 * A FrameLayout that shows a feed of statements inside a React Native context and acts as the view
 * half of a DocumentsFeedPresenter, which pushes state back through render and the other View
 * callbacks. init inflates the layout, builds the presenter from injected dependencies, calls
 * initialize, wires the RecyclerView to the inner adapter and registers a host lifecycle listener
 * so each resume reaches presenter.onResume. render replaces the adapter's list, and save or
 * unsave taps go through the presenter, whose callbacks patch that list by id. unBind undoes the
 * listener registration and unbinds the presenter.
 */
package com.pririren.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.displayToastMessage
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.setDisplayed
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.time.TimeProvider
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.documents.DocumentDetailActivity
import com.facebook.react.bridge.LifecycleEventListener

import kotlinx.coroutines.GlobalScope

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class DocumentsFeedView : FrameLayout, DocumentsFeedPresenter.View, KoinComponent {

    /**
     * Every constructor runs init(). Property initializers, including the adapter and
     * lifecycleListener, run before a secondary constructor's body, so init() finds them already
     * set.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    /**
     * Inner so that rows can reach presenter and rootContainer of the enclosing view.
     */
    inner class DocumentsFeedAdapter :
        androidx.recyclerview.widget.RecyclerView.Adapter<DocumentsFeedAdapter.StatementViewHolder>() {

        /**
         * The adapter's own list: update() refills it, and updateSaveState writes single entries
         * in place without notifying, so a later rebind shows the stored saved flag.
         */
        val statements = mutableListOf<DocumentsFeedPresenter.StatementFeedUiState>()

        inner class StatementViewHolder(view: View) :
            androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

            // Reads statements[position] at bind time and looks up every child view on each bind.
            fun bind(position: Int) {
                val documentName = itemView.findViewById<TextView>(R.id.documentName)
                val documentUiModel = statements[position]

                documentName.text = documentUiModel.title

                itemView.findViewById<TextView>(R.id.symbol).text =
                    documentUiModel.symbol
                itemView.findViewById<TextView>(R.id.eventType).text =
                    documentUiModel.event
                itemView.findViewById<TextView>(R.id.date).text =
                    documentUiModel.formattedDate

                val saveChecked = itemView.findViewById<ImageView>(R.id.saved_checked)
                val saveUnChecked = itemView.findViewById<ImageView>(R.id.saved_unchecked)

                // In the unlocked branch below only one icon is explicitly shown, so these two
                // lines are what keep the other one hidden.
                saveChecked.visibility = if (documentUiModel.saved) VISIBLE else GONE
                saveUnChecked.visibility = if (documentUiModel.saved) GONE else VISIBLE

                val lockIcon = itemView.findViewById<View>(R.id.lock_icon)
                // A locked entry hides both save icons whatever its saved flag is.
                if (documentUiModel.isLocked) {
                    lockIcon.setDisplayed(true)
                    saveChecked.setDisplayed(false)
                    saveUnChecked.setDisplayed(false)
                } else {
                    lockIcon.setDisplayed(false)
                    if (documentUiModel.saved) {
                        saveChecked.setDisplayed(true)
                    } else {
                        saveUnChecked.setDisplayed(true)
                    }
                }

                // documentUiModel is captured when the row is bound. The callback finds its entry
                // by id, as the list may have been replaced while the request was out.
                saveChecked.setOnClickListener {
                    // Tapping the checked icon asks the presenter to unsave; its callback gets a
                    // nullable result that updateSaveState turns into the icon state.
                    presenter.userUnSavedStatement(documentUiModel) {
                        updateSaveState(it, saveChecked, saveUnChecked, documentUiModel.id)
                        // The root container is laid out again after the icons change.
                        rootContainer?.let { refreshViewChildrenLayout(it) }
                    }
                }

                saveUnChecked.setOnClickListener {
                    presenter.userSavedStatement(documentUiModel) {
                        updateSaveState(it, saveChecked, saveUnChecked, documentUiModel.id)
                        rootContainer?.let { refreshViewChildrenLayout(it) }
                    }
                }

                // A tap elsewhere on the row passes the bound model and two fixed labels to the
                // presenter, which decides what happens next.
                itemView.setOnClickListener {
                    presenter.userClickedCell(
                        documentUiModel,
                        "Home",
                        "My Documents"
                    )
                }
            }

            private fun updateSaveState(
                it: Boolean?,
                saveChecked: ImageView,
                saveUnChecked: ImageView,
                id: String
            ) {
                // The entry is found again by id; one no longer in the list has nothing to update.
                val position = statements.indexOfFirst { statement -> statement.id == id }
                if (position == -1) return
                // Only an explicit true counts as saved. False and null both show the unchecked
                // icon. A holder rebound to another row since the tap keeps its icons.
                if (adapterPosition == position) {
                    if (it == true) {
                        saveChecked.setDisplayed(true)
                        saveUnChecked.setDisplayed(false)
                    } else {
                        saveChecked.setDisplayed(false)
                        saveUnChecked.setDisplayed(true)
                    }
                }
                // The flag is written back so later rebinds agree with the icons. For example, a
                // true result for id "a" found at index 2 replaces statements[2] with a copy whose
                // saved is true. The when must name both subtypes, and copy keeps every other
                // field.
                statements[position] =
                    when (val oldModel = statements[position]) {
                        is DocumentsFeedPresenter.StatementFeedUiState.DocumentFeedUiState -> oldModel.copy(
                            saved = it == true
                        )
                        is DocumentsFeedPresenter.StatementFeedUiState.TranscriptFeedUiState -> oldModel.copy(
                            saved = it == true
                        )
                    }

            }
        }

        /**
         * attachToRoot is false because the RecyclerView attaches the row itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatementViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_document, parent, false)
            return StatementViewHolder(view)
        }

        override fun getItemCount(): Int {
            return statements.size
        }

        override fun onBindViewHolder(holder: StatementViewHolder, position: Int) {
            holder.bind(position)
        }

        fun update(newStatements: List<DocumentsFeedPresenter.StatementFeedUiState>) {
            // The list is copied into statements rather than aliased, so index writes in
            // updateSaveState leave the caller's list untouched; an empty list empties the feed.
            statements.clear()
            statements.addAll(newStatements)
            // Every row is rebound against the new contents.
            notifyDataSetChanged()
        }
    }

    /**
     * Koin delegates resolve on first access, which happens in init() when the presenter is built.
     */
    private val coroutineContextProvider: CoroutineContextProvider by inject()
    private val atomNetworkingManager: AtomNetworkingManager by inject()
    private val nativeUserSessionManager: NativeUserSessionManager by inject()
    private val emitter: ReactNativeEventEmitterWrapper by inject()
    private val atomlytics : Atomlytics by inject()
    private val timeProvider : TimeProvider by inject()
    private val reactNativeEventEmitterWrapper: ReactNativeEventEmitterWrapper by inject()
    /**
     * Assigned in init(), which every constructor runs before any other member can be called.
     */
    private lateinit var presenter: DocumentsFeedPresenter

    private val documentsFeedAdapter = DocumentsFeedAdapter()

    /**
     * These views are looked up in init() and are only used through safe calls, so one missing
     * from the layout is skipped.
     */
    private var progressBar: ProgressBar? = null
    private var notFollowingView: NotFollowingView? = null
    private var documentFeedRecyclerView: androidx.recyclerview.widget.RecyclerView? = null
    private var rootContainer: ConstraintLayout? = null
    /**
     * Supplied from outside through setParentRootContainer; null means only rootContainer is
     * relaid out.
     */
    private var parentRootContainer: ViewGroup? = null

    fun init() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated views become children of this FrameLayout and
        // findViewById below can find them.
        inflater.inflate(R.layout.layout_documents_feed, this, true)

        rootContainer = findViewById(R.id.rootContainer)

        // The presenter gets GlobalScope, so its coroutines are not bound to this view's lifetime;
        // unBind() is the call that releases it.
        presenter = DocumentsFeedPresenter(
            view = this,
            coroutineScope = GlobalScope,
            coroutineContextProvider = coroutineContextProvider,
            atomNetworkingManager = atomNetworkingManager,
            userSessionManager = nativeUserSessionManager,
            atomlytics = atomlytics,
            timeProvider = timeProvider

        )
        presenter.initialize()

        notFollowingView = findViewById(R.id.notFollowingView)

        progressBar = findViewById(R.id.progressBar)

        documentFeedRecyclerView = rootContainer?.let {
            it.findViewById(R.id.documentFeed)
        }
        documentFeedRecyclerView?.let {
            it.layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(
                    context,
                    androidx.recyclerview.widget.RecyclerView.VERTICAL,
                    false
                )
        }
        // Rows appear once render() hands the adapter a list.
        documentFeedRecyclerView?.adapter = documentsFeedAdapter

        (context as? com.facebook.react.uimanager.ThemedReactContext)?.addLifecycleEventListener(
            lifecycleListener
        )
    }


    /**
     * Only resume is acted on; pause and destroy are left empty.
     */
    private val lifecycleListener = object : LifecycleEventListener {
        override fun onHostDestroy() {

        }

        override fun onHostPause() {

        }

        override fun onHostResume() {
            presenter.onResume()
        }

    }

    /**
     * Pairs with init(): after this, host resumes no longer reach the presenter.
     */
    fun unBind() {
        (context as? com.facebook.react.uimanager.ThemedReactContext)?.removeLifecycleEventListener(
            lifecycleListener
        )
        presenter.unBind()
    }

    /**
     * Asks the React Native side to open the premium modal, tagged with the document click source.
     */
    override fun displayUpgradeModal() {
        emitter.emitRnModalEvent(
            ReactNativeEventEmitterWrapper.ModalType.PREMIUM,
            ReactNativeEventEmitterWrapper.ClickSource.DOCUMENT,
            context
        )
    }

    override fun displayDocumentDetail(
        id: String,
        title: String,
        formName: String?,
        documentType: DocumentDetailActivity.DocumentType,
        atomType: String?,
        date: Long?,
        docId: String?,
        saved: Boolean?,
        location: String?,
        transcriptId: String?
    ) {
        // Starts the detail screen with the RecyclerView's context; if that view was never found,
        // nothing starts.
        documentFeedRecyclerView?.context?.let {
            DocumentDetailActivity.start(it, id, documentType, transcriptId, false)
        }
    }

    override fun render(uiState: DocumentsFeedPresenter.UiState) {
        // The count is emitted on every render, including 0 for an empty list.
        reactNativeEventEmitterWrapper.emitDocumentDisplayedOnHomeScreen(context, uiState.statementFeedUiStateList.size)
        updateStatements(uiState.statementFeedUiStateList)
        progressBar?.setDisplayed(uiState.isLoading)
        // Recycler visibility is set twice; the next-but-one line decides last. For example,
        // isLoading false and isNotFollowingStocks true leaves the recycler GONE and
        // notFollowingView shown.
        documentFeedRecyclerView?.setDisplayed(!uiState.isLoading)
        notFollowingView?.setDisplayed(uiState.isNotFollowingStocks)
        documentFeedRecyclerView?.visibility = if (uiState.isNotFollowingStocks) GONE else VISIBLE
        // Relayout runs after all visibility changes so the containers measure the final state.
        refreshViews()
    }

    /**
     * Both the own root and any parent container supplied through setParentRootContainer are laid
     * out again.
     */
    private fun refreshViews() {
        rootContainer?.let {
            refreshViewChildrenLayout(it)
        }

        parentRootContainer?.let { refreshViewChildrenLayout(it) }
    }

    override fun displayUnsavedToast() {
        context.displayToastMessage("Removed from your saved items")
    }

    override fun displaySavedToast() {
        context.displayToastMessage("Saved To Profile")
    }

    private fun updateStatements(statementFeedUiStateList: List<DocumentsFeedPresenter.StatementFeedUiState>) {
        documentsFeedAdapter.update(statementFeedUiStateList)
    }


    /**
     * Forwards the symbols to the presenter.
     */
    fun setSymbols(symbols: List<String>) {
        presenter.setSymbols(symbols)
    }

    fun setParentRootContainer(rootContainer: ViewGroup?) {
        parentRootContainer = rootContainer
    }
}
