/*
 * Drives the home tab: it renders the baby cover card from the view model's state, plus a
 * horizontal rail of four hub pages (care, growth, album, ledger) that snaps one page at a time
 * and has dot indicators and a tip line. Each collected state triggers render, which fills the
 * cover and rebuilds the hub pages from direct repository reads of today's feeds, the latest
 * growth record, this month's photos and ledger totals. When scrolling settles, the snapped page
 * index is saved to HomeHubPrefs and drives the dots and tip; the saved index is restored once, on
 * the first non-empty list. Hub taps open the records screen or switch MainActivity tabs, and baby
 * switching retries after re-authentication.
 */
package com.gallevia.babyschedule.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.BabyProfile
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.repository.AlbumRepository
import com.gallevia.babyschedule.data.repository.BabyRepository
import com.gallevia.babyschedule.data.repository.RecordRepository
import com.gallevia.babyschedule.data.repository.SpecialRepository
import com.gallevia.babyschedule.data.repository.SpecialStats
import com.gallevia.babyschedule.net.api.AuthRequiredException
import com.gallevia.babyschedule.ui.base.SyncFragment
import com.gallevia.babyschedule.ui.base.SyncViewModel
import com.gallevia.babyschedule.ui.common.SecondaryFragmentActivity
import com.gallevia.babyschedule.ui.login.AuthGuard
import com.gallevia.babyschedule.ui.main.MainActivity
import com.gallevia.babyschedule.ui.main.TabNavigator
import com.gallevia.babyschedule.ui.widget.TabPageBg
import com.gallevia.babyschedule.ui.widget.TabPromoCard
import com.gallevia.babyschedule.util.DateUtils
import com.gallevia.babyschedule.util.HomeHubPrefs
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * Exposes HomeViewModel to SyncFragment through syncViewModel, so the base class's sync handling
 * works on this screen's model.
 */
class HomeFragment : SyncFragment() {

    private val viewModel: HomeViewModel by viewModels()
    private lateinit var hubRail: RecyclerView
    private lateinit var hubDots: LinearLayout
    private lateinit var homeTip: TextView
    private lateinit var hubAdapter: HomeHubRailAdapter
    /**
     * One snap helper instance both snaps the rail and is queried by snapPosition, so the page it
     * reports is the one it settled on.
     */
    private val hubSnapHelper = PagerSnapHelper()
    /**
     * The list last handed to the adapter; dots and tips index into it, so it must always match
     * what the rail shows.
     */
    private var hubPages: List<HomeHubPage> = emptyList()
    /**
     * Set after the saved page is first scrolled to, so later renders keep the user's current page
     * instead of jumping back.
     */
    private var hubScrollRestored = false

