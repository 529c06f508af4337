/*
 * Keeps the album screen's state for one chosen year and month and recomputes it from the
 * repositories. The state is rebuilt when the records, photos, albums or backup flows change, and
 * when the user changes the month, filter or view mode. Every path ends in rebuild, which reads
 * the current year and month from the state. It then gathers that month's photos and diary
 * records, builds a timeline grouped by day, applies the content filter and copies in the album
 * list and backup figures. Callers must update year or month before calling rebuild, and nothing
 * is built while either is still 0.
 */
package com.gallevia.babyschedule.ui.album

import androidx.lifecycle.viewModelScope
import com.gallevia.babyschedule.data.model.AlbumCategory
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.PhotoItem
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.repository.AlbumRepository
import com.gallevia.babyschedule.data.repository.RecordRepository
import com.gallevia.babyschedule.data.repository.SyncCoordinator
import com.gallevia.babyschedule.ui.adapter.AlbumItem
import com.gallevia.babyschedule.ui.base.SyncViewModel
import com.gallevia.babyschedule.util.DateUtils
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AlbumViewModel : SyncViewModel() {

    override val syncScope = SyncCoordinator.SyncScope.ALBUM

    enum class ViewMode {
        GRID,
        LIST
    }

    /**
     * Immutable snapshot of the whole screen. Year and month of 0 mean no month is chosen yet, and
     * month is 1-based (1 to 12).
     */
    data class AlbumState(
        val year: Int = 0,
        val month: Int = 0,
        val yearMonthText: String = "",
        val viewMode: ViewMode = ViewMode.GRID,
        val items: List<AlbumItem> = emptyList(),
        val albums: List<AlbumCategory> = emptyList(),
        val backedUpPhotos: Int = 0,
        val backedUpDiaries: Int = 0,
        val remainingText: String = "--",
        val monthPhotoCount: Int = 0,
        val monthDiaryCount: Int = 0,
        val contentFilter: ContentFilter = ContentFilter.ALL
    )

    enum class ContentFilter { ALL, PHOTO, DIARY }

    private val _state = MutableStateFlow(AlbumState())
    val state: StateFlow<AlbumState> = _state.asStateFlow()

    init {
        // Each collector ignores the emitted value and rebuilds from fresh repository reads, so a
        // change in any of the four sources refreshes every derived field.
        viewModelScope.launch { RecordRepository.records.collect { rebuild() } }
        viewModelScope.launch { AlbumRepository.photos.collect { rebuild() } }
        viewModelScope.launch { AlbumRepository.albums.collect { rebuild() } }
        viewModelScope.launch { AlbumRepository.backup.collect { rebuild() } }
        // Runs after the collectors are launched and gives year and month their first real values,
        // after which rebuild can produce content.
        resetToCurrentMonth()
    }

    fun resetToCurrentMonth() {
        val cal = Calendar.getInstance()
        cal.timeInMillis = System.currentTimeMillis()
        val year = cal.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 range stored in the state.
        val month = cal.get(Calendar.MONTH) + 1
        // If the screen is already on the current month, the content is still refreshed, but the
        // state is not copied.
        if (_state.value.year == year && _state.value.month == month) {
            rebuild()
            return
        }
        _state.value = _state.value.copy(year = year, month = month)
        rebuild()
    }

    fun previousMonth() {
        val s = _state.value
        val cal = Calendar.getInstance()
        // The stored month is turned back into a zero-based month and pinned to day 1, so the
        // month arithmetic never spills over from a long month. For example, month 1 of year Y
        // becomes month 12 of year Y-1.
        cal.set(s.year, s.month - 1, 1)
        cal.add(Calendar.MONTH, -1)
        _state.value = s.copy(year = cal.get(Calendar.YEAR), month = cal.get(Calendar.MONTH) + 1)
        rebuild()
    }

    fun nextMonth() {
        val s = _state.value
        val cal = Calendar.getInstance()
        cal.set(s.year, s.month - 1, 1)
        // Calendar carries the year over, so month 12 of year Y becomes month 1 of year Y+1.
        cal.add(Calendar.MONTH, 1)
        _state.value = s.copy(year = cal.get(Calendar.YEAR), month = cal.get(Calendar.MONTH) + 1)
        rebuild()
    }

    /** 跳转到指定年月 */
    fun selectYearMonth(year: Int, month: Int) {
        // The month is expected to be 1-based, as in the state. Choosing the month already shown
        // returns without a rebuild.
        val s = _state.value
        if (s.year == year && s.month == month) return
        _state.value = s.copy(year = year, month = month)
        rebuild()
    }

    fun refreshFromCloud() {
        // This does not rebuild by itself. The state changes only when one of the flows collected
        // in init emits.
        viewModelScope.launch { AlbumRepository.refresh() }
    }

    fun selectContentFilter(filter: ContentFilter) {
        _state.value = _state.value.copy(contentFilter = filter)
        rebuild()
    }

    fun toggleViewMode() {
        val s = _state.value
        _state.value = s.copy(
            viewMode = if (s.viewMode == ViewMode.GRID) ViewMode.LIST else ViewMode.GRID
        )
        // A rebuild is needed because the item layout depends on the view mode, not only on how
        // items are drawn.
        rebuild()
    }

    // ---- 构建内容项 ----

    private fun rebuild() {
        val s = _state.value
        if (s.year == 0 || s.month == 0) return
        val monthPhotos = AlbumRepository.photosInYearMonth(s.year, s.month)
        val monthDiaries = diariesOfMonth(s.year, s.month)
        val backup = AlbumRepository.backupStatus()
        val rawItems = buildItems(monthPhotos, monthDiaries, s.viewMode)
        val items = filterItems(rawItems, s.contentFilter)
        // The month counts come from the unfiltered lists, so the content filter never changes
        // monthPhotoCount or monthDiaryCount.
        _state.value = s.copy(
            yearMonthText = "${s.year}年${s.month}月",
            items = items,
            albums = AlbumRepository.allAlbums(),
            backedUpPhotos = backup.backedUpPhotos,
            backedUpDiaries = backup.backedUpDiaries,
            remainingText = backup.remainingText,
            monthPhotoCount = monthPhotos.size,
            monthDiaryCount = monthDiaries.size
        )
    }

    /**
     * Selects diary records in the half-open range from the start of the month to the start of the
     * next one, newest first. December wraps to January of the following year.
     */
    private fun diariesOfMonth(year: Int, month: Int): List<BabyRecord> {
        val start = DateUtils.startOfYearMonth(year, month)
        val nextYear = if (month == 12) year + 1 else year
        val nextMonth = if (month == 12) 1 else month + 1
        val end = DateUtils.startOfYearMonth(nextYear, nextMonth)
        return RecordRepository.all().filter {
            it.type == RecordType.DIARY && it.timestamp >= start && it.timestamp < end
        }.sortedByDescending { it.timestamp }
    }

    /** 日期标题始终保留，只按筛选条件去掉照片行或记录卡片 */
    private fun filterItems(items: List<AlbumItem>, filter: ContentFilter): List<AlbumItem> {
        // The ALL filter hands back the same list without copying it.
        if (filter == ContentFilter.ALL) return items
        return items.filter {
            when (it) {
                is AlbumItem.DateHeader -> true
                is AlbumItem.PhotoRow -> filter != ContentFilter.DIARY
                is AlbumItem.DiaryCard -> filter != ContentFilter.PHOTO
            }
        }
    }

    /** 构建时间轴：按日分组，日内照片降序，格子模式照片在上、记录在下 */
    private fun buildItems(
        photos: List<PhotoItem>,
        diaries: List<BabyRecord>,
        mode: ViewMode
    ): List<AlbumItem> {
        if (photos.isEmpty() && diaries.isEmpty()) return emptyList()
        val photosByDay = photos.groupBy { DateUtils.dayKey(it.timestamp) }
        val diariesByDay = diaries.groupBy { DateUtils.dayKey(it.timestamp) }
        // Every day that has at least one photo or diary record appears once, in descending key
        // order.
        val dates = (photosByDay.keys + diariesByDay.keys).sortedDescending()
        val items = mutableListOf<AlbumItem>()
        for (date in dates) {
            val dayPhotos = photosByDay[date].orEmpty().sortedByDescending { it.timestamp }
            val dayDiaries = diariesByDay[date].orEmpty().sortedByDescending { it.timestamp }
            // Each date comes from at least one group, so when a day has no photos its diary list
            // is non-empty and first() cannot throw.
            val ts = dayPhotos.firstOrNull()?.timestamp ?: dayDiaries.first().timestamp
            items.add(
                AlbumItem.DateHeader(
                    DateUtils.groupTitle(ts),
                    dayPhotos.size,
                    dayDiaries.size
                )
            )
            // In grid mode, 7 photos on one day become rows of 3, 3 and 1, followed by that day's
            // diary cards. In list mode, diary cards come first, then one photo per row.
            if (mode == ViewMode.GRID) {
                // 格子模式：先放照片格子行，再放记录卡片
                dayPhotos.chunked(PHOTOS_PER_ROW).forEach { row ->
                    items.add(AlbumItem.PhotoRow(row))
                }
                dayDiaries.forEach { items.add(AlbumItem.DiaryCard(it)) }
            } else {
                dayDiaries.forEach { items.add(AlbumItem.DiaryCard(it)) }
                dayPhotos.forEach { items.add(AlbumItem.PhotoRow(listOf(it))) }
            }
        }
        return items
    }

    private companion object {
        const val PHOTOS_PER_ROW = 3
    }
}
