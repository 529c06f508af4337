/*
 * Shows baby care records as a date-grouped list driven by RecordsViewModel's state flow, in one
 * of two modes chosen by a fragment argument. Standalone mode shows a page background, a promo
 * card and a care segment bar, while embedded mode hides them, shows a bottom bar of lens buttons
 * and switches the view model into lens mode. onViewCreated wires every view before observeState
 * starts collecting, and render then redraws the list, empty panel, filter bar and selected
 * segment or lens from each state. Adding, editing, favoriting and deleting go through a login
 * check before reaching the record editor activity or the view model.
 */
package com.gallevia.babyschedule.ui.record

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.net.api.AuthRequiredException
import com.gallevia.babyschedule.ui.adapter.DateGroupedRecordAdapter
import com.gallevia.babyschedule.ui.base.SyncFragment
import com.gallevia.babyschedule.ui.base.SyncViewModel
import com.gallevia.babyschedule.ui.login.AuthGuard
import com.gallevia.babyschedule.ui.widget.ContentEmptyPanel
import com.gallevia.babyschedule.ui.widget.LabeledFabView
import com.gallevia.babyschedule.ui.widget.RecordTypePickerSheet
import com.gallevia.babyschedule.ui.widget.SegmentedControlView
import com.gallevia.babyschedule.ui.widget.TabPageBg
import com.gallevia.babyschedule.ui.widget.TabPromoCard
import kotlinx.coroutines.launch

class RecordsFragment : SyncFragment() {

    private val viewModel: RecordsViewModel by viewModels()
    private lateinit var adapter: DateGroupedRecordAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Assigned only in bindSegments, which runs only in standalone mode, so render and any other
     * code must not read it when embedded.
     */
    private lateinit var segmentView: SegmentedControlView
    private lateinit var emptyView: View
    private lateinit var filterBarContainer: LinearLayout
    private lateinit var filterBarText: TextView
    private lateinit var clearFilterView: TextView
    /**
     * Read from the arguments on every access and false when there are no arguments or no such
     * key, so a plain RecordsFragment() is standalone and only newEmbedded yields true.
     */
    private val embedded: Boolean
        get() = arguments?.getBoolean(ARG_EMBEDDED) == true

    /** 添加按钮弹出的照护记录类型（不含疫苗） */
    private val careTypes = listOf(
        RecordType.FEED,
        RecordType.SLEEP,
        RecordType.DIAPER,
        RecordType.TEMP,
        RecordType.MEDICINE
    )

