/*
 * Exposes the records of one selected type as a StateFlow. load sets the type and takes a one-time
 * snapshot from the repository. observeRepository starts a single collector that filters each
 * repository emission by the type in the current state. A later load therefore also changes what
 * that collector keeps.
 */
package com.gallevia.babyschedule.ui.special

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gallevia.babyschedule.data.model.SpecialRecord
import com.gallevia.babyschedule.data.model.SpecialType
import com.gallevia.babyschedule.data.repository.SpecialRepository

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** 专项列表 ViewModel：按 type 过滤后的实时列表 + 订阅仓库刷新。 */
class SpecialListViewModel : ViewModel() {

    data class ListState(
        val type: SpecialType = SpecialType.SCORE,
        val records: List<SpecialRecord> = emptyList()
    )

    private val _state = MutableStateFlow(ListState())
    val state: StateFlow<ListState> = _state.asStateFlow()

    /**
     * Stops repeated calls from launching more collectors on the same repository flow.
     */
    private var observed = false

    /** 切换 type 列表并重新加载一次 */
    fun load(type: SpecialType) {
        _state.value = ListState(type = type, records = SpecialRepository.byType(type))
    }

    /** 订阅仓库 Flow（仅一次），列表变更自动同步 */
    fun observeRepository() {
        if (observed) return
        observed = true
        // The collector runs in viewModelScope, so it ends when the ViewModel is cleared.
        viewModelScope.launch {
            SpecialRepository.records.collect { all ->
                val type = _state.value.type
                // The type is read when each emission arrives, not when collection starts.
                _state.value = ListState(type = type, records = all.filter { it.type == type })
            }
        }
    }
}
