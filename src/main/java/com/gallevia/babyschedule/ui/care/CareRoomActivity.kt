/*
 * Shows one care room (feed, sleep or medicine): today's progress against a goal, that room's
 * records, an open sleep draft and, for medicine, a list of common medicines. The room comes from
 * an intent extra built by the companion's intent(), and is fixed for the activity's life.
 * render() is the one refresh path: it rebuilds every dynamic view from the repositories. It runs
 * on create, on every resume and after each dialog or toggle action, so edits made in
 * RecordEditActivity appear on return. showingHistory is the only local state that changes what
 * render() shows.
 */
package com.gallevia.babyschedule.ui.care

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.repository.CareRoom
import com.gallevia.babyschedule.data.repository.CareRoomRepository
import com.gallevia.babyschedule.data.repository.CommonMedicineRepository
import com.gallevia.babyschedule.data.repository.RecordRepository
import com.gallevia.babyschedule.ui.record.RecordEditActivity
import com.gallevia.babyschedule.ui.widget.RecordTypePickerSheet
import com.gallevia.babyschedule.ui.widget.SectionHeaderView
import com.gallevia.babyschedule.util.DateUtils
import com.gallevia.babyschedule.util.SystemBars

/** 护理房间详情：今日进度、今日/历史记录、睡眠草稿、常服药。 */
class CareRoomActivity : AppCompatActivity() {

    /**
     * Set once in onCreate before the first render(); every later method reads it, so it must be
     * assigned before any of them run.
     */
    private lateinit var room: CareRoom
    /**
     * false lists only today's records; true lists records from every day. It starts false on each
     * onCreate.
     */
    private var showingHistory = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        setContentView(R.layout.activity_care_room)

        // valueOf throws on an unknown name and runCatching turns that into null, so a missing or
        // mismatched extra falls back to FEED. For example, "SLEEP" gives CareRoom.SLEEP, while
        // "sleep" gives FEED because the match is case-sensitive.
        room = intent.getStringExtra(EXTRA_ROOM)
            ?.let { runCatching { CareRoom.valueOf(it) }.getOrNull() } ?: CareRoom.FEED

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        // Edge-to-edge layout draws under the status bar, so the toolbar takes the inset to stay
        // clear of it.
        SystemBars.applySystemBarInsets(toolbar, true)
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.title = roomTitle(room)

        // showingHistory is still false at this point, so the header always starts with the today
        // title.
        findViewById<SectionHeaderView>(R.id.header_today).setTitle(
            getString(if (showingHistory) R.string.care_room_history else R.string.care_room_today),
        )

        findViewById<View>(R.id.btn_edit_goal).setOnClickListener { editGoal() }
        findViewById<View>(R.id.btn_record_here).setOnClickListener { recordHere() }
        // Flips the filter, relabels the header to match, then rebuilds the list.
        findViewById<View>(R.id.btn_history).setOnClickListener {
            showingHistory = !showingHistory
            findViewById<SectionHeaderView>(R.id.header_today).setTitle(
                getString(if (showingHistory) R.string.care_room_history else R.string.care_room_today),
            )
            render()
        }
        findViewById<View>(R.id.btn_finish_sleep).setOnClickListener {
            // Does nothing when there is no open sleep draft; otherwise it opens the editor on
            // that draft.
            val draftId = CareRoomRepository.openSleepDraftId() ?: return@setOnClickListener
            startActivity(RecordEditActivity.createIntent(this, RecordType.SLEEP, draftId))
        }
        findViewById<View>(R.id.btn_add_common_med).setOnClickListener { addCommonMed() }

        // The common-medicine section stays hidden in other rooms; render() fills it only for
        // MEDICINE.
        if (room == CareRoom.MEDICINE) {
            findViewById<View>(R.id.ll_medicine_common).visibility = View.VISIBLE
        }

