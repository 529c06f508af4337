/*
 * Runs a month-by-month album screen: a vertical list of photos and diary entries, a horizontal
 * strip of album categories, month statistics and a backup line, all redrawn from AlbumViewModel's
 * state flow. onViewCreated wires every widget first and starts collecting state last, so render
 * only writes to views the bind methods have already assigned. Actions that change data
 * (uploading, deleting, creating albums, writing diaries) first pass through requireLogin, then go
 * to AlbumRepository or RecordEditActivity. The code here never edits the adapters' lists
 * directly; the lists change only when render receives a new state. Auth failures go to
 * onAuthRequired with a lambda that repeats the same action, and other failures show a toast.
 */
package com.gallevia.babyschedule.ui.album

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.AlbumCategory
import com.gallevia.babyschedule.data.model.PhotoItem
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.remote.ImageUploader
import com.gallevia.babyschedule.data.repository.AlbumRepository
import com.gallevia.babyschedule.data.repository.BabyRepository
import com.gallevia.babyschedule.net.api.AuthRequiredException
import com.gallevia.babyschedule.ui.adapter.AlbumCategoryAdapter
import com.gallevia.babyschedule.ui.adapter.AlbumContentAdapter
import com.gallevia.babyschedule.ui.base.SyncFragment
import com.gallevia.babyschedule.ui.base.SyncViewModel
import com.gallevia.babyschedule.ui.login.AuthGuard
import com.gallevia.babyschedule.ui.record.RecordEditActivity
import com.gallevia.babyschedule.ui.widget.ContentEmptyPanel
import com.gallevia.babyschedule.ui.widget.LabeledFabView
import com.gallevia.babyschedule.ui.widget.SectionHeaderView
import com.gallevia.babyschedule.ui.widget.TabPageBg
import com.gallevia.babyschedule.ui.widget.TabPromoCard
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Supplies SyncFragment with its view model through syncViewModel and builds every dialog of the
 * album tab locally with MaterialAlertDialogBuilder.
 */
class AlbumFragment : SyncFragment() {

    /**
     * This is a getter, so it reads the lazily created viewModel on each access rather than when
     * the fragment is constructed.
     */
    override val syncViewModel: SyncViewModel get() = viewModel
    private val viewModel: AlbumViewModel by viewModels()

    /**
     * Created in bindContentList and bindCategories; render calls submit on both, so they must
     * exist before the first state arrives.
     */
    private lateinit var contentAdapter: AlbumContentAdapter
    private lateinit var categoryAdapter: AlbumCategoryAdapter

