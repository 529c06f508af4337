/*
 * Builds the "mine" tab: a user card with login state and avatar, three ledger cards with live
 * totals, and grouped setting rows that open other screens, dialogs or mail apps. onViewCreated
 * binds the views, fills the row groups through iconRow and addRow, and then starts collecting the
 * view model's state, which render writes back into the counters, ledger stats, tag row and
 * avatar. Login-dependent text is rebuilt from UserPrefs in refreshLoginState on resume, after
 * login, after logout and when the base class reports no login. A pending request from
 * TabNavigator can scroll the page to the ledger section when the view is created or the fragment
 * is shown again.
 */
package com.gallevia.babyschedule.ui.mine

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.config.AppConfig
import com.gallevia.babyschedule.data.model.SpecialType
import com.gallevia.babyschedule.data.repository.BabyRepository
import com.gallevia.babyschedule.data.repository.LocalDataCleaner
import com.gallevia.babyschedule.data.repository.SettingsRepository
import com.gallevia.babyschedule.data.repository.SpecialRepository
import com.gallevia.babyschedule.data.repository.SpecialStats
import com.gallevia.babyschedule.data.repository.SyncCoordinator
import com.gallevia.babyschedule.ui.baby.BabyProfileActivity
import com.gallevia.babyschedule.ui.baby.MultiBabyActivity
import com.gallevia.babyschedule.ui.base.SyncFragment
import com.gallevia.babyschedule.ui.base.SyncViewModel
import com.gallevia.babyschedule.ui.help.HelpActivity
import com.gallevia.babyschedule.ui.main.MainActivity
import com.gallevia.babyschedule.ui.main.TabNavigator
import com.gallevia.babyschedule.ui.milestone.MilestoneLibraryActivity
import com.gallevia.babyschedule.ui.settings.GeneralSettingsActivity
import com.gallevia.babyschedule.ui.special.SpecialFormatter
import com.gallevia.babyschedule.ui.special.SpecialListActivity
import com.gallevia.babyschedule.ui.tools.ToolsHubActivity
import com.gallevia.babyschedule.ui.webview.WebViewActivity
import com.gallevia.babyschedule.ui.widget.SectionHeaderView
import com.gallevia.babyschedule.ui.widget.SettingRowView
import com.gallevia.babyschedule.ui.widget.TabPageBg
import com.gallevia.babyschedule.ui.widget.TabPromoCard
import com.gallevia.babyschedule.util.UserPrefs
import androidx.core.widget.NestedScrollView
import kotlinx.coroutines.launch

/** 我的页：头卡 + 提醒账本 + 宝宝档案/规则/其他分组。 */
class MineFragment : SyncFragment() {

    /**
     * The fragment-scoped view model is also handed to the base class through syncViewModel, so
     * both refer to the same instance.
     */
    private val viewModel: MineViewModel by viewModels()
    override val syncViewModel: SyncViewModel get() = viewModel
    override val useBlockingStateOverlay = false
    override val showGuestContent = false

    /**
     * Every lateinit view below is assigned in bindViews; reading one before onViewCreated has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var daysView: TextView
    private lateinit var recordView: TextView
    private lateinit var photoView: TextView
    private lateinit var scoreStatView: TextView
    private lateinit var piggyStatView: TextView
    private lateinit var prepaidStatView: TextView
    private lateinit var userInfoView: TextView
    private lateinit var loginHintView: TextView
    private lateinit var logoutView: TextView
    private lateinit var avatarView: ImageView
    private lateinit var icpView: TextView
    private lateinit var scrollView: NestedScrollView

    /**
     * References to these two rows are kept so render can rebind them with fresh text; they stay
     * null until buildBabyGroup runs, which is why render reaches them with ?.
     */
    private var tagRow: SettingRowView? = null
    private var milestoneRow: SettingRowView? = null

