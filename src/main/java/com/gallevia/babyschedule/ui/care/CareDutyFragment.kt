/*
 * Shows one week of care duty shifts next to three care room cards with today's progress.
 * onViewCreated binds the views and wires the room cards and the edit button to other activities.
 * It then loads the week's day keys, builds one chip per day and renders the selected day's
 * shifts. onResume renders the shifts and rooms again, so changes made in those activities appear
 * on return. Tapping a chip changes selectedDayKey, restyles the chips and re-renders with a slide
 * whose direction follows chip order, while tapping a shift's status toggles it in
 * CareDutyRepository and rebuilds the list.
 */
package com.gallevia.babyschedule.ui.care

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.repository.CareDutyRepository
import com.gallevia.babyschedule.data.repository.CareDutyShiftState
import com.gallevia.babyschedule.data.repository.CareRoom
import com.gallevia.babyschedule.data.repository.CareRoomRepository
import com.gallevia.babyschedule.databinding.ViewCareRoomsBinding
import com.gallevia.babyschedule.ui.widget.TabPageBg
import com.gallevia.babyschedule.ui.widget.TabPromoCard
import com.gallevia.babyschedule.util.DateUtils

class CareDutyFragment : Fragment() {

    /**
     * These views are assigned only in onViewCreated, so the render methods may run only after it.
     */
    private lateinit var dayChips: LinearLayout
    private lateinit var shiftContainer: LinearLayout
    private lateinit var weekRangeView: TextView
    private lateinit var rooms: ViewCareRoomsBinding

    /**
     * These are the day keys in chip order, and their indexes decide the slide direction in
     * selectDay.
     */
    private var weekKeys: List<String> = emptyList()
    /**
     * This starts on today's key; if that key is not in weekKeys, no chip appears selected until
     * one is tapped.
     */
    private var selectedDayKey = DateUtils.dayKey(System.currentTimeMillis())
    /**
     * This is true when the new day's chip comes after the old one, so the shift list starts at a
     * positive offset.
     */
    private var slideFromEnd = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_care_duty, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TabPageBg.bind(view, R.drawable.img_tab_bg_record, R.drawable.bg_tab_page_scrim_cream)
        TabPromoCard.bind(
            view.findViewById(R.id.tab_promo_card),
            R.drawable.img_tab_promo_record,
            R.string.tab_promo_duty_title,
            R.string.tab_promo_duty_subtitle,
        )

        dayChips = view.findViewById(R.id.ll_day_chips)
        shiftContainer = view.findViewById(R.id.ll_shifts)
        weekRangeView = view.findViewById(R.id.tv_week_range)
        // The included room cards have no id of their own: bind from the first card's parent.
        rooms = ViewCareRoomsBinding.bind(view.findViewById<View>(R.id.room_feed).parent as View)
        // The map pairs each room with its card, so each card opens CareRoomActivity for its own
        // room.
        mapOf(CareRoom.FEED to rooms.roomFeed, CareRoom.SLEEP to rooms.roomSleep, CareRoom.MEDICINE to rooms.roomMedicine)
            .forEach { (room, card) -> card.setOnClickListener { startActivity(CareRoomActivity.intent(requireContext(), room)) } }

        view.findViewById<View>(R.id.btn_edit_day).setOnClickListener {
            startActivity(CareDutyScheduleActivity.intent(requireContext(), selectedDayKey))
        }

