/*
 * Shows a company's documents as a tabbed list (filings, transcripts, presentation) and passes
 * taps to a CompanyDocumentsPresenter, which answers through render and the display methods. init
 * inflates the layout, finds the child views, wires the adapter and click listeners, then
 * initializes the presenter and, inside a React Native host, subscribes to host resume events.
 * render picks the list contents and the visible controls from the presenter's UiState, and
 * DocumentsFeedAdapter turns each FilingUiState into a header row or a document row. unBind must
 * be called to detach the resume listener and let the presenter unbind.
 */
package com.pririren.company

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pririren.AtomNetworkingManager
import com.pririren.R
import com.pririren.common.assertShouldNotReachHere
import com.pririren.common.displayToastMessage
import com.pririren.common.refreshViewChildrenLayout
import com.pririren.common.setDisplayed
import com.pririren.common.analytics.Atomlytics
import com.pririren.common.coroutines.CoroutineContextProvider
import com.pririren.common.navigation.ReactNativeEventEmitterWrapper
import com.pririren.common.user.NativeUserSessionManager
import com.pririren.documents.DocumentDetailActivity
import com.pririren.header.updateToggleColors
import com.pririren.views.DocumentsFeedPresenter
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.uimanager.ThemedReactContext
import kotlinx.coroutines.GlobalScope
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

/**
 * Acts as the presenter's View; the injected services are only read when init builds the
 * presenter.
 */
class CompanyDocumentsView : FrameLayout, CompanyDocumentsPresenter.View, KoinComponent {

  /**
   * Every constructor ends in init, so the view is fully wired whichever inflation path creates
   * it.
   */
  constructor(context: Context) : super(context) { init() }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init() }

  constructor(
      context: Context,
      attrs: AttributeSet,
      defStyle: Int
  ) : super(context, attrs, defStyle) {
    init()
  }

  /**
   * Parent of all looked-up children; if the layout lacks it, every child reference below stays
   * null and each later ?. call is skipped.
   */
  var rootContainer: ConstraintLayout? = null

  /**
   * lateinit because it is only assigned in init; anything that touches it first, such as the
   * resume listener, must not run before init.
   */
  private lateinit var presenter: CompanyDocumentsPresenter
  /**
   * Koin's inject resolves lazily, so these dependencies are fetched on first access inside init.
   */
  private val atomNetworkingManager: AtomNetworkingManager by inject()
  private val coroutineContextProvider: CoroutineContextProvider by inject()
  private val userSessionManager: NativeUserSessionManager by inject()
  private val eventEmitterWrapper: ReactNativeEventEmitterWrapper by inject()
  private val atomlytics: Atomlytics by inject()
  /**
   * Property initializers run before the secondary constructor bodies, so the adapter and listener
   * already exist when init uses them.
   */
  private val documentsFeedAdapter = DocumentsFeedAdapter()
  /**
   * Only host resume matters here: each resume asks the presenter to refresh through onResume.
   */
  private val lifecycleListener = object : LifecycleEventListener {
    override fun onHostResume() {
      presenter.onResume()
    }

    override fun onHostPause() {}
    override fun onHostDestroy() {}
  }

  private var filingsLabel: TextView? = null
  private var transcriptsLabel: TextView? = null
  private var presentationLabel: TextView? = null
  private var allDocumentsRecyclerView: RecyclerView? = null
  private var noDocumentsAvailable: TextView? = null
  private var selectedCategoryTextview: TextView? = null