    /**
     * These containers start empty and are filled only by the build functions through addRow.
     */
    private lateinit var babyGroup: LinearLayout
    private lateinit var toolGroup: LinearLayout
    private lateinit var helpGroup: LinearLayout
    private lateinit var otherGroup: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mine, container, false)

    /**
     * The order matters: bindViews must run before any step that touches the lateinit fields, and
     * the groups are built before observeState so render finds tagRow and milestoneRow already
     * set. consumePendingExtra runs last, because it needs scrollView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        TabPageBg.bind(view, R.drawable.img_tab_bg_mine, R.drawable.bg_tab_page_scrim_mint)
        TabPromoCard.bindImmersive(view.findViewById(R.id.tab_promo_card), R.drawable.img_tab_promo_mine, R.string.tab_promo_mine_title, R.string.tab_promo_mine_subtitle)
        bindViews(view)
        bindHeaders(view)
        bindUserCard(view)
        bindLedger(view)

        // The cast is "as?", so a tap does nothing when the host activity is not MainActivity.
        view.findViewById<View>(R.id.row_duty)
            .setOnClickListener { (activity as? MainActivity)?.selectTab(R.id.tab_record) }

        buildBabyGroup()
        buildToolGroup()
        buildHelpGroup()
        buildOtherGroup()
        bindIcp()
        // This fills the ledger figures once before the first state arrives; render recomputes
        // them on every emission.
        bindLedgerStats()

        observeState()
        consumePendingExtra()
    }

    /**
     * When the fragment is hidden and shown, onViewCreated does not run again, so the pending
     * scroll request is checked here each time it becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) consumePendingExtra()
    }

    /** 有待处理的跳转请求时滚动到账本区块；post 到布局完成后再执行。 */
    fun consumePendingExtra() {
        if (TabNavigator.consume() != TabNavigator.EXTRA_SCROLL_LEDGER) return
        // After the view is destroyed, view is null and the request is dropped.
        val target = view?.findViewById<View>(R.id.section_ledger) ?: return
        // Posting waits for the pending layout pass so target.top holds a measured value and not
        // zero.
        scrollView.post { scrollView.smoothScrollTo(0, target.top) }
    }

    /**
     * Login may change on other screens, so the user card is rebuilt each time the fragment
     * resumes.
     */
    override fun onResume() {
        super.onResume()
        refreshLoginState()
    }

    private fun bindViews(root: View) {
        daysView = root.findViewById(R.id.tv_days_with_baby)
        recordView = root.findViewById(R.id.tv_record_total)
        photoView = root.findViewById(R.id.tv_photo_total)
        scoreStatView = root.findViewById(R.id.tv_ledger_score_stat)
        piggyStatView = root.findViewById(R.id.tv_ledger_piggy_stat)
        prepaidStatView = root.findViewById(R.id.tv_ledger_prepaid_stat)
        userInfoView = root.findViewById(R.id.tv_user_info)
        loginHintView = root.findViewById(R.id.tv_login_hint)
        logoutView = root.findViewById(R.id.ll_logout)
        avatarView = root.findViewById(R.id.iv_user_avatar)
        icpView = root.findViewById(R.id.tv_icp)
        scrollView = root.findViewById(R.id.scroll_mine)
        babyGroup = root.findViewById(R.id.ll_baby_group)
        toolGroup = root.findViewById(R.id.ll_tool_group)
        helpGroup = root.findViewById(R.id.ll_help_group)
        otherGroup = root.findViewById(R.id.ll_other_group)
    }

    private fun bindHeaders(root: View) {
        root.findViewById<SectionHeaderView>(R.id.header_ledger).setTitle(getString(R.string.mine_ledger_section))
        root.findViewById<SectionHeaderView>(R.id.header_baby).setTitle(getString(R.string.mine_archive_section))
        root.findViewById<SectionHeaderView>(R.id.header_tool).setTitle(getString(R.string.mine_tool_section))
        root.findViewById<SectionHeaderView>(R.id.header_rules).setTitle(getString(R.string.mine_rules_section))
        root.findViewById<SectionHeaderView>(R.id.header_other).setTitle(getString(R.string.mine_other_section))
    }

    private fun bindLedger(root: View) {
        // Each card opens the list screen for its own SpecialType, and only through openSpecial's
        // login check.
        root.findViewById<View>(R.id.card_ledger_score).setOnClickListener { openSpecial(SpecialType.SCORE) }
        root.findViewById<View>(R.id.card_ledger_piggy).setOnClickListener { openSpecial(SpecialType.PIGGY) }
        root.findViewById<View>(R.id.card_ledger_prepaid).setOnClickListener { openSpecial(SpecialType.PREPAID) }
    }

    /**
     * The stats are read straight from SpecialRepository on the calling thread, not from the view
     * model state. For that reason render calls this again to keep the cards current.
     */
    private fun bindLedgerStats() {
        val scoreStats = SpecialStats.score(SpecialRepository.byType(SpecialType.SCORE))
        val piggyStats = SpecialStats.piggy(SpecialRepository.byType(SpecialType.PIGGY))
        val prepaidStats = SpecialStats.prepaid(SpecialRepository.byType(SpecialType.PREPAID))
        scoreStatView.text = getString(R.string.mine_ledger_score_stat, SpecialFormatter.percent(scoreStats.averageRate))
        piggyStatView.text = getString(R.string.mine_ledger_piggy_stat, SpecialFormatter.amount(piggyStats.balance))
        prepaidStatView.text = getString(R.string.mine_ledger_prepaid_stat, SpecialFormatter.amount(prepaidStats.remaining))
    }

    private fun openSpecial(type: SpecialType) {
        // The list activity is started only inside the block handed to requireLogin.
        requireLogin {
            startActivity(SpecialListActivity.createIntent(requireContext(), type))
        }
    }

    private fun bindUserCard(root: View) {
        // The card and the hint share one rule: when logged in a tap asks to log out, otherwise it
        // starts login. The logout view always asks for confirmation.
        root.findViewById<LinearLayout>(R.id.ll_user_info).setOnClickListener {
            if (UserPrefs.isLoggedIn()) showLogoutConfirm() else goLogin()
        }
        logoutView.setOnClickListener { showLogoutConfirm() }
        loginHintView.setOnClickListener { if (UserPrefs.isLoggedIn()) showLogoutConfirm() else goLogin() }
    }

    private fun bindIcp() {
        val icp = AppConfig.ICP_FILING_NUMBER
        // With no filing number configured, the line is GONE so it takes no space in the layout;
        // otherwise the number is formatted into mine_icp.
        if (icp.isEmpty()) {
            icpView.visibility = View.GONE
        } else {
            icpView.visibility = View.VISIBLE
            icpView.text = getString(R.string.mine_icp, icp)
        }
    }

    private fun buildBabyGroup() {
        addRow(babyGroup, iconRow(R.drawable.ic_mine_profile, R.string.mine_baby_profile, R.string.mine_baby_profile_desc)) { openBabyProfile() }
        addRow(babyGroup, iconRow(R.drawable.ic_mine_baby, R.string.mine_multi_baby, R.string.mine_multi_baby_desc)) { openMultiBaby() }
        // The "!!" cannot fail here because the row is assigned on the line before.
        tagRow = iconRow(R.drawable.ic_mine_tag, R.string.mine_tags, R.string.mine_tags_desc)
        addRow(babyGroup, tagRow!!) { showTagManager() }
        milestoneRow = iconRow(R.drawable.ic_mine_milestone, R.string.mine_milestone_lib, R.string.mine_milestone_lib_desc)
        addRow(babyGroup, milestoneRow!!) { openMilestoneLibrary() }
    }

    private fun buildToolGroup() {
        addRow(toolGroup, iconRow(R.drawable.ic_hub_ledger, R.string.mine_tools_hub, R.string.mine_tools_hub_desc)) {
            startActivity(Intent(requireContext(), ToolsHubActivity::class.java))
        }
    }

    private fun buildHelpGroup() {
        addRow(helpGroup, iconRow(R.drawable.ic_mine_help, R.string.mine_help, R.string.mine_help_section)) { openHelp() }
        addRow(helpGroup, iconRow(R.drawable.ic_mine_mail, R.string.mine_contact, "")) { sendMail(getString(R.string.mine_contact)) }
        addRow(helpGroup, iconRow(R.drawable.ic_mine_feedback, R.string.mine_feedback, R.string.mine_feedback_desc_hint)) { sendMail(getString(R.string.mine_feedback)) }
    }

    private fun buildOtherGroup() {
        val version = AppConfig.APP_VERSION_NAME
        // The changelog row's subtitle embeds the configured version name.
        addRow(otherGroup, iconRow(R.drawable.ic_mine_changelog, R.string.mine_changelog, getString(R.string.mine_changelog_version, version))) {
            showChangelog()
        }
        addRow(otherGroup, iconRow(R.drawable.ic_mine_about, R.string.mine_about, getString(R.string.mine_about_version))) {
            showAbout()
        }
        addRow(otherGroup, iconRow(R.drawable.ic_mine_shield, R.string.mine_privacy_setting, R.string.mine_privacy_desc)) {
            WebViewActivity.start(requireContext(), "https://api.agreements.example/agreement/YOUR_APP_ID/privacy", getString(R.string.privacy_policy_title))
        }
        addRow(otherGroup, iconRow(R.drawable.ic_mine_shield, R.string.mine_user_agreement, R.string.mine_user_agreement_desc)) {
            WebViewActivity.start(requireContext(), "https://api.agreements.example/agreement/YOUR_APP_ID/user", getString(R.string.user_agreement_title))
        }
        addRow(otherGroup, iconRow(R.drawable.ic_mine_settings, R.string.mine_general_setting, R.string.mine_general_setting_desc)) { openGeneralSettings() }
        addRow(otherGroup, iconRow(R.drawable.ic_mine_broom, R.string.mine_clear_cache, R.string.mine_clear_cache_desc)) { clearCache() }
    }

    private fun observeState() {
        // Collection is tied to the view lifecycle. repeatOnLifecycle cancels it when the view
        // falls below STARTED, restarts it on the next start and ends it for good when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { render(it) }
            }
        }
    }

    override fun onRefreshError(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The base class reports a missing login here, so the user card is rebuilt from UserPrefs.
     */
    override fun onNotLoggedIn() {
        refreshLoginState()
    }

    private fun render(state: MineViewModel.MineState) {
        daysView.text = state.daysWithBaby.toString()
        recordView.text = state.recordCount.toString()
        photoView.text = state.photoCount.toString()
        // The ledger figures come from the repositories and not from state, so each emission
        // reloads them.
        bindLedgerStats()


        // The tag row's static subtitle is replaced by the count from state, formatted through
        // mine_tag_count.
        tagRow?.bindWithIcon(R.drawable.ic_mine_tag, R.color.brand_primary, getString(R.string.mine_tags), getString(R.string.mine_tag_count, state.tagCount))
        milestoneRow?.bindWithIcon(R.drawable.ic_mine_milestone, R.color.brand_primary, getString(R.string.mine_milestone_lib), getString(R.string.mine_milestone_lib_desc))

        // A null baby and a null path both become an empty string, so both cases take the
        // placeholder branch.
        val avatarPath = state.baby?.avatarPath.orEmpty()
        if (avatarPath.isNotEmpty()) {
            // Coil loads the path with a circle crop, showing the placeholder while loading and
            // the same drawable on error.
            val request = ImageRequest.Builder(avatarView.context)
                .data(avatarPath)
                .target(avatarView)
                .crossfade(true)
                .transformations(CircleCropTransformation())
                .placeholder(R.drawable.ic_baby_avatar_placeholder)
                .error(R.drawable.ic_baby_avatar_placeholder)
                .build()
            Coil.imageLoader(avatarView.context).enqueue(request)
        } else {
            // Setting the placeholder explicitly keeps a previously loaded avatar from staying on
            // screen when the current baby has none.
            avatarView.setImageResource(R.drawable.ic_baby_avatar_placeholder)
        }
    }

    private fun refreshLoginState() {
        // refreshLoginState is also reached from callbacks, so it returns early once the fragment
        // is no longer attached.
        if (!isAdded) return
        if (UserPrefs.isLoggedIn()) {
            val phone = UserPrefs.maskPhone(UserPrefs.userPhone)
            val nickname = UserPrefs.nickname
            // For example, nickname "Mia" gives "Mia · " followed by the masked phone; an empty
            // nickname shows the masked phone alone.
            userInfoView.text = if (nickname.isNotEmpty()) "$nickname · $phone" else phone
            loginHintView.text = getString(R.string.mine_logout)
            logoutView.visibility = View.VISIBLE
        } else {
            userInfoView.text = getString(R.string.mine_not_logged_in)
            loginHintView.text = getString(R.string.mine_login_now)
            logoutView.visibility = View.GONE
        }
    }

    private fun goLogin() {
        launchLogin()
    }

    override fun onLoginSucceeded() {
        super.onLoginSucceeded()
        refreshLoginState()
    }

    private fun logout() {
        // Local data, prefs and sync state are all cleared before refreshLoginState runs, because
        // it reads UserPrefs and would otherwise still show the logged-in card.
        LocalDataCleaner.clearAll()
        UserPrefs.clear()
        SyncCoordinator.resetState()
        refreshLoginState()
        Toast.makeText(requireContext(), R.string.mine_logout_done, Toast.LENGTH_SHORT).show()
    }

    private fun showLogoutConfirm() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.mine_logout_confirm_title)
            .setMessage(R.string.mine_logout_confirm_message)
            .setPositiveButton(R.string.common_confirm) { _, _ -> logout() }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun openBabyProfile() {
        // The profile screen opens for whatever BabyRepository reports as the current baby id.
        startActivity(BabyProfileActivity.createIntent(requireContext(), BabyRepository.currentId()))
    }

    private fun openMultiBaby() {
        val babies = BabyRepository.all()
        // With zero or one baby there is nothing to switch to, so the management screen opens
        // directly.
        if (babies.size <= 1) {
            startActivity(Intent(requireContext(), MultiBabyActivity::class.java))
            return
        }
        // The names are built from babies in the same order, so the dialog's "which" index points
        // at the matching entry in babies.
        val names = babies.map { it.nickname }.toTypedArray()
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.home_baby_switch)
            .setItems(names) { _, which ->
                val target = babies[which]
                // switchTo is awaited in the view's lifecycle scope, so the result toasts are
                // skipped if the view is destroyed first.
                viewLifecycleOwner.lifecycleScope.launch {
                    BabyRepository.switchTo(target.id)
                        .onSuccess {
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.multi_baby_switched, target.nickname),
                                Toast.LENGTH_SHORT,
                            ).show()
                        }
                        .onFailure {
                            Toast.makeText(requireContext(), R.string.multi_baby_switch_failed, Toast.LENGTH_SHORT).show()
                        }
                }
            }
            .setNeutralButton(R.string.multi_baby_manage) { _, _ ->
                startActivity(Intent(requireContext(), MultiBabyActivity::class.java))
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun openMilestoneLibrary() {
        startActivity(Intent(requireContext(), MilestoneLibraryActivity::class.java))
    }

    private fun openHelp() {
        startActivity(Intent(requireContext(), HelpActivity::class.java))
    }

    private fun openGeneralSettings() {
        startActivity(Intent(requireContext(), GeneralSettingsActivity::class.java))
    }

    private fun showTagManager() {
        val tags = SettingsRepository.allTags()
        // With no tags the row shows the coming-soon toast instead of an empty dialog.
        if (tags.isEmpty()) {
            showComingSoon()
            return
        }
        // The tags are listed for viewing only; the null listener gives item taps no action.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.mine_tags)
            .setItems(tags.toTypedArray(), null)
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun showChangelog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.mine_changelog)
            .setMessage(R.string.mine_changelog_message)
            .setPositiveButton(R.string.common_confirm, null)
            .show()
    }

    private fun showAbout() {
        val icp = AppConfig.ICP_FILING_NUMBER
        // The format string is picked by whether a filing number is configured, so the "no ICP"
        // message has no slot for it.
        val message = if (icp.isEmpty()) {
            getString(R.string.mine_about_message_no_icp, AppConfig.APP_VERSION_NAME, "")
        } else {
            getString(R.string.mine_about_message, AppConfig.APP_VERSION_NAME, icp, "")
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.mine_about)
            .setMessage(message)
            .setPositiveButton(R.string.common_confirm, null)
            .show()
    }

    private fun sendMail(subject: String) {
        // ACTION_SENDTO with a bare "mailto:" URI matches only mail apps and sets no recipient;
        // the subject is the tapped row's title.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        // When no app handles the intent, startActivity throws ActivityNotFoundException, which is
        // caught here so the tap does not crash the app.
        try {
            startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(requireContext(), "", Toast.LENGTH_LONG).show()
        }
    }

    private fun clearCache() {
        // Only the image cache of the application-wide Coil loader is cleared, in memory and on
        // disk; the ?. calls skip a cache the loader does not have.
        val app = requireContext().applicationContext
        Coil.imageLoader(app).memoryCache?.clear()
        Coil.imageLoader(app).diskCache?.clear()
        Toast.makeText(requireContext(), R.string.mine_cache_cleared, Toast.LENGTH_SHORT).show()
    }

    private fun showComingSoon() {
        Toast.makeText(requireContext(), R.string.common_coming_soon, Toast.LENGTH_SHORT).show()
    }

    /** 构造统一样式的设置行（图标 + 主副文本）。 */
    private fun iconRow(iconRes: Int, titleRes: Int, desc: Any): SettingRowView {
        // desc accepts several types. An Int is resolved as a string resource, any CharSequence is
        // used as given, and anything else gives no subtitle. For example, R.string.mine_tags_desc
        // is looked up, while the String returned by getString(R.string.mine_about_version) passes
        // through unchanged.
        return SettingRowView(requireContext()).apply {
            bindWithIcon(
                iconRes = iconRes,
                iconTintRes = R.color.brand_primary,
                title = getString(titleRes),
                desc = when (desc) {
                    is Int -> getString(desc)
                    is CharSequence -> desc
                    else -> null
                },
            )
        }
    }

    /** 将行视图加入分组，非首行前放置发丝分隔线。 */
    private fun addRow(container: LinearLayout, row: View, onClick: (() -> Unit)? = null) {
        // A divider is added only when the group already has a child. Three rows therefore produce
        // five children: row, divider, row, divider, row. Dividers count toward childCount too.
        if (container.childCount > 0) container.addView(divider())
        // The listener is set even when onClick is null, so every row reacts to touches.
        row.setOnClickListener { onClick?.invoke() }
        container.addView(row)
    }

    /**
     * Each divider spans the full width at the hairline_height dimension, filled with the
     * hairline_divider color.
     */
    private fun divider(): View = View(requireContext()).apply {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.hairline_height),
        )
        setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.hairline_divider))
    }
}
