/*
 * Shows two tabs of baby milestones: preset milestones grouped by age in months, and the
 * milestones already achieved by the current baby. The content container is rebuilt from scratch
 * by render() on tab change, on every resume and after a successful refresh. Row buttons pass
 * through requireLogin before achieving, editing or deleting. Each change is written through
 * MilestoneRepository inside lifecycleScope and re-renders on success. A failure that needs
 * authentication goes to onAuthRequired with a retry of the same action and arguments; other
 * failures show a toast.
 */
package com.gallevia.babyschedule.ui.milestone

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.Milestone
import com.gallevia.babyschedule.data.model.MilestonePreset
import com.gallevia.babyschedule.data.repository.BabyRepository
import com.gallevia.babyschedule.data.repository.MilestoneRepository
import com.gallevia.babyschedule.data.repository.SeedData
import com.gallevia.babyschedule.data.repository.SyncCoordinator
import com.gallevia.babyschedule.net.api.AuthRequiredException
import com.gallevia.babyschedule.ui.base.AuthActivity
import com.gallevia.babyschedule.ui.login.AuthGuard
import com.gallevia.babyschedule.ui.widget.FieldInputView
import com.gallevia.babyschedule.ui.widget.SectionHeaderView
import com.gallevia.babyschedule.ui.widget.SegmentedControlView
import com.gallevia.babyschedule.util.DateUtils
import com.gallevia.babyschedule.util.SystemBars
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.launch

class MilestoneLibraryActivity : AuthActivity() {

    /**
     * Selects the milestone scope for the refresh handling inherited from AuthActivity;
     * onRefreshSuccess below re-renders when that refresh succeeds.
     */
    override val refreshScope = SyncCoordinator.SyncScope.MILESTONE

    private lateinit var contentContainer: LinearLayout
    private lateinit var emptyView: TextView

    /**
     * render() only compares this with TAB_PRESET, so 0 shows presets and any other index shows
     * achieved milestones. It is not saved, so a recreated activity starts on presets again.
     */
    private var tabIndex: Int = TAB_PRESET

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        setContentView(R.layout.activity_milestone_library)
        SystemBars.applySystemBarInsets(findViewById(R.id.top_bar), top = true, horizontal = true)