        // The keys must be loaded before buildDayChips, which makes exactly one chip per key.
        weekKeys = CareDutyRepository.weekDayKeys()
        weekRangeView.text = getString(R.string.duty_week_range, CareDutyRepository.weekRangeText())
        buildDayChips()
        // There is no animation here, because no earlier day exists to slide from.
        renderShifts(animate = false)
    }

    override fun onResume() {
        super.onResume()
        // On first show this repeats the render from onViewCreated; later it picks up edits made
        // in other screens.
        renderShifts(animate = false)
        renderRooms()
    }

    /** Each room card shows today's count against its goal, and whether the goal is met. */
    private fun renderRooms() {
        listOf(
            Triple(CareRoom.FEED, rooms.tvRoomFeedProgress, rooms.tvRoomFeedBadge),
            Triple(CareRoom.SLEEP, rooms.tvRoomSleepProgress, rooms.tvRoomSleepBadge),
            Triple(CareRoom.MEDICINE, rooms.tvRoomMedicineProgress, rooms.tvRoomMedicineBadge),
        ).forEach { (room, progress, badge) ->
            progress.text = getString(
                R.string.care_room_progress,
                CareRoomRepository.todayCount(room),
                CareRoomRepository.loadGoals()[room]?.minCount ?: 0,
            )
            // The badge comes from isGoalMet, not from comparing the two numbers shown above it.
            badge.setText(if (CareRoomRepository.isGoalMet(room)) R.string.care_room_goal_met else R.string.care_room_goal_open)
        }
        rooms.tvSleepDraftHint.visibility = if (CareRoomRepository.openSleepDraftId() != null) View.VISIBLE else View.GONE
    }

    private fun buildDayChips() {
        // Clearing first means a rebuild replaces the chips instead of adding a second set.
        dayChips.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())
        weekKeys.forEach { key ->
            val chip = inflater.inflate(R.layout.view_duty_day_chip, dayChips, false) as TextView
            chip.text = CareDutyRepository.dayChipLabel(key)
            chip.setOnClickListener { selectDay(key) }
            // The tag holds the day key, so updateChipSelection can match chips to selectedDayKey.
            chip.tag = key
            dayChips.addView(chip)
        }
        updateChipSelection()
    }

    private fun selectDay(key: String) {
        // Tapping the current day again does nothing, so no re-render or slide happens.
        if (key == selectedDayKey) return
        // For example, moving from index 2 to index 4 sets slideFromEnd true, and moving to index
        // 0 sets it false. An old key missing from the list gives -1, so any target counts as
        // later.
        val fromIndex = weekKeys.indexOf(selectedDayKey)
        val toIndex = weekKeys.indexOf(key)
        slideFromEnd = toIndex > fromIndex
        selectedDayKey = key
        updateChipSelection()
        renderShifts(animate = true)
    }

    private fun updateChipSelection() {
        for (i in 0 until dayChips.childCount) {
            val chip = dayChips.getChildAt(i) as TextView
            val selected = chip.tag == selectedDayKey
            chip.setBackgroundResource(
                if (selected) R.drawable.bg_chip_selected else R.drawable.bg_chip_normal,
            )
            chip.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (selected) R.color.chip_text_selected else R.color.text_primary,
                ),
            )
        }
    }

    private fun renderShifts(animate: Boolean) {
        val day = CareDutyRepository.loadDay(selectedDayKey)
        // There is one count for the whole day, so every shift row shows the same number.
        val recordCount = CareDutyRepository.careRecordCount(selectedDayKey)

        // Each render rebuilds all rows from the repository instead of updating existing ones.
        shiftContainer.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())
        day.shifts.forEach { state ->
            shiftContainer.addView(buildShiftRow(inflater, state, recordCount))
        }

        if (animate) {
            val distance = resources.getDimension(R.dimen.spacing_lg)
            // The list jumps out by spacing_lg, to the positive side when slideFromEnd and to the
            // negative side otherwise, then eases back to 0 over 200 ms.
            shiftContainer.translationX = if (slideFromEnd) distance else -distance
            shiftContainer.animate()
                .translationX(0f)
                .setDuration(200)
                .start()
        }
    }

    private fun buildShiftRow(
        inflater: LayoutInflater,
        state: CareDutyShiftState,
        recordCount: Int,
    ): View {
        val row = inflater.inflate(R.layout.item_care_duty_shift, shiftContainer, false)
        row.findViewById<TextView>(R.id.tv_shift_name).setText(state.shift.labelRes)
        row.findViewById<TextView>(R.id.tv_shift_role).text = getString(state.role.labelRes)
        row.findViewById<TextView>(R.id.tv_shift_records).text =
            getString(R.string.duty_care_records, recordCount)

        val status = row.findViewById<TextView>(R.id.tv_shift_status)
        // Status text and accent bar both follow state.done: brand color when done, muted colors
        // otherwise.
        bindStatus(status, state.done)
        row.findViewById<View>(R.id.accent_bar).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (state.done) R.color.brand_primary else R.color.text_tertiary,
            ),
        )

        status.setOnClickListener {
            // The toggle is written first, and the full re-render then reads it back, so the row
            // shows the stored state; there is no slide because the day is unchanged.
            CareDutyRepository.toggleDone(selectedDayKey, state.shift)
            renderShifts(animate = false)
        }
        return row
    }

    private fun bindStatus(view: TextView, done: Boolean) {
        view.text = getString(if (done) R.string.duty_status_done else R.string.duty_status_todo)
        view.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (done) R.color.brand_primary else R.color.text_secondary,
            ),
        )
    }
}
