/*
 * Gives screen ViewModels one shared way to pull remote data for their own sync scope and expose
 * the result as a read-only state flow. A subclass only supplies syncScope. syncState starts at
 * IDLE and then holds whatever SyncCoordinator.refreshFor returns.
 */
package com.gallevia.babyschedule.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gallevia.babyschedule.data.repository.SyncCoordinator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** 各页 ViewModel 继承，提供远端刷新入口。 */
abstract class SyncViewModel : ViewModel() {

    private val _syncState = MutableStateFlow<SyncCoordinator.SyncState>(SyncCoordinator.SyncState.IDLE)
    val syncState: StateFlow<SyncCoordinator.SyncState> = _syncState.asStateFlow()

    /** 本页所属同步域，由子类指定并用于远端刷新。 */
    abstract val syncScope: SyncCoordinator.SyncScope

    /**
     * This is cleared in finally, so a refresh that throws or is cancelled does not leave every
     * later call ignored.
     */
    private var isRefreshing = false

    /** 拉取本 scope 远端数据；刷新进行中时忽略重复调用。 */
    fun refreshRemote() {
        if (isRefreshing) return
        isRefreshing = true
        viewModelScope.launch {
            try {
                _syncState.value = SyncCoordinator.refreshFor(syncScope)
            } finally {
                isRefreshing = false
            }
        }
    }
}