        render()
    }

    override fun onResume() {
        super.onResume()
        // This also follows onCreate's render(), so a fresh launch renders twice.
        render()
    }

    private fun render() {
        val goal = CareRoomRepository.loadGoals()[room]
        // With no goal saved the target is 0, so the progress reads, for example, 3 of 0.
        val target = goal?.minCount ?: 0
        // The progress count comes from the repository and ignores the history toggle.
        val today = CareRoomRepository.todayCount(room)
        findViewById<TextView>(R.id.tv_room_goal)
            .text = getString(R.string.care_room_progress, today, target)

        val banner = findViewById<View>(R.id.banner_sleep_draft)
        // The banner shows only in the sleep room, and only while a draft is open.
        if (room == CareRoom.SLEEP && CareRoomRepository.openSleepDraftId() != null) {
            banner.visibility = View.VISIBLE
        } else {
            banner.visibility = View.GONE
        }

        val types = CareRoomRepository.typesFor(room)
        // Keeps records whose type belongs to this room, then, unless history is on, those whose
        // day key matches today's. The list is sorted newest first.
        val roomRecords = RecordRepository.all()
            .filter { it.type in types }
            .filter {
                showingHistory ||
                    DateUtils.dayKey(it.timestamp) == DateUtils.dayKey(System.currentTimeMillis())
            }
            .sortedByDescending { it.timestamp }
        val container = findViewById<LinearLayout>(R.id.ll_today_records)
        container.removeAllViews()
        // An empty list shows a single placeholder text instead of rows.
        if (roomRecords.isEmpty()) {
            container.addView(
                TextView(this).apply {
                    text = getString(R.string.care_room_empty)
                },
            )
        } else {
            // At most 50 rows are drawn. With 80 matching records, only the 50 newest appear.
            roomRecords.take(50).forEach { rec -> container.addView(rowFor(rec)) }
        }

        if (room == CareRoom.MEDICINE) renderCommonMeds()
    }

    /**
     * Each row shows the type label and date-time; tapping it opens that record by id in the
     * editor.
     */
    private fun rowFor(rec: BabyRecord): View =
        TextView(this).apply {
            text = getString(R.string.care_room_row, getString(rec.type.labelRes), DateUtils.dateTimeText(rec.timestamp))
            setOnClickListener {
                startActivity(RecordEditActivity.createIntent(this@CareRoomActivity, rec.type, rec.id))
            }
        }

    /**
     * The chips are cleared and rebuilt on each call, so a removed or added medicine shows after
     * render().
     */
    private fun renderCommonMeds() {
        val group = findViewById<ChipGroup>(R.id.chip_common_meds)
        group.removeAllViews()
        CommonMedicineRepository.all().forEach { name ->
            val chip = Chip(this).apply {
                text = name
                isCloseIconVisible = true
                // Removal runs only after confirmation; render() then rebuilds the chips without
                // that name.
                setOnCloseIconClickListener {
                    MaterialAlertDialogBuilder(this@CareRoomActivity)
                        .setMessage(getString(R.string.care_remove_med_confirm, name))
                        .setPositiveButton(R.string.common_delete) { _, _ ->
                            CommonMedicineRepository.remove(name)
                            render()
                        }
                        .setNegativeButton(R.string.common_cancel, null)
                        .show()
                }
                // Starts a new medicine record, passing the chip's name under EXTRA_PREFILL_MED.
                setOnClickListener {
                    startActivity(
                        RecordEditActivity.createIntent(this@CareRoomActivity, RecordType.MEDICINE)
                            .putExtra(EXTRA_PREFILL_MED, name),
                    )
                }
            }
            group.addView(chip)
        }
    }

    /** 本房“去记录”——进行中草稿 / 单一类型 / 选类型。 */
    private fun recordHere() {
        // In the sleep room an open draft takes priority: the user is told and taken to it instead
        // of starting a new sleep record.
        if (room == CareRoom.SLEEP) {
            val draftId = CareRoomRepository.openSleepDraftId()
            if (draftId != null) {
                Toast.makeText(this, R.string.care_sleep_open_draft, Toast.LENGTH_SHORT).show()
                startActivity(RecordEditActivity.createIntent(this, RecordType.SLEEP, draftId))
                return
            }
        }
        val types = CareRoomRepository.typesFor(room).toList()
        // A room with a single type skips the picker and opens a new record of that type directly.
        if (types.size == 1) {
            startActivity(RecordEditActivity.createIntent(this, types.first()))
            return
        }
        // The picker offers the room's types, and the callback checks the choice again against a
        // fresh typesFor(room) before opening the editor.
        RecordTypePickerSheet.show(supportFragmentManager, types) { type ->
            // 所选类型未纳入本房 → 仅 Toast 提示，不跳转。
            if (type !in CareRoomRepository.typesFor(room)) {
                Toast.makeText(this, R.string.care_type_not_in_room, Toast.LENGTH_SHORT).show()
            } else {
                startActivity(RecordEditActivity.createIntent(this, type))
            }
        }
    }

    private fun editGoal() {
        val editText = EditText(this).apply { inputType = android.text.InputType.TYPE_CLASS_NUMBER }
        val current = CareRoomRepository.loadGoals()[room]?.minCount
        // Pre-fills the saved goal, or leaves the field empty when none exists.
        editText.setText(current?.toString() ?: "")
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.care_edit_goal)
            .setView(editText)
            .setPositiveButton(R.string.common_save) { _, _ ->
                val minCount = editText.text?.toString()?.toIntOrNull() ?: 0
                CareRoomRepository.saveGoal(room, minCount)
                render()
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    private fun addCommonMed() {
        val editText = EditText(this).apply { inputType = android.text.InputType.TYPE_CLASS_TEXT }
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.care_add_common_med)
            .setView(editText)
            .setPositiveButton(R.string.common_save) { _, _ ->
                val ok = CommonMedicineRepository.add(editText.text?.toString() ?: "")
                if (!ok) {
                    Toast.makeText(this, R.string.care_med_invalid, Toast.LENGTH_SHORT).show()
                }
                render()
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    /**
     * The when covers every CareRoom case without an else, so adding a room requires a title here.
     */
    private fun roomTitle(room: CareRoom): String = when (room) {
        CareRoom.FEED -> getString(R.string.care_room_feed)
        CareRoom.SLEEP -> getString(R.string.care_room_sleep)
        CareRoom.MEDICINE -> getString(R.string.care_room_medicine)
    }

    companion object {
        /**
         * Private, so callers build the launch intent through intent(), which stores room.name for
         * valueOf in onCreate.
         */
        private const val EXTRA_ROOM = "care_room"
        /**
         * Public so other classes can read the medicine name passed by the chip tap.
         */
        const val EXTRA_PREFILL_MED = "prefill_medicine"
        fun intent(context: Context, room: CareRoom): Intent =
            Intent(context, CareRoomActivity::class.java).putExtra(EXTRA_ROOM, room.name)
    }
}