private var documentTypeSelectionLayout:ViewGroup? = null
  private var categorizedSelection: TextView? = null
  private var chronologicalSelection: TextView? = null
  private var documentTypeToggleContainer: ViewGroup? = null
  private var categorizedCheckmark: ImageView? = null
  private var chronologicalCheckmark: ImageView? = null
  private var closeSelection: ImageView? = null

  /**
   * Order matters: inflate first so the views exist, build the presenter before any listener can
   * call it, and register the lifecycle listener last so onHostResume never reaches an unassigned
   * presenter.
   */
  fun init() {
    val layoutInflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    layoutInflater.inflate(R.layout.layout_company_documents, this, true)
    rootContainer = findViewById(R.id.rootContainer);

    // The presenter gets this view as its callback target plus GlobalScope and a context provider
    // for its coroutines.
    presenter = CompanyDocumentsPresenter(
        this,
        GlobalScope,
        coroutineContextProvider,
        atomNetworkingManager,
        userSessionManager,
        atomlytics
    )

    filingsLabel = rootContainer?.findViewById(R.id.filingsLabel)
    transcriptsLabel = rootContainer?.findViewById(R.id.transcriptsLabel)
    presentationLabel = rootContainer?.findViewById(R.id.presentationLabel)
    allDocumentsRecyclerView = rootContainer?.findViewById(R.id.documentList)
    noDocumentsAvailable = rootContainer?.findViewById(R.id.noDocumentsAvailable)
    selectedCategoryTextview = rootContainer?.findViewById(R.id.selectedCategory)
    documentTypeSelectionLayout = rootContainer?.findViewById(R.id.documentTypeSelectionLayout)
    categorizedSelection = rootContainer?.findViewById(R.id.categorizedSelection)
    chronologicalSelection = rootContainer?.findViewById(R.id.chronologicalSelection)
    documentTypeToggleContainer = rootContainer?.findViewById(R.id.documentTypeToggleContainer)
    categorizedCheckmark = rootContainer?.findViewById(R.id.categorizedCheckmark)
    chronologicalCheckmark = rootContainer?.findViewById(R.id.chronologicalCheckmark)
    closeSelection = rootContainer?.findViewById(R.id.closeSelection)

    // Vertical, non-reversed list; the adapter is replaced wholesale on every render through
    // update.
    allDocumentsRecyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    allDocumentsRecyclerView?.adapter = documentsFeedAdapter

    filingsLabel?.setOnClickListener {
      presenter.userClickedFilings()
    }

    transcriptsLabel?.setOnClickListener {
      presenter.userClickedTranscripts()
    }

    presentationLabel?.setOnClickListener {
      presenter.userClickedPresentation()
    }

    // Tapping the category toggle asks the presenter to open or close the sort-mode panel, which
    // render then shows or hides.
    documentTypeToggleContainer?.setOnClickListener {
      presenter.userClickedSelectedCategory()
    }

    categorizedSelection?.setOnClickListener {
      presenter.userClickedCategorizedSelection()
    }

    chronologicalSelection?.setOnClickListener {
      presenter.userClickedChronologicalSelection()
    }

    closeSelection?.setOnClickListener {
      presenter.userClickedCloseSelection()
    }

    // Loads initial state; results come back through render.
    presenter.initialize()
    (context as? ThemedReactContext)?.addLifecycleEventListener(lifecycleListener)
  }

  override fun displayUnsavedToast() {
    context.displayToastMessage("Removed from your saved items")
  }

  override fun displayUpgradeModal() {
    eventEmitterWrapper.emitRnModalEvent(
        ReactNativeEventEmitterWrapper.ModalType.PREMIUM,
        ReactNativeEventEmitterWrapper.ClickSource.DOCUMENT,
        context
    )
  }

  /**
   * Of the presenter's arguments, only id, documentType and transcriptId reach
   * DocumentDetailActivity.start, with false as the last argument.
   */
  override fun displayDocumentDetail(
      id: String,
      title: String,
      formName: String?,
      documentType: DocumentDetailActivity.DocumentType,
      atomType: String?,
      date: Long,
      documentId: String?,
      saved: Boolean,
      location: String?,
      transcriptId: String?
  ) {
    context?.let {
      DocumentDetailActivity.start(it, id, documentType, transcriptId, false)
    }
  }

  override fun displaySavedToast() {
    context.displayToastMessage("Saved To Profile")
  }

  /**
   * The when checks transcripts first, then documents, then filings, so if several flags are true
   * the earlier one wins; if none is true the adapter keeps its previous rows.
   */
  override fun render(uiState: CompanyDocumentsPresenter.UiState) {
    when {
      uiState.isTranscriptsDisplayed -> {
        // Transcripts and documents arrive as plain statements, so each is wrapped in
        // FilingUiState.Document to fit the adapter's single item type.
        documentsFeedAdapter.update(uiState.transcripts.map { CompanyDocumentsPresenter.FilingUiState.Document(it) })
        updateToggleColors(transcriptsLabel, filingsLabel, presentationLabel)
        documentTypeToggleContainer?.visibility = View.GONE
        documentTypeSelectionLayout?.visibility = View.GONE
      }
      uiState.isDocumentsDisplayed -> {
        documentsFeedAdapter.update(uiState.documents.map { CompanyDocumentsPresenter.FilingUiState.Document(it) })
        // The documents list is tied to presentationLabel, which is passed first as the selected
        // tab's label.
        updateToggleColors(presentationLabel, transcriptsLabel, filingsLabel)
        documentTypeToggleContainer?.visibility = View.GONE
        documentTypeSelectionLayout?.visibility = View.GONE
      }
      uiState.isFilingsDisplayed -> {
        // Filings are already FilingUiState, a mix of headers and documents, so they go in as-is.
        documentsFeedAdapter.update(uiState.filings)
        updateToggleColors(filingsLabel, transcriptsLabel, presentationLabel)
        // The category toggle is only visible on the filings tab; the selection panel additionally
        // needs isDocumentTypeSelectionDisplayed.
        documentTypeToggleContainer?.visibility = View.VISIBLE
        documentTypeSelectionLayout?.visibility = if (uiState.isDocumentTypeSelectionDisplayed) View.VISIBLE else View.GONE
      }
    }

    // An empty listener makes the panel clickable, so taps on its background are consumed instead
    // of reaching the list beneath.
    documentTypeSelectionLayout?.setOnClickListener {  }
    categorizedCheckmark?.visibility = if (uiState.isCategorizedDisplayed) View.VISIBLE else View.GONE
    chronologicalCheckmark?.visibility = if (uiState.isChronologicalDisplayed) View.VISIBLE else View.GONE
    selectedCategoryTextview?.setText(uiState.selectedCategoryText)
    selectedCategoryTextview?.visibility = View.VISIBLE
    noDocumentsAvailable?.visibility = if (uiState.isNoDocumentsDisplayed) View.VISIBLE else View.GONE

    rootContainer?.refreshViewChildrenLayout()
  }

  fun setSymbol(ticker: String) {
    presenter.setTicker(ticker)
  }

  fun unBind() {
    (context as? ThemedReactContext)?.removeLifecycleEventListener(lifecycleListener)
    presenter.unBind()
  }

  /**
   * Inner class so rows can call the outer presenter and reach rootContainer and context.
   */
  inner class DocumentsFeedAdapter : RecyclerView.Adapter<DocumentsFeedAdapter.FilingViewHolder>() {

    /**
     * Replaced only through update in this code, so it always matches the last list given to
     * render.
     */
    val items: MutableList<CompanyDocumentsPresenter.FilingUiState> = mutableListOf()

    /**
     * viewType comes from getItemViewType; the fallback block builds a document row for any other
     * value.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilingViewHolder {
      when (viewType) {
        HEADER_TYPE -> {
          val view = LayoutInflater.from(parent.context).inflate(R.layout.item_company_document_header, parent, false)
          return HeaderViewHolder(view)
        }
        ITEM_TYPE -> {
          val view = LayoutInflater.from(parent.context).inflate(R.layout.item_document, parent, false)
          return StatementViewHolder(view)
        }
      }

      return assertShouldNotReachHere("unexpected viewType passed = $viewType") {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_document, parent, false)
        return@assertShouldNotReachHere StatementViewHolder(view)
      }
    }

    override fun getItemViewType(position: Int): Int {
      // The when has no else branch, so it covers every FilingUiState subtype; a header maps to
      // HEADER_TYPE, a document to ITEM_TYPE.
      return when (items[position]) {
        is CompanyDocumentsPresenter.FilingUiState.Header -> HEADER_TYPE
        is CompanyDocumentsPresenter.FilingUiState.Document -> ITEM_TYPE
      }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: FilingViewHolder, position: Int) {
      // Binds only when the holder type matches the item type; a mismatched pair is left unbound.
      when (val uiState = items[position]) {
        is CompanyDocumentsPresenter.FilingUiState.Document -> {
          when (holder) {
            is StatementViewHolder -> holder.bind(position, uiState.document)
          }
        }
        is CompanyDocumentsPresenter.FilingUiState.Header -> {
          when (holder) {
            is HeaderViewHolder -> holder.bind(position, uiState)
          }
        }
      }
    }

    /**
     * addAll copies the elements, so later changes to the caller's list do not reach the adapter;
     * notifyDataSetChanged redraws every row.
     */
    fun update(newItems: List<CompanyDocumentsPresenter.FilingUiState>) {
      items.clear()
      items.addAll(newItems)
      notifyDataSetChanged()
    }

    /**
     * Common base so one adapter can hold both header and document holders.
     */
    abstract inner class FilingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    inner class HeaderViewHolder(view: View) : FilingViewHolder(view) {
      fun bind(position: Int, uiState: CompanyDocumentsPresenter.FilingUiState.Header) {
        val title = itemView.findViewById<TextView>(R.id.title)
        val collapseImage = itemView.findViewById<ImageView>(R.id.collapseImage)

        title.text = uiState.documentType.displayedName
        itemView.setOnClickListener {
          presenter.onHeaderClicked(uiState.documentType)
        }
        // The arrow is turned 180 degrees while its section is open and reset to 0 when closed,
        // since holders are reused between rows.
        collapseImage.rotation =  if (uiState.isOpen) 180f else 0f
      }
    }

    inner class StatementViewHolder(view: View) : FilingViewHolder(view) {

      /**
       * Every field is reset on each bind because recycled rows keep the previous document's icons
       * and listeners.
       */
      fun bind(position: Int, uiState: DocumentsFeedPresenter.StatementFeedUiState) {
        val myDocumentIcon = itemView.findViewById<ImageView>(R.id.myDocumentIcon)
        val noDocumentIcon = itemView.findViewById<ImageView>(R.id.noDocumentIcon)

        // A null location means the file is not available, which also makes the row click show a
        // toast instead of opening the document.
        if (uiState.location == null) {
          myDocumentIcon.visibility = View.INVISIBLE
          noDocumentIcon.visibility = View.VISIBLE
        } else {
          myDocumentIcon.visibility = View.VISIBLE
          noDocumentIcon.visibility = View.INVISIBLE
        }

        itemView.findViewById<TextView>(R.id.documentName).text = uiState.title
        itemView.findViewById<TextView>(R.id.symbol).text = uiState.symbol
        itemView.findViewById<TextView>(R.id.eventType).text = uiState.event
        itemView.findViewById<TextView>(R.id.date).text = uiState.formattedDate

        val savedChecked = itemView.findViewById<ImageView>(R.id.saved_checked)
        savedChecked.visibility = if (uiState.saved) View.VISIBLE else View.GONE

        val savedUnChecked = itemView.findViewById<ImageView>(R.id.saved_unchecked)
        savedUnChecked.visibility = if (uiState.saved) View.GONE else View.VISIBLE

        val lockIcon = itemView.findViewById<View>(R.id.lock_icon)
        // Locked rows hide both save icons; the unlocked branch turns on only one icon and leaves
        // the other as set by the visibility lines above.
        if (uiState.isLocked) {
          lockIcon.setDisplayed(true)
          savedChecked.setDisplayed(false)
          savedUnChecked.setDisplayed(false)
        } else {
          lockIcon.setDisplayed(false)
          if (uiState.saved) {
            savedChecked.setDisplayed(true)
          } else {
            savedUnChecked.setDisplayed(true)
          }
        }

        // Unsaving waits for the presenter's callback, so the icon only flips once it reports the
        // new state.
        savedChecked.setOnClickListener {
          presenter.userUnSavedStatement(uiState) { saved ->
            updateSaveState(saved, savedChecked, savedUnChecked)
            rootContainer?.refreshViewChildrenLayout()
          }
        }

        savedUnChecked.setOnClickListener {
          presenter.userSavedStatement(uiState) { saved ->
            updateSaveState(saved, savedChecked, savedUnChecked)
            rootContainer?.refreshViewChildrenLayout()
          }
        }

        itemView.setOnClickListener {
          // Same null-location rule as the icons: the presenter only receives clicks for documents
          // that have a location.
          if (uiState.location == null) {
            Toast.makeText(context, "This document is not available. Please check back later.", Toast.LENGTH_SHORT).show()
          } else {
            presenter.userClickedCell(uiState)
          }
        }
      }

      /**
       * Anything but true, including null, shows the unsaved icon; for example a callback with
       * null after a failed save leaves the row showing unsaved.
       */
      fun updateSaveState(saved: Boolean?, savedChecked: ImageView, savedUnChecked: ImageView) {
        if (saved == true) {
          savedChecked.setDisplayed(true)
          savedUnChecked.setDisplayed(false)
        } else {
          savedChecked.setDisplayed(false)
          savedUnChecked.setDisplayed(true)
        }
      }
    }
  }

  companion object {
    /**
     * View type ids used by getItemViewType and onCreateViewHolder; they must stay distinct or
     * headers would inflate as document rows.
     */
    const val HEADER_TYPE = 0
    const val ITEM_TYPE = 1
  }
}