        contentContainer = findViewById(R.id.ll_content)
        emptyView = findViewById(R.id.tv_empty)

        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }

        val segment = findViewById<SegmentedControlView>(R.id.segment_tab)
        segment.setup(listOf(
            getString(R.string.milestone_lib_tab_preset),
            getString(R.string.milestone_lib_tab_achieved)
        ))
        // The segment is selected to match tabIndex's default before the listener is attached; the
        // first render happens in onResume.
        segment.selectSegment(TAB_PRESET)
        segment.onSegmentSelected = { index ->
            tabIndex = index
            render()
        }
    }

    override fun onResume() {
        super.onResume()
        // Rendering on every resume means data changed while the page was hidden is shown on
        // return.
        render()
    }

    /** A sync that ends after the page is shown can bring in milestones changed elsewhere. */
    override fun onRefreshSuccess() = render()

    private fun render() {
        // Each render only appends views, so clearing first keeps groups from piling up; the empty
        // view sits outside this container and is toggled separately.
        contentContainer.removeAllViews()
        if (tabIndex == TAB_PRESET) renderPresets() else renderAchieved()
    }

    private fun renderPresets() {
        val presets = SeedData.milestonePresets()
        if (presets.isEmpty()) {
            showEmpty(true)
            return
        }
        showEmpty(false)
        // Groups come in enum declaration order, so sections run from youngest to oldest. A preset
        // with ageMonths 5 lands under GROUP_4_6. A negative age matches no group and is not
        // listed. Groups with no presets get no header.
        for (group in PRESET_GROUPS) {
            val inGroup = presets.filter { group.matches(it.ageMonths) }
            if (inGroup.isEmpty()) continue
            contentContainer.addView(buildGroupHeader(getString(group.labelRes)))
            contentContainer.addView(buildRowCard(inGroup.map { preset ->
                buildPresetRow(preset)
            }))
        }
    }

    private fun renderAchieved() {
        val babyId = BabyRepository.currentId()
        // Only milestones whose babyId equals the current baby's id are listed, in the order all()
        // returns them.
        val achieved = MilestoneRepository.all().filter { it.babyId == babyId }
        if (achieved.isEmpty()) {
            showEmpty(true)
            return
        }
        showEmpty(false)
        contentContainer.addView(buildGroupHeader(getString(R.string.milestone_lib_tab_achieved)))
        contentContainer.addView(buildRowCard(achieved.map { milestone ->
            buildAchievedRow(milestone)
        }))
    }

    private fun buildGroupHeader(title: String): View {
        return SectionHeaderView(this).apply {
            setTitle(title)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.topMargin = resources.getDimensionPixelSize(R.dimen.spacing_md)
                it.bottomMargin = resources.getDimensionPixelSize(R.dimen.spacing_sm)
            }
        }
    }

    private fun buildRowCard(rows: List<View>): View {
        val card = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.bg_card)
            val pad = resources.getDimensionPixelSize(R.dimen.spacing_md)
            setPadding(pad, pad, pad, pad)
        }
        // Dividers go only between rows, so 3 rows give 2 dividers and 5 child views.
        rows.forEachIndexed { i, row ->
            if (i > 0) card.addView(divider())
            card.addView(row)
        }
        return card
    }

    private fun buildPresetRow(preset: MilestonePreset): View {
        // The row is inflated against contentContainer for layout params but not attached;
        // buildRowCard adds it to the card.
        val row = LayoutInflater.from(this).inflate(R.layout.item_milestone_row, contentContainer, false)
        row.findViewById<TextView>(R.id.tv_title).text = preset.title
        row.findViewById<TextView>(R.id.tv_desc).text =
            getString(R.string.milestone_lib_preset_desc, preset.ageMonths)
        val achieveBtn = row.findViewById<TextView>(R.id.btn_action)
        achieveBtn.text = getString(R.string.milestone_lib_achieve)
        achieveBtn.setOnClickListener {
            requireLogin { pickAchieveDate(preset) }
        }
        return row
    }

    private fun buildAchievedRow(milestone: Milestone): View {
        val row = LayoutInflater.from(this).inflate(R.layout.item_milestone_row, contentContainer, false)
        row.findViewById<TextView>(R.id.tv_title).text = milestone.title
        row.findViewById<TextView>(R.id.tv_desc).text = getString(
            R.string.milestone_lib_achieved_desc,
            DateUtils.dateText(milestone.timestamp),
            milestone.ageText
        )
        // The secondary button is made visible here for achieved rows; preset rows leave it as the
        // layout has it.
        val editBtn = row.findViewById<TextView>(R.id.btn_action_secondary)
        editBtn.visibility = View.VISIBLE
        editBtn.text = getString(R.string.milestone_lib_edit)
        editBtn.setOnClickListener {
            requireLogin { showEditDialog(milestone) }
        }
        val deleteBtn = row.findViewById<TextView>(R.id.btn_action)
        deleteBtn.text = getString(R.string.milestone_lib_delete)
        deleteBtn.setOnClickListener {
            requireLogin { confirmDelete(milestone) }
        }
        return row
    }

    private fun showEmpty(show: Boolean) {
        emptyView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** 选择达成日期后写入里程碑。 */
    private fun pickAchieveDate(preset: MilestonePreset) {
        // The calendar starts at now, so the picker opens on today. set(y, m, d) keeps the current
        // time of day, and m is zero-based like Calendar.MONTH.
        val cal = Calendar.getInstance()
        DatePickerDialog(this, { _, y, m, d ->
            cal.set(y, m, d)
            achieve(preset, cal.timeInMillis)
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
            .apply { setTitle(R.string.milestone_lib_date_picker_title) }
            .show()
    }

    private fun achieve(preset: MilestonePreset, timestamp: Long) {
        // The login check is repeated here because this method is also the retry target. When
        // logged out it hands the same preset and timestamp to requireLogin and stops.
        if (!AuthGuard.isLoggedIn()) {
            requireLogin { achieve(preset, timestamp) }
            return
        }
        val baby = BabyRepository.current()
        // With no current baby, the age falls back to 0 months, the age text to "" and the babyId
        // to "".
        val ageMonths = baby?.let { ageMonthsAt(it.birthTimeMs, timestamp) } ?: 0
        val ageText = baby?.let { DateUtils.ageText(it.birthTimeMs, timestamp) } ?: ""
        lifecycleScope.launch {
            // A new random id each call means achieving the same preset twice creates two separate
            // milestones.
            val milestone = Milestone(
                id = UUID.randomUUID().toString(),
                title = preset.title,
                timestamp = timestamp,
                ageText = ageText,
                ageMonths = ageMonths,
                babyId = baby?.id ?: ""
            )
            // On success the page re-renders so the achieved tab includes the new entry. If the
            // failure needs authentication, the same call is retried after it.
            MilestoneRepository.achieve(milestone).fold(
                onSuccess = {
                    Toast.makeText(this@MilestoneLibraryActivity, getString(R.string.milestone_lib_achieved_toast, preset.title), Toast.LENGTH_SHORT).show()
                    render()
                },
                onFailure = { e ->
                    if (AuthRequiredException.isAuthRequired(e)) onAuthRequired { achieve(preset, timestamp) }
                    else Toast.makeText(this@MilestoneLibraryActivity, R.string.milestone_lib_achieve_failed, Toast.LENGTH_SHORT).show()
                }
            )
        }
    }

    /** 编辑已达成里程碑（改名/改日期）。 */
    private fun showEditDialog(milestone: Milestone) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_edit_milestone, null, false)
        val fieldTitle = dialogView.findViewById<FieldInputView>(R.id.field_title).apply {
            setFieldLabel(getString(R.string.milestone_lib_field_title))
            setFieldValue(milestone.title)
        }
        val fieldDate = dialogView.findViewById<FieldInputView>(R.id.field_date).apply {
            setFieldLabel(getString(R.string.milestone_lib_field_date))
            setReadOnly(true)
        }

        // The dialog keeps the chosen time in this local. The date picker writes it and the save
        // button reads it, so Save uses the last picked date and Cancel discards it.
        var newTimestamp = milestone.timestamp
        fun refreshDate() {
            fieldDate.setFieldValue(DateUtils.dateText(newTimestamp))
        }
        refreshDate()
        fieldDate.setOnReadOnlyClick {
            // The picker opens on the date currently chosen in the dialog, not on today.
            val cal = Calendar.getInstance().apply { timeInMillis = newTimestamp }
            DatePickerDialog(this, { _, y, m, d ->
                cal.set(y, m, d)
                newTimestamp = cal.timeInMillis
                refreshDate()
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
                .apply { setTitle(R.string.milestone_lib_date_picker_title) }
                .show()
        }

        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.milestone_lib_edit_title)
            .setView(dialogView)
            .setPositiveButton(R.string.common_save) { _, _ ->
                val newTitle = fieldTitle.fieldValue
                // Only an exactly empty title is rejected. Returning skips the save, but the
                // dialog still closes because AlertDialog dismisses on a positive click.
                if (newTitle.isEmpty()) {
                    Toast.makeText(this, R.string.milestone_lib_edit_empty, Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                saveEdit(milestone, newTitle, newTimestamp)
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun saveEdit(milestone: Milestone, newTitle: String, newTimestamp: Long) {
        if (!AuthGuard.isLoggedIn()) {
            requireLogin { saveEdit(milestone, newTitle, newTimestamp) }
            return
        }
        val baby = BabyRepository.current()
        // Unlike achieve, a missing current baby keeps the milestone's stored age values instead
        // of resetting them.
        val ageMonths = baby?.let { ageMonthsAt(it.birthTimeMs, newTimestamp) } ?: milestone.ageMonths
        val ageText = baby?.let { DateUtils.ageText(it.birthTimeMs, newTimestamp) } ?: milestone.ageText
        lifecycleScope.launch {
            // copy keeps the original id and babyId, so the repository updates the existing
            // record.
            val updated = milestone.copy(title = newTitle, timestamp = newTimestamp, ageText = ageText, ageMonths = ageMonths)
            MilestoneRepository.update(updated).fold(
                onSuccess = {
                    Toast.makeText(this@MilestoneLibraryActivity, R.string.milestone_lib_updated, Toast.LENGTH_SHORT).show()
                    render()
                },
                onFailure = { e ->
                    if (AuthRequiredException.isAuthRequired(e)) onAuthRequired { saveEdit(milestone, newTitle, newTimestamp) }
                    else Toast.makeText(this@MilestoneLibraryActivity, R.string.milestone_lib_update_failed, Toast.LENGTH_SHORT).show()
                }
            )
        }
    }

    private fun confirmDelete(milestone: Milestone) {
        // Retries from onAuthRequired also come through here, so the confirmation dialog is shown
        // again rather than deleting straight away.
        if (!AuthGuard.isLoggedIn()) {
            requireLogin { confirmDelete(milestone) }
            return
        }
        AlertDialog.Builder(this)
            .setTitle(R.string.milestone_lib_delete)
            .setMessage(milestone.title)
            .setPositiveButton(R.string.common_delete) { _, _ ->
                lifecycleScope.launch {
                    MilestoneRepository.deleteWithRecord(milestone).fold(
                        onSuccess = {
                            Toast.makeText(this@MilestoneLibraryActivity, R.string.milestone_lib_deleted, Toast.LENGTH_SHORT).show()
                            render()
                        },
                        onFailure = { e ->
                            if (AuthRequiredException.isAuthRequired(e)) onAuthRequired { confirmDelete(milestone) }
                            else Toast.makeText(this@MilestoneLibraryActivity, R.string.milestone_lib_delete_failed, Toast.LENGTH_SHORT).show()
                        }
                    )
                }
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun ageMonthsAt(birthTimeMs: Long, atMs: Long): Int {
        val (y, m) = DateUtils.ageInYearsMonths(birthTimeMs, atMs)
        // Converts years plus months to total months: 1 year 4 months gives 16, which falls in
        // GROUP_13_18.
        return y * 12 + m
    }

    private fun divider(): View = View(this).apply {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.hairline_height)
        )
        // The divider is a plain view whose height is the hairline dimension and whose fill is the
        // divider color.
        setBackgroundColor(getColor(R.color.hairline_divider))
    }

    /** 月龄分组。 */
    private enum class PresetGroup(val labelRes: Int, val from: Int, val to: Int) {
        /**
         * Bounds are inclusive at both ends and leave no gaps for ages from 0 up: 3 goes to
         * GROUP_0_3, 4 to GROUP_4_6, and every age of 19 or more goes to the last group, whose
         * upper bound is Int.MAX_VALUE.
         */
        GROUP_0_3(R.string.milestone_lib_group_0_3, 0, 3),
        GROUP_4_6(R.string.milestone_lib_group_4_6, 4, 6),
        GROUP_7_9(R.string.milestone_lib_group_7_9, 7, 9),
        GROUP_10_12(R.string.milestone_lib_group_10_12, 10, 12),
        GROUP_13_18(R.string.milestone_lib_group_13_18, 13, 18),
        GROUP_19_PLUS(R.string.milestone_lib_group_19_plus, 19, Int.MAX_VALUE);

        fun matches(ageMonths: Int): Boolean = ageMonths in from..to
    }

    private companion object {
        /**
         * Index 0 is the first label passed to segment.setup, the preset tab.
         */
        const val TAB_PRESET = 0

        /**
         * Built once from the enum, so the list order is the declaration order.
         */
        val PRESET_GROUPS: List<PresetGroup> = PresetGroup.values().toList()
    }
}