    /**
     * All of these lateinit views are assigned in the bind methods; a render before those ran
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var yearMonthView: TextView
    private lateinit var monthStatsView: TextView
    private lateinit var contentListView: RecyclerView
    private lateinit var emptyView: View
    private lateinit var viewToggleButton: ImageView
    private lateinit var backupStatusView: TextView

    /**
     * Registered as a property initializer, so it happens while the fragment is created, as the
     * Activity Result API requires; OpenDocument yields a null Uri when the user backs out, and
     * that case just returns.
     */
    private val photoPicker = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri ->
        uri ?: return@registerForActivityResult
        uploadPhoto(uri)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_album, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the tab's background image with its scrim, then fills the promo card with the
        // album tab's image, title and subtitle.
        TabPageBg.bind(
            view,
            R.drawable.img_tab_bg_album,
            R.drawable.bg_tab_page_scrim_blue
        )
        TabPromoCard.bind(
            view.findViewById<View>(R.id.tab_promo_card),
            R.drawable.img_tab_promo_album,
            R.string.tab_promo_album_title,
            R.string.tab_promo_album_subtitle
        )
        // The bind calls come before observeState because the first collected state immediately
        // renders into every field they assign.
        bindHeaders(view)
        bindTopBar(view)
        bindYearMonth(view)
        bindContentList(view)
        bindFilterChips(view)
        bindCategories(view)
        bindAddAlbum(view)
        bindBackupBar(view)
        bindFab(view)
        observeState()
    }

    private fun bindFilterChips(view: View) {
        // Each chip id maps to one ContentFilter; tapping a chip updates the filter in the view
        // model.
        val filterById = mapOf(
            R.id.chip_album_all to AlbumViewModel.ContentFilter.ALL,
            R.id.chip_album_photo to AlbumViewModel.ContentFilter.PHOTO,
            R.id.chip_album_diary to AlbumViewModel.ContentFilter.DIARY
        )
        filterById.forEach { (id, filter) ->
            view.findViewById<View>(id).setOnClickListener {
                viewModel.selectContentFilter(filter)
                // Jumps back to the top so a newly filtered list does not open at the scroll
                // position left over from the previous filter.
                contentListView.scrollToPosition(0)
            }
        }
    }

    private fun bindHeaders(view: View) {
        view.findViewById<SectionHeaderView>(R.id.header_content)
            .setTitle(getString(R.string.album_section_grid))
        view.findViewById<SectionHeaderView>(R.id.header_categories)
            .setTitle(getString(R.string.album_category_title))
    }

    private fun bindTopBar(view: View) {
        monthStatsView = view.findViewById(R.id.tv_month_stats)
        // Upload is login-gated; after login the system document picker opens, and its result
        // comes back through photoPicker.
        view.findViewById<ImageView>(R.id.btn_upload).setOnClickListener {
            requireLogin { pickPhoto() }
        }
        viewToggleButton = view.findViewById(R.id.btn_view_toggle)
        viewToggleButton.setOnClickListener { viewModel.toggleViewMode() }
        view.findViewById<ImageView>(R.id.btn_album_manage).setOnClickListener {
            requireLogin { showAlbumManager() }
        }
    }

    /**
     * Saving is two steps: upload the image bytes, then store a PhotoItem that carries the
     * returned url. An auth failure in either step repeats the whole method, so the image is
     * uploaded again on retry.
     */
    private fun uploadPhoto(uri: Uri) {
        viewLifecycleOwner.lifecycleScope.launch {
            // A blank current id becomes null for the uploader, while the saved item gets "" back
            // through orEmpty. For example, currentId() returning "" sends null to upload and
            // stores "" in the item.
            val babyId = BabyRepository.currentId().ifBlank { null }
            ImageUploader.upload(requireContext().contentResolver, uri, babyId)
                .onSuccess { url ->
                    val item = PhotoItem(
                        UUID.randomUUID().toString(),
                        "",
                        babyId.orEmpty(),
                        System.currentTimeMillis(),
                        "",
                        url
                    )
                    AlbumRepository.addPhoto(item)
                        .onSuccess {
                            // addPhoto inserts the item locally; the list shows it from there.
                            Toast.makeText(requireContext(), R.string.album_upload_success, Toast.LENGTH_SHORT).show()
                        }
                        .onFailure { err ->
                            if (AuthRequiredException.isAuthRequired(err)) onAuthRequired { uploadPhoto(uri) }
                            else Toast.makeText(requireContext(), R.string.album_upload_failed, Toast.LENGTH_SHORT).show()
                        }
                }
                .onFailure { err ->
                    if (AuthRequiredException.isAuthRequired(err)) onAuthRequired { uploadPhoto(uri) }
                    else Toast.makeText(requireContext(), R.string.album_upload_failed, Toast.LENGTH_SHORT).show()
                }
        }
    }

    private fun pickPhoto() {
        photoPicker.launch(arrayOf("image/*"))
    }

    private fun bindYearMonth(view: View) {
        yearMonthView = view.findViewById(R.id.tv_year_month)
        // Month stepping is left to the view model; the label changes only when render receives
        // the new yearMonthText.
        view.findViewById<ImageView>(R.id.btn_prev_month).setOnClickListener {
            viewModel.previousMonth()
        }
        view.findViewById<ImageView>(R.id.btn_next_month).setOnClickListener {
            viewModel.nextMonth()
        }
        yearMonthView.setOnClickListener { showYearMonthPicker() }
    }

    private fun bindContentList(view: View) {
        // A tap on a photo shows its caption, or a hint when the caption is blank. A long press
        // asks to delete the photo, after login. A tap on a diary opens the editor on that
        // record's id.
        contentAdapter = AlbumContentAdapter(
            onPhotoClick = { photo ->
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.album_section_grid)
                    .setMessage(photo.caption.ifBlank { getString(R.string.album_photo_detail_hint) })
                    .setPositiveButton(R.string.common_confirm, null)
                    .show()
            },
            onPhotoLongClick = { photo ->
                requireLogin { confirmDeletePhoto(photo) }
            },
            onDiaryClick = { record -> openDiaryEditor(record.id) }
        )
        contentListView = view.findViewById(R.id.rv_content)
        contentListView.layoutManager = LinearLayoutManager(requireContext())
        contentListView.adapter = contentAdapter
        contentListView.isNestedScrollingEnabled = false
        emptyView = view.findViewById(R.id.ll_empty)
    }

    private fun bindCategories(view: View) {
        // A tap on a category opens showAlbumDetail through the function reference.
        categoryAdapter = AlbumCategoryAdapter(::showAlbumDetail)
        view.findViewById<RecyclerView>(R.id.rv_categories).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = categoryAdapter
        }
    }

    private fun bindBackupBar(view: View) {
        backupStatusView = view.findViewById(R.id.tv_backup_status)
    }

    private fun bindAddAlbum(view: View) {
        view.findViewById<TextView>(R.id.btn_add_album).setOnClickListener {
            requireLogin { showCreateAlbumDialog() }
        }
    }

    private fun bindFab(view: View) {
        view.findViewById<LabeledFabView>(R.id.fab_write_diary).apply {
            setLabel(getString(R.string.album_write_diary))
            // Passes a null record id, whereas diary taps in the list pass an existing one.
            onFabClick = { requireLogin { openDiaryEditor(null) } }
        }
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, and it restarts and
            // re-renders the latest state when the view returns. Because it is tied to
            // viewLifecycleOwner, it ends when the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state -> render(state) }
            }
        }
    }

    /**
     * Redraws everything from one state: labels, both adapter lists, the empty panel, the toggle
     * icon and the backup text.
     */
    private fun render(state: AlbumViewModel.AlbumState) {
        yearMonthView.text = state.yearMonthText
        monthStatsView.text = getString(
            R.string.album_month_volume,
            state.monthPhotoCount,
            state.monthDiaryCount
        )
        contentAdapter.submit(state.items)
        categoryAdapter.submit(state.albums)

        // The empty panel has two variants. Guests get guest texts and a login button that calls
        // launchLogin; logged-in users get the ordinary empty texts and no login button.
        if (state.items.isEmpty()) {
            emptyView.visibility = View.VISIBLE
            // Login status is read at render time, so a login change only shows in the panel after
            // the next state emission.
            val guestEmpty = !AuthGuard.isLoggedIn()
            ContentEmptyPanel.bind(
                emptyView,
                ContentEmptyPanel.Content(
                iconRes = R.drawable.img_icon_empty_album,
                title = getString(if (guestEmpty) R.string.album_guest_empty else R.string.album_empty),
                hint = getString(R.string.album_upload_hint),
                secondaryHint = getString(if (guestEmpty) R.string.album_guest_empty_hint else R.string.album_empty_hint),
                showLogin = guestEmpty
            )
            ) { launchLogin() }
        } else {
            emptyView.visibility = View.GONE
        }

        // The icon shows the mode a tap would switch to: in GRID mode it shows the list icon,
        // otherwise the grid icon.
        viewToggleButton.setImageResource(
            if (state.viewMode == AlbumViewModel.ViewMode.GRID) {
                R.drawable.ic_view_list
            } else {
                R.drawable.ic_view_grid
            }
        )
        backupStatusView.text = getString(R.string.album_backup_status, state.backedUpPhotos)
    }

    private fun openDiaryEditor(recordId: String?) {
        launchRecordEdit(
            RecordEditActivity.createIntent(requireContext(), RecordType.DIARY, recordId)
        )
    }

    private fun showAlbumManager() {
        // Takes a snapshot of the current albums; the dialog's click handler indexes into this
        // same list, so positions still match if the state changes while the dialog is open.
        val albums = viewModel.state.value.albums
        if (albums.isEmpty()) {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.album_manage)
                .setMessage(R.string.album_empty)
                .setPositiveButton(R.string.common_confirm, null)
                .show()
            return
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.album_manage)
            .setItems(albums.map { it.title }.toTypedArray()) { _, index ->
                val album = albums[index]
                // System albums are never offered for deletion; choosing one only shows an info
                // dialog.
                if (album.isSystem) {
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(album.title)
                        .setMessage(R.string.album_system_hint)
                        .setPositiveButton(R.string.common_confirm, null)
                        .show()
                } else {
                    confirmDeleteAlbum(album)
                }
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun confirmDeleteAlbum(album: AlbumCategory) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.common_delete)
            .setMessage(getString(R.string.album_delete_hint, album.title))
            .setPositiveButton(R.string.common_confirm) { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // Success shows nothing here. Any failure, auth included, shows the same
                    // toast, and there is no retry path, unlike photo deletion.
                    val ok = AlbumRepository.deleteAlbum(album.id).isSuccess
                    if (!ok) {
                        Toast.makeText(requireContext(), R.string.album_delete_failed, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun showYearMonthPicker() {
        // options and keys are built in step so that the clicked index in options picks the
        // matching (year, month) pair in keys.
        val options = mutableListOf<String>()
        val keys = mutableListOf<Pair<Int, Int>>()
        val now = Calendar.getInstance()
        val currentYear = now.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, hence the +1.
        val currentMonth = now.get(Calendar.MONTH) + 1
        // Last year, then this year up to the current month.
        for (year in currentYear - 1..currentYear) {
            // Months run from 12 down to 1 within each year, so entries are newest-first inside a
            // year. With a current month of 3, this gives 12 entries for last year plus 3, 2, 1
            // for this year, 15 in all.
            for (month in 12 downTo 1) {
                // Skips months later than now in the current year, so no future month can be
                // picked.
                if (year == currentYear && month > currentMonth) continue
                options.add(getString(R.string.album_year_month, year, month))
                keys.add(year to month)
            }
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.album_pick_year_month)
            .setItems(options.toTypedArray()) { _, index ->
                val (year, month) = keys[index]
                viewModel.selectYearMonth(year, month)
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun showCreateAlbumDialog() {
        // The EditText is wrapped in a padded FrameLayout so it lines up with the dialog's content
        // area instead of touching its edges.
        val input = EditText(requireContext()).apply {
            hint = getString(R.string.album_custom_name_hint)
            setSingleLine()
        }
        val padding = resources.getDimensionPixelSize(R.dimen.spacing_lg)
        val container = FrameLayout(requireContext()).apply {
            setPadding(padding, resources.getDimensionPixelSize(R.dimen.spacing_md), padding, 0)
            addView(input, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ))
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.album_add_custom)
            .setView(container)
            .setPositiveButton(R.string.common_confirm) { _, _ ->
                val title = input.text.toString().trim()
                // The input is trimmed, and an empty or whitespace-only name closes the dialog
                // without creating anything.
                if (title.isNotEmpty()) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The id is "custom_" plus the current time in milliseconds; isSystem =
                        // false keeps the new album deletable from showAlbumManager.
                        val album = AlbumCategory(
                            id = "custom_${System.currentTimeMillis()}",
                            title = title,
                            isSystem = false
                        )
                        val ok = AlbumRepository.addAlbum(album).isSuccess
                        if (!ok) {
                            Toast.makeText(requireContext(), R.string.album_create_failed, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun confirmDeletePhoto(photo: PhotoItem) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.album_delete_photo)
            .setMessage(R.string.album_delete_photo_hint)
            .setPositiveButton(R.string.common_delete) { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // Success shows a toast. An auth failure reopens this confirmation dialog
                    // after login rather than deleting silently. Other failures show the
                    // delete-failed toast.
                    val result = AlbumRepository.deletePhoto(photo.id)
                    if (result.isSuccess) {
                        Toast.makeText(requireContext(), R.string.album_photo_deleted, Toast.LENGTH_SHORT).show()
                    }
                    result.onFailure { err ->
                        if (AuthRequiredException.isAuthRequired(err)) {
                            onAuthRequired { confirmDeletePhoto(photo) }
                        } else {
                            Toast.makeText(requireContext(), R.string.album_delete_photo_failed, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun showAlbumDetail(album: AlbumCategory) {
        // The message reports only how many photo ids the album holds.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(album.title)
            .setMessage(getString(R.string.album_detail_hint, album.photoIds.size))
            .setPositiveButton(R.string.common_confirm, null)
            .show()
    }
}