    override val syncViewModel: SyncViewModel get() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TabPageBg.bind(view, R.drawable.img_tab_bg_home, R.drawable.bg_tab_page_scrim_mint)
        TabPromoCard.bindImmersive(
            root = view.findViewById(R.id.tab_promo_card),
            imageRes = R.drawable.img_tab_promo_home,
            titleRes = R.string.tab_promo_home_title,
            subtitleRes = R.string.tab_promo_home_subtitle,
        )
        hubRail = view.findViewById(R.id.rv_home_hub)
        hubDots = view.findViewById(R.id.ll_hub_dots)
        homeTip = view.findViewById(R.id.tv_home_tip)
        // The adapter reports only the tapped page's kind; routing is decided in onHubAction.
        hubAdapter = HomeHubRailAdapter(::onHubAction)
        hubRail.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        hubRail.adapter = hubAdapter
        hubRail.setHasFixedSize(true)
        hubRail.addItemDecoration(
            HomeHubSpacingDecoration(
                spacing = resources.getDimensionPixelSize(R.dimen.home_hub_page_gap),
                peekWidth = resources.getDimensionPixelSize(R.dimen.home_hub_peek),
            ),
        )
        // Makes flings settle on exactly one page, which is what snapPosition relies on.
        hubSnapHelper.attachToRecyclerView(hubRail)
        hubRail.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                    // Drag and settling states are ignored, so the index is saved only for the
                    // page the rail came to rest on.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                    // With no snapped child, for example an empty rail, nothing is saved and dots
                    // and tip stay as they were.
                    val index = snapPosition() ?: return
                    HomeHubPrefs.savePageIndex(index)
                    updateDots(index)
                    updateTip(index)
                }
            },
        )
        view.findViewById<View>(R.id.btn_switch_baby).setOnClickListener { showBabySwitcher() }
        // Taps on the cover only act for guests, by starting login; for logged-in users the click
        // does nothing.
        view.findViewById<View>(R.id.card_cover).setOnClickListener {
            if (!AuthGuard.isLoggedIn()) launchLogin()
        }
        // Collection runs only while the view is at least STARTED and is tied to the view's
        // lifecycle, so render never runs against a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { render(it) }
            }
        }
    }

    /**
     * GROWTH, ALBUM and LEDGER need a MainActivity host and do nothing under any other activity;
     * LEDGER also passes an extra asking the mine tab to scroll to the ledger.
     */
    private fun onHubAction(kind: HomeHubPageKind) {
        when (kind) {
            HomeHubPageKind.CARE ->
                startActivity(SecondaryFragmentActivity.intentRecords(requireContext()))
            HomeHubPageKind.GROWTH ->
                (activity as? MainActivity)?.selectTab(R.id.tab_growth)
            HomeHubPageKind.ALBUM ->
                (activity as? MainActivity)?.selectTab(R.id.tab_album)
            HomeHubPageKind.LEDGER ->
                (activity as? MainActivity)?.selectTab(R.id.tab_mine, TabNavigator.EXTRA_SCROLL_LEDGER)
        }
    }

    private fun render(state: HomeViewModel.HomeState) {
        // A state can arrive when no view exists; it is then dropped.
        val root = view ?: return
        // A null or blank nickname falls back to a string chosen by login state, so guests and
        // logged-in users without a profile see different text.
        root.findViewById<TextView>(R.id.tv_nickname).text =
            state.baby?.nickname?.takeIf { it.isNotBlank() }
                ?: getString(
                    if (AuthGuard.isLoggedIn()) R.string.home_baby_profile_empty
                    else R.string.home_guest_baby_profile,
                )
        root.findViewById<TextView>(R.id.tv_cover_meta).text =
            getString(R.string.home_cover_meta, state.ageText, state.birthDays)
        // With no baby the archive id line shows a placeholder instead of formatting
        // state.archiveId.
        root.findViewById<TextView>(R.id.tv_archive_id).text =
            if (state.baby == null) getString(R.string.home_archive_id_empty)
            else getString(R.string.home_archive_id, state.archiveId)
        bindHomeAvatar(root.findViewById(R.id.iv_avatar), state.baby?.avatarPath)

        // Assigned before submitList so the commit callback, buildDots and updateTip all read the
        // new pages.
        hubPages = buildHubPages(state)
        hubAdapter.submitList(hubPages) {
            // Restore the saved page once, on the first non-empty list.
            if (!hubScrollRestored && hubPages.isNotEmpty()) {
                // Clamps a stale saved index to the current list, e.g. a saved 7 with four pages
                // becomes 3 and a negative value becomes 0.
                val saved = HomeHubPrefs.pageIndex().coerceIn(0, hubPages.lastIndex)
                hubRail.scrollToPosition(saved)
                hubScrollRestored = true
                buildDots(saved)
                updateTip(saved)
            } else {
                // Later renders keep whichever page is snapped, falling back to 0 when no snapped
                // child is found yet.
                val index = snapPosition() ?: 0
                buildDots(index)
                updateTip(index)
            }
        }
    }

    /**
     * A non-blank path is loaded asynchronously with Coil and circle-cropped into the view; null
     * or blank shows the placeholder drawable.
     */
    private fun bindHomeAvatar(view: ImageView, avatarPath: String?) {
        if (!avatarPath.isNullOrBlank()) {
            val loader = Coil.imageLoader(view.context)
            loader.enqueue(
                ImageRequest.Builder(view.context)
                    .data(avatarPath)
                    .target(view)
                    .transformations(CircleCropTransformation())
                    .build(),
            )
        } else {
            view.setImageResource(R.drawable.ic_baby_avatar_placeholder)
        }
    }

    /**
     * Returns null when there is no layout manager, no snapped child, or that child has no adapter
     * position.
     */
    private fun snapPosition(): Int? {
        val lm = hubRail.layoutManager ?: return null
        val snap = hubSnapHelper.findSnapView(lm) ?: return null
        val pos = hubRail.getChildAdapterPosition(snap)
        return if (pos == RecyclerView.NO_POSITION) null else pos
    }

    private fun buildHubPages(state: HomeViewModel.HomeState): List<HomeHubPage> {
        // One timestamp serves both today queries, so the feed count and the last-feed tip use the
        // same day.
        val now = System.currentTimeMillis()
        val feeds = RecordRepository.todayRecords(now).filter { it.type == RecordType.FEED }
        val lastFeed = feeds.maxByOrNull { it.timestamp }
        // The last feed is today's FEED record with the highest timestamp; its text is used as
        // both the page's sub line and its tip.
        val lastFeedTip = lastFeed?.let { getString(R.string.home_hub_care_last, DateUtils.timeText(it.timestamp)) }
            ?: getString(R.string.home_hub_care_empty)

        // Takes the current baby's first GROWTH record in the order the repository holds them.
        val growth = RecordRepository.byBaby(BabyRepository.currentId()).firstOrNull { it.type == RecordType.GROWTH }
        val height = growth?.metric(BabyRecord.M_HEIGHT)
        val weight = growth?.metric(BabyRecord.M_WEIGHT)
        // Growth text appears only when the record has a positive height; a missing weight is
        // shown as 0, e.g. height 72.5 with no weight formats 72.5 and 0.
        val growthMetric = if (height != null && height > 0f) {
            getString(R.string.home_hub_growth_hw, height, weight ?: 0f)
        } else {
            getString(R.string.home_hub_growth_empty)
        }

        val cal = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so +1 gives the 1–12 month the repository takes, e.g.
        // March is 2 and becomes 3.
        val latestPhoto = AlbumRepository.photosInYearMonth(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1)
            .maxByOrNull { it.timestamp }
        val ledger = SpecialStats.piggy(SpecialRepository.all())

        // The pages keep a fixed order, and saved indices refer to positions in it, so reordering
        // changes which page a stored index restores.
        return listOf(
            HomeHubPage(
                kind = HomeHubPageKind.CARE,
                titleRes = R.string.home_hub_care_title,
                metricText = getString(R.string.home_hub_care_metric, RecordRepository.todayFeedCount(now)),
                subText = lastFeedTip,
                actionRes = R.string.home_hub_open_records,
                tipText = lastFeedTip,
            ),
            HomeHubPage(
                kind = HomeHubPageKind.GROWTH,
                titleRes = R.string.home_hub_growth_title,
                metricText = growthMetric,
                subText = getString(R.string.home_hub_growth_sub, state.milestoneCount),
                actionRes = R.string.home_hub_open_growth,
                tipText = growthMetric,
            ),
            HomeHubPage(
                kind = HomeHubPageKind.ALBUM,
                titleRes = R.string.home_hub_album_title,
                metricText = getString(R.string.home_volume_photos, state.monthPhotoCount),
                subText = getString(R.string.home_hub_album_sub),
                actionRes = R.string.home_hub_open_album,
                thumbPath = latestPhoto?.displayPath,
                tipText = getString(R.string.home_hub_album_sub),
            ),
            HomeHubPage(
                kind = HomeHubPageKind.LEDGER,
                titleRes = R.string.home_hub_ledger_title,
                metricText = getString(R.string.home_hub_ledger_metric, ledger.expense),
                subText = getString(R.string.home_hub_ledger_sub, state.ledgerCount),
                actionRes = R.string.home_hub_open_ledger,
                tipText = getString(R.string.home_hub_ledger_sub, state.ledgerCount),
            ),
        )
    }

    /**
     * Rebuilds one dot per page: the selected dot uses the active width, every dot uses the
     * inactive size as its height, and only the last dot has no end margin.
     */
    private fun buildDots(selected: Int) {
        hubDots.removeAllViews()
        val inactive = resources.getDimensionPixelSize(R.dimen.home_hub_dot_inactive)
        val active = resources.getDimensionPixelSize(R.dimen.home_hub_dot_active)
        val gap = resources.getDimensionPixelSize(R.dimen.spacing_sm)
        hubPages.indices.forEach { i ->
            val dot = View(requireContext())
            val w = if (i == selected) active else inactive
            val lp = LinearLayout.LayoutParams(w, inactive).apply {
                marginEnd = if (i < hubPages.lastIndex) gap else 0
            }
            dot.layoutParams = lp
            dot.setBackgroundResource(
                if (i == selected) R.drawable.bg_onboard_dot_active else R.drawable.bg_onboard_dot_inactive,
            )
            hubDots.addView(dot)
        }
    }

    /**
     * Only restyles existing dots, so buildDots must already have created one child per page;
     * reassigning layoutParams is what makes the width change take effect.
     */
    private fun updateDots(selected: Int) {
        val inactive = resources.getDimensionPixelSize(R.dimen.home_hub_dot_inactive)
        val active = resources.getDimensionPixelSize(R.dimen.home_hub_dot_active)
        for (i in 0 until hubDots.childCount) {
            val dot = hubDots.getChildAt(i)
            val on = i == selected
            val lp = dot.layoutParams as LinearLayout.LayoutParams
            lp.width = if (on) active else inactive
            dot.layoutParams = lp
            dot.setBackgroundResource(
                if (on) R.drawable.bg_onboard_dot_active else R.drawable.bg_onboard_dot_inactive,
            )
        }
    }

    /**
     * An out-of-range position or a blank tip shows the generic empty tip instead of a formatted
     * one.
     */
    private fun updateTip(position: Int) {
        val tip = hubPages.getOrNull(position)?.tipText.orEmpty()
        homeTip.text = if (tip.isBlank()) getString(R.string.home_hub_tip_empty)
        else getString(R.string.home_hub_tip, tip)
    }

    private fun showBabySwitcher() {
        val babies = BabyRepository.all()
        // With no profiles, an informational dialog is shown instead of an empty picker.
        if (babies.isEmpty()) {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.home_baby_switch)
                .setMessage(R.string.home_baby_profile_empty)
                .setPositiveButton(android.R.string.ok, null)
                .show()
            return
        }
        // Names keep the same order as babies, so the dialog's which index selects the matching
        // profile.
        val names = babies.map { it.nickname }.toTypedArray()
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.home_baby_switch)
            .setItems(names) { _, which ->
                requireLogin { switchBaby(babies[which]) }
            }
            .show()
    }

    /**
     * Runs in the view's lifecycle scope, so the switch call is cancelled if the view is
     * destroyed; success needs no handling here.
     */
    fun switchBaby(target: BabyProfile) {
        viewLifecycleOwner.lifecycleScope.launch {
            BabyRepository.switchTo(target.id)
                .onFailure { e ->
                    if (AuthRequiredException.isAuthRequired(e)) {
                        // An auth-required failure hands a retry of this same switch to
                        // onAuthRequired, and any other failure only shows a short toast.
                        onAuthRequired { switchBaby(target) }
                    } else {
                        Toast.makeText(
                            requireContext(),
                            R.string.multi_baby_switch_failed,
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
        }
    }
}
