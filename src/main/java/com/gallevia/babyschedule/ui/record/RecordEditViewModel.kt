/*
 * Keeps one immutable FormState for creating or editing a record and publishes it through a
 * StateFlow. load seeds the state from a stored record or from defaults, each setter replaces it
 * with a modified copy, and save or delete passes it to the repository. Whether FormState.record
 * is set decides between add and update, so for an edit, load must run before save.
 */
package com.gallevia.babyschedule.ui.record

import androidx.lifecycle.ViewModel

import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.Mood
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.repository.BabyRepository
import com.gallevia.babyschedule.data.repository.RecordRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 多类型记录新建 / 编辑共用 VM。编辑时按 recordId 从仓库取记录预填；新建时默认时间为当前、宝宝 id 为当前宝宝。
 */
class RecordEditViewModel : ViewModel() {

    /**
     * Default values are evaluated each time a FormState is built, so a fresh instance takes the
     * current time as its timestamp.
     */
    data class FormState(
        /** 编辑模式：编辑中的记录副本；新建模式：null */
        val record: BabyRecord? = null,
        val isEditMode: Boolean = false,
        val timestamp: Long = System.currentTimeMillis(),
        val title: String = "",
        val content: String = "",
        val location: String = "",
        val mood: Mood? = null,
        val tags: List<String> = emptyList(),
        val mediaPaths: List<String> = emptyList(),
        val metrics: Map<String, Float> = emptyMap()
    )

    /**
     * Holds an empty new-record form until load replaces it.
     */
    private val _state = MutableStateFlow(FormState())
    val state: StateFlow<FormState> = _state.asStateFlow()

    /** 编辑模式入口；recordId 为 null 或找不到记录时走新建预填（默认 timestamp=now）。 */
    fun load(recordId: String?, type: RecordType) {
        /**
         * A null recordId skips the lookup, and an unknown id also gives null, so both cases fall
         * through to the new-record branch.
         */
        val edit = recordId?.let { RecordRepository.findById(it) }
        _state.value = if (edit != null) {
            FormState(
                record = edit,
                isEditMode = true,
                timestamp = edit.timestamp,
                title = edit.title,
                content = edit.content,
                location = edit.location,
                mood = edit.mood,
                tags = edit.tags,
                mediaPaths = edit.mediaPaths,
                metrics = edit.metrics
            )
        } else {
            FormState(timestamp = System.currentTimeMillis())
        }
    }

    fun setTimestamp(timestamp: Long) { _state.value = _state.value.copy(timestamp = timestamp) }
    fun setTitle(title: String) { _state.value = _state.value.copy(title = title) }
    fun setContent(content: String) { _state.value = _state.value.copy(content = content) }
    fun setLocation(location: String) { _state.value = _state.value.copy(location = location) }
    fun setMood(mood: Mood?) { _state.value = _state.value.copy(mood = mood) }
    fun toggleTag(tag: String) {
        val current = _state.value.tags
        // Toggles membership. With tags [a, b], toggling "a" gives [b] and toggling "c" gives [a,
        // b, c]. List minus removes only the first matching element.
        val next = if (tag in current) current - tag else current + tag
        _state.value = _state.value.copy(tags = next)
    }
    fun setMetrics(metrics: Map<String, Float>) { _state.value = _state.value.copy(metrics = metrics) }
    fun setMediaPaths(paths: List<String>) { _state.value = _state.value.copy(mediaPaths = paths) }
    fun removeMediaAt(index: Int) {
        val current = _state.value.mediaPaths
        // An out-of-range index is ignored rather than throwing.
        if (index !in current.indices) return
        // Filtering by position removes only that slot, so equal paths elsewhere are kept. For
        // example, [x, y, x] with index 2 becomes [x, y].
        _state.value = _state.value.copy(mediaPaths = current.filterIndexed { i, _ -> i != index })
    }

    /**
     * 保存：有编辑中的记录则 update，否则 add。
     */
    suspend fun save(type: RecordType): Result<Unit> {
        val current = _state.value
        val baseRecord = current.record
        // A null record means new mode: load either never ran or found no record.
        if (baseRecord == null) {
            // 新建
            val newRec = BabyRecord(
                type = type,
                timestamp = current.timestamp,
                title = current.title,
                content = current.content,
                mood = current.mood,
                tags = current.tags,
                mediaPaths = current.mediaPaths,
                location = current.location,
                babyId = BabyRepository.currentId(),
                metrics = current.metrics
            )
            return RecordRepository.add(newRec)
        }
        // update：保留 id 与 babyId，仅更新可编辑字段
        val updated = baseRecord.copy(
            timestamp = current.timestamp,
            title = current.title,
            content = current.content,
            mood = current.mood,
            tags = current.tags,
            mediaPaths = current.mediaPaths,
            location = current.location,
            metrics = current.metrics
        )
        return RecordRepository.update(updated)
    }

    suspend fun delete(): Result<Unit> {
        // With no loaded record nothing is stored yet, so delete reports success without calling
        // the repository.
        val id = _state.value.record?.id ?: return Result.success(Unit)
        return RecordRepository.delete(id)
    }
}
