/*
 * Keeps one immutable snapshot of the records screen and recomputes its list whenever a filter
 * changes or the repository's records flow emits. Each public filter setter copies the state with
 * the new field and then calls rebuild. Rebuild searches the repository by keyword across all
 * categories, then narrows the result by either the segment or the lens, depending on useLens. It
 * then flattens the result into day headers, each followed by that day's rows. Favorite toggling
 * and deletion go straight to the repository and never write state themselves.
 */
package com.gallevia.babyschedule.ui.record

import androidx.lifecycle.viewModelScope
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.RecordCategory
import com.gallevia.babyschedule.data.model.RecordListItem
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.repository.RecordRepository
import com.gallevia.babyschedule.data.repository.SyncCoordinator
import com.gallevia.babyschedule.ui.base.SyncViewModel
import com.gallevia.babyschedule.util.DateUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 护理记录页：按护理分段或透镜筛选记录，并按天分组展示。
 */
class RecordsViewModel : SyncViewModel() {
    override val syncScope: SyncCoordinator.SyncScope = SyncCoordinator.SyncScope.RECORD

    /**
     * useLens decides whether the segment or the lens filter applies, never both; matchCount
     * counts matched records only, so headers are excluded.
     */
    data class RecordsState(
        val segment: CareSegment = CareSegment.FEED,
        val lens: RecordsLens = RecordsLens.ALL,
        val useLens: Boolean = false,
        val keyword: String = "",
        val items: List<RecordListItem> = emptyList(),
        val matchCount: Int = 0,
        val filtering: Boolean = false
    )

    private val _state = MutableStateFlow(RecordsState())
    val state: StateFlow<RecordsState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // Each emission triggers a full rebuild, which re-queries the repository instead of
            // using the emitted value.
            RecordRepository.records.collect { rebuild() }
        }
        /**
         * Fills the list immediately rather than waiting for the launched collector to run.
         */
        rebuild()
    }

    /** 按护理分段切换。 */
    fun selectSegment(segment: CareSegment) {
        _state.value = _state.value.copy(segment = segment)
        rebuild()
    }

    /** 切换透镜模式时回到“喂”分段和全部透镜。 */
    fun enableLensMode(enabled: Boolean) {
        _state.value = _state.value.copy(
            segment = CareSegment.FEED,
            lens = RecordsLens.ALL,
            useLens = enabled
        )
        rebuild()
    }

    fun selectLens(lens: RecordsLens) {
        _state.value = _state.value.copy(lens = lens)
        rebuild()
    }

    fun search(keyword: String) {
        _state.value = _state.value.copy(keyword = keyword)
        rebuild()
    }

    fun clearFilters() {
        // Also restores the default segment and lens, not just the keyword; lens mode stays.
        _state.value = RecordsState(useLens = _state.value.useLens)
        rebuild()
    }

    fun toggleFavorite(record: BabyRecord, onResult: (Result<Unit>) -> Unit) {
        viewModelScope.launch {
            // The repository result is passed to the callback unchanged; a failure does not alter
            // state.
            onResult(RecordRepository.toggleFavorite(record.id))
        }
    }

    suspend fun delete(record: BabyRecord): Result<Unit> = RecordRepository.delete(record.id)

    private fun rebuild() {
        val current = _state.value
        // Category is always ALL here; narrowing happens in the filter below.
        val matched = RecordRepository.search(
            keyword = current.keyword,
            category = RecordCategory.ALL
        ).filter {
            if (current.useLens) matchesLens(it, current.lens) else matchesSegment(it, current.segment)
        }

        _state.value = current.copy(
            items = groupByDay(matched),
            matchCount = matched.size,
            filtering = current.keyword.isNotBlank()
        )
    }

    private fun matchesSegment(record: BabyRecord, segment: CareSegment): Boolean {
        val targetType = segment.type
        return when {
            // Vaccine is matched by category and checked first, so its type is ignored; any other
            // segment whose type is null matches nothing.
            segment == CareSegment.VACCINE -> record.category == RecordCategory.VACCINE
            targetType == null -> false
            else -> record.type == targetType
        }
    }

    private fun matchesLens(record: BabyRecord, lens: RecordsLens): Boolean {
        val coreTypes = setOf(
            RecordType.FEED,
            RecordType.SLEEP,
            RecordType.DIAPER,
            RecordType.TEMP,
            RecordType.MEDICINE,
            RecordType.STOOL
        )

        return when (lens) {
            RecordsLens.ALL -> true
            // Diaper records are included in this lens as well.
            RecordsLens.FEED_SLEEP -> record.type == RecordType.FEED || record.type == RecordType.SLEEP || record.type == RecordType.DIAPER
            // Only the six core types or vaccine-category records pass; any other type is hidden.
            RecordsLens.BY_DAY -> record.type in coreTypes || record.category == RecordCategory.VACCINE
        }
    }

    private fun groupByDay(records: List<BabyRecord>): List<RecordListItem> {
        if (records.isEmpty()) return emptyList()
        val items = mutableListOf<RecordListItem>()
        // groupBy keeps days in first-seen order, so records from days A, B, A give headers A then
        // B; only rows within a day are sorted newest first.
        records.groupBy { DateUtils.dayKey(it.timestamp) }
            .forEach { (dayKey, dayRecords) ->
                val sorted = dayRecords.sortedByDescending { it.timestamp }
                items += RecordListItem.DateHeader(
                    title = DateUtils.groupTitle(sorted.first().timestamp),
                    dayKey = dayKey,
                    count = sorted.size
                )
                sorted.forEach { items += RecordListItem.RecordRow(it, "") }
            }
        return items
    }
}
