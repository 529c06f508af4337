/*
 * Builds one snapshot of the current baby, the counts of babies, records, photos and tags, and the
 * weekly-notification flag by reading repository singletons. Changes to records, babies, photos or
 * tags each trigger a full rebuild, and toggling the weekly flag rebuilds directly.
 */
package com.gallevia.babyschedule.ui.mine

import androidx.lifecycle.viewModelScope
import com.gallevia.babyschedule.data.model.BabyProfile
import com.gallevia.babyschedule.data.repository.AlbumRepository
import com.gallevia.babyschedule.data.repository.BabyRepository
import com.gallevia.babyschedule.data.repository.RecordRepository
import com.gallevia.babyschedule.data.repository.SettingsRepository
import com.gallevia.babyschedule.data.repository.SyncCoordinator
import com.gallevia.babyschedule.ui.base.SyncViewModel
import com.gallevia.babyschedule.util.DateUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 「我的」页：当前宝宝档案 + 累计数据 + 设置。
 */
class MineViewModel : SyncViewModel() {

    override val syncScope = SyncCoordinator.SyncScope.MINE

    data class MineState(
        val baby: BabyProfile? = null,
        val babyCount: Int = 1,
        val daysWithBaby: Int = 0,
        val recordCount: Int = 0,
        val photoCount: Int = 0,
        val notifyWeekly: Boolean = false,
        val tagCount: Int = 0,
    )

    private val _state = MutableStateFlow(MineState())
    val state: StateFlow<MineState> = _state.asStateFlow()

    init {
        /**
         * Each collector ignores the value it gets and rebuild rereads every repository, so any
         * one change refreshes all fields.
         */
        viewModelScope.launch { RecordRepository.records.collect { rebuild() } }
        viewModelScope.launch { BabyRepository.babies.collect { rebuild() } }
        viewModelScope.launch { AlbumRepository.photos.collect { rebuild() } }
        viewModelScope.launch { SettingsRepository.tags.collect { rebuild() } }
        /**
         * Fills the state at once instead of waiting for the launched collectors to be dispatched.
         */
        rebuild()
    }

    fun setNotifyWeekly(enabled: Boolean) {
        SettingsRepository.setNotifyWeekly(enabled)
        // The notifyWeekly flow is not collected here, so this call is what puts the new setting
        // into the state.
        rebuild()
    }

    private fun rebuild() {
        val now = System.currentTimeMillis()
        val baby = BabyRepository.current()
        // Replaces the whole state on each call. daysWithBaby falls back to 0 when there is no
        // current baby.
        _state.value = MineState(
            baby = baby,
            babyCount = BabyRepository.all().size,
            daysWithBaby = baby?.let { DateUtils.daysSinceBirth(it.birthTimeMs, now) } ?: 0,
            recordCount = RecordRepository.totalCount(),
            photoCount = AlbumRepository.photoCount(),
            notifyWeekly = SettingsRepository.notifyWeekly.value,
            tagCount = SettingsRepository.allTags().size,
        )
    }
}
