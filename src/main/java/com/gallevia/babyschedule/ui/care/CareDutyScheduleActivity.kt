/*
 * Lets the user assign a role to each shift of one day's care duty and save it. onCreate takes the
 * day from the intent extra, or today if it is absent. It restores the draft and dirty flag from
 * saved state as JSON, and otherwise loads the day from CareDutyRepository. Each tap on a role
 * goes through selectRole, which replaces the draft with an updated copy, sets dirty and rebuilds
 * every shift group through renderGroups. Saving writes the draft and closes; leaving asks for
 * confirmation only while dirty.
 */
package com.gallevia.babyschedule.ui.care

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.repository.CareDutyDay
import com.gallevia.babyschedule.data.repository.CareDutyRepository
import com.gallevia.babyschedule.data.repository.CareDutyRole
import com.gallevia.babyschedule.data.repository.CareDutyShift
import com.gallevia.babyschedule.data.repository.CareDutyShiftState
import com.gallevia.babyschedule.data.source.LocalJsonStore
import com.gallevia.babyschedule.ui.widget.SectionHeaderView
import com.gallevia.babyschedule.util.DateUtils
import com.gallevia.babyschedule.util.SystemBars
import java.text.SimpleDateFormat
import java.util.Locale

class CareDutyScheduleActivity : AppCompatActivity() {

    private lateinit var dayKey: String
    /**
     * Set by selectRole and cleared on save; decides whether leaving asks to discard. Kept with the
     * draft when the activity is recreated.
     */
    private var dirty = false
    /**
     * Placeholder only; onCreate replaces it with the saved state or the stored day before any
     * render or save.
     */
    private var draft = CareDutyDay("", emptyList())
    private lateinit var groupsContainer: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        setContentView(R.layout.activity_care_duty_schedule)

        dayKey = intent.getStringExtra(EXTRA_DAY_KEY)
            ?: DateUtils.dayKey(System.currentTimeMillis())
        // Saved state takes priority over the repository, so recreation keeps unsaved picks
        // instead of reloading the stored day.
        draft = savedInstanceState?.getString(STATE_DRAFT)
            ?.let { LocalJsonStore.gson().fromJson(it, CareDutyDay::class.java) }
            ?: CareDutyRepository.loadDay(dayKey)
        dirty = savedInstanceState?.getBoolean(STATE_DIRTY) ?: false

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        SystemBars.applySystemBarInsets(toolbar, true)
        toolbar.title = formatDayTitle(dayKey)
        toolbar.setNavigationOnClickListener { tryFinish() }

        groupsContainer = findViewById(R.id.ll_shift_groups)
        findViewById<View>(R.id.btn_save_schedule).setOnClickListener {
            saveAndFinish()
        }

        renderGroups()

        // The system back press goes through tryFinish, so the discard prompt covers it as well as
        // the toolbar arrow.
        onBackPressedDispatcher.addCallback(this) {
            tryFinish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The draft is serialized with the same Gson instance that onCreate uses to read it back.
        outState.putString(STATE_DRAFT, LocalJsonStore.gson().toJson(draft))
        outState.putBoolean(STATE_DIRTY, dirty)
    }

    private fun tryFinish() {
        if (!dirty) {
            finish()
            return
        }
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.duty_discard_title)
            .setMessage(R.string.duty_discard_message)
            .setPositiveButton(R.string.duty_discard_leave) { _, _ -> finish() }
            .setNegativeButton(R.string.duty_discard_stay, null)
            .show()
    }

    private fun saveAndFinish() {
        CareDutyRepository.saveDay(draft)
        dirty = false
        finish()
    }

    /**
     * Rebuilds every group from the draft: one group per shift state, in draft order. Each group
     * lists every CareDutyRole and shows the check only on the role equal to that shift's current
     * role.
     */
    private fun renderGroups() {
        groupsContainer.removeAllViews()
        val inflater = LayoutInflater.from(this)
        draft.shifts.forEach { shiftState ->
            val group = inflater.inflate(R.layout.view_duty_shift_group, groupsContainer, false)
            group.findViewById<SectionHeaderView>(R.id.header_shift)
                .setTitle(getString(shiftState.shift.labelRes))

            val optionsContainer = group.findViewById<LinearLayout>(R.id.ll_role_options)
            CareDutyRole.values().forEach { role ->
                val option = inflater.inflate(
                    R.layout.item_duty_role_option,
                    optionsContainer,
                    false
                )
                option.findViewById<TextView>(R.id.tv_role_label)
                    .setText(role.labelRes)
                val check = option.findViewById<ImageView>(R.id.iv_role_check)
                val isSelected = role == shiftState.role
                check.visibility = if (isSelected) View.VISIBLE else View.GONE
                // Unselected checks start at zero horizontal scale, so the click animation grows
                // them to full width.
                check.scaleX = if (isSelected) 1f else 0f
                // selectRole runs first and has already updated the draft and rebuilt all groups.
                // Only then is this option's check made visible and scaled to full size over 120
                // ms.
                option.setOnClickListener {
                    selectRole(shiftState.shift, role)
                    check.visibility = View.VISIBLE
                    check.animate().scaleX(1f).scaleY(1f).setDuration(120).start()
                }
                optionsContainer.addView(option)
            }

            groupsContainer.addView(group)
        }
    }

    private fun selectRole(shift: CareDutyShift, role: CareDutyRole) {
        dirty = true
        // Only the entry whose shift matches is replaced. If none matches, the list keeps the same
        // contents, but dirty is still set and the groups are rebuilt.
        draft = draft.copy(
            shifts = draft.shifts.map { state ->
                if (state.shift == shift) state.copy(role = role) else state
            }
        )
        renderGroups()
    }

    private fun formatDayTitle(dayKey: String): String {
        // The key is read as a yyyyMMdd pattern and reformatted as month and day inside the title
        // string. A ParseException is caught by runCatching, so an unreadable key becomes the
        // title unchanged.
        val parsed = runCatching {
            SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(dayKey)
        }.getOrNull() ?: return dayKey
        val headerFmt = SimpleDateFormat("M月d日", Locale.CHINA)
        return getString(R.string.duty_schedule_title, headerFmt.format(parsed))
    }

    companion object {
        private const val EXTRA_DAY_KEY = "extra_day_key"
        private const val STATE_DRAFT = "state_draft"
        private const val STATE_DIRTY = "state_dirty"

        /**
         * Builds the launch intent carrying the day key that onCreate reads; an intent without it
         * opens today's schedule.
         */
        fun intent(context: Context, dayKey: String): Intent =
            Intent(context, CareDutyScheduleActivity::class.java)
                .putExtra(EXTRA_DAY_KEY, dayKey)
    }
}
