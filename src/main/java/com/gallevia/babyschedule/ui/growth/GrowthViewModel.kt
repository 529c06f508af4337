/*
 * Builds the growth screen's state by gathering the period summary, charts, milestones,
 * suggestions, the selected day's records and the age text from repository objects into one
 * immutable GrowthState held in a MutableStateFlow. Three collectors (records, milestones, babies)
 * and the two UI event methods all end in rebuild. rebuild reads the current state, recomputes
 * every derived field against the current time and writes back a copy. Only period and
 * selectedDayKey carry over between rebuilds; every other field is overwritten each time.
 */
package com.gallevia.babyschedule.ui.growth

import androidx.lifecycle.viewModelScope
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.GrowthCharts
import com.gallevia.babyschedule.data.model.GrowthSuggestion
import com.gallevia.babyschedule.data.model.Milestone
import com.gallevia.babyschedule.data.model.PeriodSummary
import com.gallevia.babyschedule.data.repository.BabyRepository
import com.gallevia.babyschedule.data.repository.GrowthRepository
import com.gallevia.babyschedule.data.repository.MilestoneRepository
import com.gallevia.babyschedule.data.repository.RecordRepository
import com.gallevia.babyschedule.data.repository.SuggestionRepository
import com.gallevia.babyschedule.data.repository.SyncCoordinator
import com.gallevia.babyschedule.ui.base.SyncViewModel
import com.gallevia.babyschedule.util.DateUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 成长页的数据聚合层。汇总仓库层的数据生成成长页的 UI 状态，
 * 同时通过 [selectPeriod] / [selectDay] 接收 UI 事件触发重算。
 *
 * 继承 [SyncViewModel]，同步范围为成长相关数据；
 * 记录、里程碑或宝宝资料发生变化时都会重新计算。
 */
class GrowthViewModel : SyncViewModel() {

    override val syncScope = SyncCoordinator.SyncScope.GROWTH

    /**
     * These defaults show only until the first rebuild at the end of init replaces them.
     */
    data class GrowthState(
        val period: GrowthRepository.Period = GrowthRepository.Period.WEEK,
        val suggestionsAreDemo: Boolean = false,
        val periodRangeText: String = "",
        val summary: PeriodSummary = PeriodSummary("", 0, 0L),
        val charts: GrowthCharts = GrowthCharts(),
        val milestones: List<Milestone> = emptyList(),
        val suggestions: List<GrowthSuggestion> = emptyList(),
        val selectedDayKey: String = "",
        val selectedDayRecords: List<BabyRecord> = emptyList(),
        val ageText: String = ""
    )

    private val _state = MutableStateFlow(GrowthState())
    val state: StateFlow<GrowthState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            RecordRepository.records.collect { rebuild() }
        }
        viewModelScope.launch {
            MilestoneRepository.milestones.collect { rebuild() }
        }
        viewModelScope.launch {
            BabyRepository.babies.collect { rebuild() }
        }
        /**
         * This direct call fills the state during construction instead of waiting for a collector
         * to run.
         */
        rebuild()
    }

    fun selectPeriod(period: GrowthRepository.Period) {
        // Reselecting the same period skips a recompute. selectDay has no such guard, so tapping
        // the same day still rebuilds.
        if (_state.value.period == period) return
        _state.value = _state.value.copy(period = period)
        rebuild()
    }

    fun selectDay(dayKey: String) {
        // An empty key makes rebuild set selectedDayRecords to an empty list, which clears the day
        // view.
        _state.value = _state.value.copy(selectedDayKey = dayKey)
        rebuild()
    }

    private fun rebuild() {
        // A single snapshot is copied, so period and selectedDayKey survive while the derived
        // fields are replaced.
        val current = _state.value
        val now = System.currentTimeMillis()
        val summary = GrowthRepository.periodSummary(current.period, now)
        val (from, to) = GrowthRepository.periodRange(current.period, now)

        val suggestionResult = SuggestionRepository.forGrowthPage(now)
        val babyId = BabyRepository.currentId()
        // Milestones are narrowed to the current baby id here. The other fields come from
        // repository calls that take no baby id.
        _state.value = current.copy(
            summary = summary,
            periodRangeText = periodRangeText(from, to),
            charts = GrowthRepository.charts(CHART_DAYS, now),
            milestones = MilestoneRepository.all().filter { it.babyId == babyId },
            suggestions = suggestionResult.suggestions,
            suggestionsAreDemo = suggestionResult.isDemo,
            selectedDayRecords = if (current.selectedDayKey.isEmpty()) emptyList() else GrowthRepository.recordsOfDay(current.selectedDayKey),
            ageText = BabyRepository.currentAgeText(now)
        )
    }

    private fun periodRangeText(from: Long, to: Long): String {
        // substringBefore keeps only the text before the first space. If there is no space, the
        // whole dateTimeText string is kept.
        val start = DateUtils.dateTimeText(from).substringBefore(" ")
        // The end bound is treated as exclusive. For example, if to is midnight at the start of
        // the next day, to - 1 falls on the period's last day, so that date is shown.
        val end = DateUtils.dateTimeText(to - 1).substringBefore(" ")
        return "$start - $end"
    }

    private companion object {
        /**
         * The charts always cover this many days ending at now, whichever period is selected.
         */
        const val CHART_DAYS = 7
    }
}