    /**
     * Hands the base class the same view model instance this fragment renders from.
     */
    override val syncViewModel: SyncViewModel get() = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_records, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Embedded mode swaps the top decorations and segment bar for the bottom lens bar, so
        // segmentView stays uninitialised on this path.
        if (embedded) {
            view.findViewById<View>(R.id.tab_page_bg).isGone = true
            view.findViewById<View>(R.id.tab_promo_card).isGone = true
            view.findViewById<View>(R.id.scroll_segment_top).isGone = true
            view.findViewById<View>(R.id.lens_bottom_bar).isVisible = true
            viewModel.enableLensMode(true)
            bindBottomLens(view)
        } else {
            TabPageBg.bind(view, R.drawable.img_tab_bg_record, R.drawable.bg_tab_page_scrim_cream)
            TabPromoCard.bind(
                view.findViewById(R.id.tab_promo_card),
                R.drawable.img_tab_promo_record,
                R.string.tab_promo_record_title,
                R.string.tab_promo_record_subtitle
            )
            bindSegments(view)
        }
        // The binders run before observeState because render touches adapter, recyclerView,
        // emptyView and the filter views, which are lateinit and would throw if a state arrived
        // first.
        bindHeader(view)
        bindList(view)
        bindFab(view)
        observeState()
    }

    private fun bindBottomLens(view: View) {
        // Pairs each lens button with its lens; updateLensButtons holds the same pairs reversed,
        // so both must change together.
        val lenses = listOf(
            R.id.btn_lens_day to RecordsLens.BY_DAY,
            R.id.btn_lens_feed_sleep to RecordsLens.FEED_SLEEP,
            R.id.btn_lens_all to RecordsLens.ALL
        )
        lenses.forEach { (id, lens) ->
            view.findViewById<View>(id).setOnClickListener { viewModel.selectLens(lens) }
        }
    }

    private fun bindHeader(view: View) {
        view.findViewById<View>(R.id.iv_search).setOnClickListener {
            showSearchDialog()
        }
    }

    private fun bindSegments(view: View) {
        segmentView = view.findViewById(R.id.segment_care)
        // Labels follow CareSegment.entries order, so a tapped index maps straight back to its
        // enum; getOrNull drops any index outside that range instead of throwing.
        segmentView.setup(CareSegment.entries.map { getString(it.labelRes) })
        segmentView.selectSegment(0)
        segmentView.onSegmentSelected = { index ->
            CareSegment.entries.getOrNull(index)?.let { viewModel.selectSegment(it) }
        }
    }

    private fun bindList(view: View) {
        // Tapping a row opens the editor on that record's type and id, the same as the EDIT action
        // but without the login check in handleRecordAction.
        adapter = DateGroupedRecordAdapter(
            onRecordClick = { record -> openRecordEditor(record.type, record.id) },
            onRecordAction = { record, action -> handleRecordAction(record, action) }
        )
        recyclerView = view.findViewById(R.id.rv_records)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        emptyView = view.findViewById(R.id.ll_empty)

        filterBarContainer = view.findViewById(R.id.ll_filter_bar)
        filterBarText = view.findViewById(R.id.tv_filter_bar)
        clearFilterView = view.findViewById(R.id.tv_clear_filter)
        clearFilterView.setOnClickListener { viewModel.clearFilters() }
    }

    private fun bindFab(view: View) {
        view.findViewById<LabeledFabView>(R.id.fab_add).apply {
            setLabel(getString(R.string.records_add))
            setIcon(R.drawable.ic_add)
            // The whole add flow sits inside requireLogin, so guests never reach the picker or
            // editor directly.
            onFabClick = {
                requireLogin {
                    // Reads the current state at click time: in the vaccine segment the picker is
                    // skipped and a MEDICINE editor opens, otherwise the sheet offers only
                    // careTypes.
                    if (viewModel.state.value.segment == CareSegment.VACCINE) {
                        openRecordEditor(RecordType.MEDICINE)
                    } else {
                        RecordTypePickerSheet.show(parentFragmentManager, careTypes) { type ->
                            openRecordEditor(type)
                        }
                    }
                }
            }
        }
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so render
            // runs only while the view exists and catches up with the latest state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    render(state)
                }
            }
        }
    }

    /**
     * Redraws everything from the given state on each emission instead of applying changes
     * incrementally.
     */
    private fun render(state: RecordsViewModel.RecordsState) {
        adapter.submit(state.items)

        val isEmpty = state.items.isEmpty()
        if (isEmpty) {
            emptyView.isVisible = true
            // Guests get different title and secondary hint strings plus a login button whose
            // callback calls launchLogin; signed-in users see the same panel without it.
            val isGuest = !AuthGuard.isLoggedIn()
            ContentEmptyPanel.bind(
                emptyView,
                ContentEmptyPanel.Content(
                    iconRes = R.drawable.img_icon_empty_care,
                    title = getString(
                        if (isGuest) R.string.records_guest_empty else R.string.records_empty
                    ),
                    hint = getString(R.string.records_care_lens_hint),
                    secondaryHint = getString(
                        if (isGuest) R.string.records_guest_empty_hint else R.string.records_empty_hint
                    ),
                    showLogin = isGuest
                )
            ) { launchLogin() }
        } else {
            emptyView.isGone = true
        }
        // The list is hidden exactly when the empty panel is shown, so only one of them is ever
        // visible.
        recyclerView.isGone = isEmpty

        filterBarContainer.isGone = !state.filtering
        if (state.filtering) {
            // The match count fills the format string, e.g. a matchCount of 3 is shown inside
            // records_filtering.
            filterBarText.text = getString(R.string.records_filtering, state.matchCount)
        }

        if (!embedded) {
            // Re-selecting from state keeps the bar in step when the segment changes by any route
            // other than a tap; indexOf gives -1 for a segment not in entries, which is skipped.
            val segIndex = CareSegment.entries.indexOf(state.segment)
            if (segIndex >= 0) {
                segmentView.selectSegment(segIndex)
            }
        }
        if (embedded) {
            updateLensButtons(state.lens)
            // Dims the list to 40% at once and fades back to full over 150 ms; this runs on every
            // emission in embedded mode, not only on lens changes.
            recyclerView.animate()
                .alpha(0.4f).setDuration(0)
                .withEndAction { recyclerView.animate().alpha(1f).setDuration(150).start() }
                .start()
        }
    }

    private fun updateLensButtons(selected: RecordsLens) {
        // Returns quietly when the view is already gone.
        val root = view ?: return
        // Disables the button of the selected lens and enables the rest, e.g. selecting FEED_SLEEP
        // disables only btn_lens_feed_sleep.
        mapOf(
            RecordsLens.BY_DAY to R.id.btn_lens_day,
            RecordsLens.FEED_SLEEP to R.id.btn_lens_feed_sleep,
            RecordsLens.ALL to R.id.btn_lens_all
        ).forEach { (lens, id) ->
            root.findViewById<MaterialButton>(id).isEnabled = lens != selected
        }
    }

    private fun showSearchDialog() {
        val input = EditText(requireContext()).apply {
            hint = getString(R.string.records_search_hint)
            inputType = InputType.TYPE_CLASS_TEXT
            // Prefills the box with the current keyword so a search can be refined rather than
            // retyped.
            setText(viewModel.state.value.keyword)
            setSingleLine()
        }
        val container = LinearLayout(requireContext()).apply {
            val pad = resources.getDimensionPixelSize(R.dimen.spacing_lg)
            setPadding(pad, pad / 2, pad, 0)
            addView(input)
        }
        // Confirm sends the text to search, with a null text turned into an empty string; cancel
        // leaves state untouched.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.records_search)
            .setView(container)
            .setPositiveButton(R.string.common_confirm) { _, _ ->
                viewModel.search(input.text?.toString().orEmpty())
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun handleRecordAction(
        record: BabyRecord,
        action: DateGroupedRecordAdapter.RecordAction
    ) {
        // For a guest, the same record and action are passed back to requireLogin as a retry and
        // nothing else happens now.
        if (!AuthGuard.isLoggedIn()) {
            requireLogin { handleRecordAction(record, action) }
            return
        }
        when (action) {
            DateGroupedRecordAdapter.RecordAction.EDIT -> openRecordEditor(record.type, record.id)
            DateGroupedRecordAdapter.RecordAction.FAVORITE -> {
                // The message is picked from the favorite flag before toggling, so an unfavorited
                // record reports "favorited" on success; any failure shows the failure text
                // instead.
                val msg = if (!record.favorite) R.string.records_favorited
                else R.string.records_favorite_canceled
                viewModel.toggleFavorite(record) { result ->
                    Toast.makeText(
                        requireContext(),
                        if (result.isSuccess) msg else R.string.record_favorite_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            DateGroupedRecordAdapter.RecordAction.DELETE -> confirmDelete(record)
        }
    }

    private fun confirmDelete(record: BabyRecord) {
        // The record type's label is put into the confirmation message so the user sees which kind
        // of record will go.
        val typeLabel = getString(record.type.labelRes)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.record_delete_confirm_title)
            .setMessage(getString(R.string.record_delete_confirm_message, typeLabel))
            .setPositiveButton(R.string.common_delete) { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // delete suspends inside the view's lifecycle scope, so the result handling is
                    // cancelled along with the view.
                    val result = viewModel.delete(record)
                    if (result.isSuccess) {
                        Toast.makeText(
                            requireContext(), R.string.record_deleted, Toast.LENGTH_SHORT
                        ).show()
                    } else if (result.exceptionOrNull()?.let {
                            AuthRequiredException.isAuthRequired(it)
                        } == true
                    ) {
                        // An auth-required failure goes to onAuthRequired with the whole
                        // confirmation as the retry, so the user confirms again; any other failure
                        // only shows a toast.
                        onAuthRequired { confirmDelete(record) }
                    } else {
                        Toast.makeText(
                            requireContext(), R.string.record_delete_failed, Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /**
     * A null recordId asks the editor for a new record of the given type; a non-null id edits that
     * record.
     */
    private fun openRecordEditor(type: RecordType, recordId: String? = null) {
        launchRecordEdit(RecordEditActivity.createIntent(requireContext(), type, recordId))
    }

    companion object {
        private const val ARG_EMBEDDED = "arg_embedded"

        /**
         * The only place ARG_EMBEDDED is set to true, giving the lens-bar variant.
         */
        fun newEmbedded(): RecordsFragment =
            RecordsFragment().apply {
                arguments = bundleOf(ARG_EMBEDDED to true)
            }
    }
}
