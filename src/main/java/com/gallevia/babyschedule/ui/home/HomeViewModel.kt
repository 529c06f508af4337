/*
 * Builds the home screen's summary for the current baby by reading the baby, record, milestone,
 * album and special-record repositories synchronously and publishing the result as one immutable
 * HomeState. Four coroutines on viewModelScope call refresh whenever any of those repository flows
 * emits, and init also calls refresh once. Each refresh rebuilds the whole state from scratch, so
 * observers of state always see a set of values computed together at one moment.
 */
package com.gallevia.babyschedule.ui.home

import androidx.lifecycle.viewModelScope
import com.gallevia.babyschedule.data.model.BabyProfile
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.RecordCategory
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.repository.AlbumRepository
import com.gallevia.babyschedule.data.repository.BabyRepository
import com.gallevia.babyschedule.data.repository.MilestoneRepository
import com.gallevia.babyschedule.data.repository.RecordRepository
import com.gallevia.babyschedule.data.repository.SpecialRepository
import com.gallevia.babyschedule.data.repository.SyncCoordinator
import com.gallevia.babyschedule.ui.base.SyncViewModel
import com.gallevia.babyschedule.util.ArchiveId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Calendar

class HomeViewModel : SyncViewModel() {

    override val syncScope = SyncCoordinator.SyncScope.HOME

    /**
     * Every default is replaced by the refresh call in init, so observers see the "--" archive id
     * and zero counts only until that first refresh completes.
     */
    data class HomeState(
        val baby: BabyProfile? = null,
        val ageText: String = "",
        val birthDays: Int = 0,
        val archiveId: String = "--",
        val todayCareCount: Int = 0,
        val feedTotalMl: Int = 0,
        val sleepHours: Int = 0,
        val milestoneCount: Int = 0,
        val monthPhotoCount: Int = 0,
        val ledgerCount: Int = 0,
        val latest: List<BabyRecord> = emptyList(),
    )

    private val _state = MutableStateFlow(HomeState())
    val state: StateFlow<HomeState> = _state.asStateFlow()

    init {
        // 宝宝/记录/相册/记账发生变化时刷新
        viewModelScope.launch { BabyRepository.babies.collect { refresh() } }
        viewModelScope.launch { RecordRepository.records.collect { refresh() } }
        viewModelScope.launch { AlbumRepository.photos.collect { refresh() } }
        viewModelScope.launch { SpecialRepository.records.collect { refresh() } }
        /**
         * Fills the state once at construction without waiting for any collector to emit.
         */
        refresh()
    }

    /**
     * Swaps in a new HomeState instead of patching fields, so when calls overlap, whichever one
     * writes last wins.
     */
    fun refresh() {
        val now = System.currentTimeMillis()
        val baby = BabyRepository.current()
        // Calendar.MONTH is zero-based, so the +1 gives 1–12; in March, get returns 2 and
        // photosInYearMonth receives 3.
        val cal = Calendar.getInstance()
        val monthPhotos = AlbumRepository.photosInYearMonth(
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
        )
        // sleepHours truncates by integer division, so 150 minutes gives 2. Milestones are matched
        // against the current baby's id, but ledgerCount and latest are computed with no baby
        // argument.
        _state.value = HomeState(
            baby = baby,
            ageText = BabyRepository.currentAgeText(now),
            birthDays = BabyRepository.currentBirthDays(now),
            archiveId = ArchiveId.format(baby?.id),
            // 记录卡片：喂奶/睡眠/排便/体温/用药（含疫苗）
            todayCareCount = todayCareRecords(now).size,
            feedTotalMl = RecordRepository.todayFeedTotalMl(now).toInt(),
            sleepHours = (RecordRepository.todaySleepMinutes(now) / 60).toInt(),
            milestoneCount = MilestoneRepository.all().count { it.babyId == baby?.id.orEmpty() },
            monthPhotoCount = monthPhotos.size,
            ledgerCount = SpecialRepository.all().size,
            latest = RecordRepository.recent(3),
        )
    }

    /**
     * A record counts once if its type is one of the five care types or its category is VACCINE,
     * even when it matches both.
     */
    private fun todayCareRecords(now: Long): List<BabyRecord> {
        val careTypes = setOf(
            RecordType.FEED, RecordType.SLEEP, RecordType.DIAPER, RecordType.TEMP, RecordType.MEDICINE,
        )
        return RecordRepository.todayRecords(now).filter {
            it.type in careTypes || it.category == RecordCategory.VACCINE
        }
    }
}
