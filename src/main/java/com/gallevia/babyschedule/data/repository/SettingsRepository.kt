/*
 * Keeps app-wide preferences in one singleton: quick-record order, custom tags, three notification
 * switches, the daily tip cursor and the default tab. Each setting is read from the global scope
 * of LocalJsonStore and mirrored in a StateFlow that screens can observe. Writers update the flow
 * first, then persist. Most public methods first run ensureLoaded, which fills every flow from
 * storage once, so the flows show built-in defaults until then. The default tab has no flow and is
 * read from storage on each call.
 */
package com.gallevia.babyschedule.data.repository

import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.source.LocalJsonStore
import com.gallevia.babyschedule.data.source.LocalJsonStore.Scope
import com.gallevia.babyschedule.util.MMKVStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 配置仓库：快捷排序 / 自定义标签 / 通知开关 / 今日提示游标 / 默认 Tab。均持久化到
 * 全局作用域（[LocalJsonStore.Scope.GLOBAL]）。
 */
object SettingsRepository {

    private const val KEY_QUICK_ORDER = "quick_order"
    private const val KEY_TAGS = "custom_tags"
    private const val KEY_NOTIFY_RECORD = "notify_record"
    private const val KEY_NOTIFY_VACCINE = "notify_vaccine"
    private const val KEY_NOTIFY_WEEKLY = "notify_weekly"
    private const val KEY_TIP_INDEX = "tip_index"
    private const val KEY_DEFAULT_TAB = "default_tab"

    /**
     * Set once ensureLoaded has copied storage into the flows, so later calls skip the reads.
     */
    private var seeded = false

    private val _quickOrder = MutableStateFlow<List<RecordType>>(RecordType.QUICK_ORDER)
    val quickOrder: StateFlow<List<RecordType>> = _quickOrder.asStateFlow()

    private val _tags = MutableStateFlow<List<String>>(emptyList())
    val tags: StateFlow<List<String>> = _tags.asStateFlow()

    private val _notifyRecord = MutableStateFlow(true)
    val notifyRecord: StateFlow<Boolean> = _notifyRecord.asStateFlow()
    private val _notifyVaccine = MutableStateFlow(true)
    val notifyVaccine: StateFlow<Boolean> = _notifyVaccine.asStateFlow()
    private val _notifyWeekly = MutableStateFlow(false)
    val notifyWeekly: StateFlow<Boolean> = _notifyWeekly.asStateFlow()

    /** 今日提示当前索引；[nextTip] 轮换。 */
    private val _tipIndex = MutableStateFlow(0)
    val tipIndex: StateFlow<Int> = _tipIndex.asStateFlow()

    private fun ensureLoaded() {
        if (seeded) return
        val order = LocalJsonStore.readList<String>(KEY_QUICK_ORDER, Scope.GLOBAL)
        _quickOrder.value = restoreOrder(order)

        // A stored empty list, including one saved after every tag was removed, loads as the seed
        // tags instead.
        _tags.value = LocalJsonStore.readList<String>(KEY_TAGS, Scope.GLOBAL)
            .ifEmpty { SeedData.defaultTags() }

        _notifyRecord.value = LocalJsonStore.readBoolean(KEY_NOTIFY_RECORD, true, Scope.GLOBAL)
        _notifyVaccine.value = LocalJsonStore.readBoolean(KEY_NOTIFY_VACCINE, true, Scope.GLOBAL)
        _notifyWeekly.value = LocalJsonStore.readBoolean(KEY_NOTIFY_WEEKLY, false, Scope.GLOBAL)
        _tipIndex.value = LocalJsonStore.readInt(KEY_TIP_INDEX, 0, Scope.GLOBAL)
        seeded = true
    }

    /**
     * Turns stored enum names back into types. Names that no longer match a RecordType are
     * dropped, QUICK_ORDER types not yet stored are appended in default order, and distinct
     * removes repeated names. An empty stored list gives QUICK_ORDER itself.
     */
    private fun restoreOrder(stored: List<String>): List<RecordType> {
        if (stored.isEmpty()) return RecordType.QUICK_ORDER
        val byName = RecordType.values().associateBy { it.name }
        val seen = stored.mapNotNull { byName[it] }
        // 补齐尚未进入排序的类型，保持默认顺序兜底。
        val missing = RecordType.QUICK_ORDER.filter { it !in seen }
        return (seen + missing).distinct()
    }

    fun saveQuickOrder(order: List<RecordType>) {
        ensureLoaded()
        _quickOrder.value = order
        // Saves the order as a JSON array of enum names under the full global key for quick_order.
        MMKVStore.putString(
            LocalJsonStore.fullKey(KEY_QUICK_ORDER, Scope.GLOBAL),
            LocalJsonStore.gson().toJson(order.map { it.name })
        )
    }

    fun allTags(): List<String> {
        ensureLoaded()
        return _tags.value
    }

    fun addTag(tag: String) {
        ensureLoaded()
        // Trimming happens before the duplicate check, so "  bath " is ignored when "bath" already
        // exists, and blank input is dropped.
        val clean = tag.trim()
        if (clean.isEmpty() || clean in _tags.value) return
        _tags.value = _tags.value + clean
        persistTags()
    }

    fun removeTag(tag: String) {
        ensureLoaded()
        // Matches the exact string without trimming, and the list is saved even when nothing was
        // removed.
        _tags.value = _tags.value.filter { it != tag }
        persistTags()
    }

    private fun persistTags() {
        MMKVStore.putString(
            LocalJsonStore.fullKey(KEY_TAGS, Scope.GLOBAL),
            LocalJsonStore.gson().toJson(_tags.value)
        )
    }

    /**
     * The notification setters skip ensureLoaded and write the value straight to storage.
     */
    fun setNotifyRecord(enabled: Boolean) {
        _notifyRecord.value = enabled
        LocalJsonStore.writeBoolean(KEY_NOTIFY_RECORD, enabled, Scope.GLOBAL)
    }

    fun setNotifyVaccine(enabled: Boolean) {
        _notifyVaccine.value = enabled
        LocalJsonStore.writeBoolean(KEY_NOTIFY_VACCINE, enabled, Scope.GLOBAL)
    }

    fun setNotifyWeekly(enabled: Boolean) {
        _notifyWeekly.value = enabled
        LocalJsonStore.writeBoolean(KEY_NOTIFY_WEEKLY, enabled, Scope.GLOBAL)
    }

    /** 轮换并返回下一条今日提示的索引。 */
    fun nextTip(): Int {
        ensureLoaded()
        // coerceAtLeast(1) keeps the modulo from dividing by zero when there are no tips, and the
        // index then stays 0. With 5 tips, index 4 wraps to 0.
        val size = SeedData.dailyTips.size.coerceAtLeast(1)
        val next = (_tipIndex.value + 1) % size
        _tipIndex.value = next
        LocalJsonStore.writeInt(KEY_TIP_INDEX, next, Scope.GLOBAL)
        return next
    }

    /** 默认 Tab 索引，限定在 0..4。 */
    fun defaultTabIndex(): Int {
        ensureLoaded()
        // Clamped on read as well as on write, so a stored 7 gives 4 and -1 gives 0.
        return LocalJsonStore.readInt(KEY_DEFAULT_TAB, 0, Scope.GLOBAL).coerceIn(0, 4)
    }

    fun setDefaultTabIndex(index: Int) {
        ensureLoaded()
        LocalJsonStore.writeInt(KEY_DEFAULT_TAB, index.coerceIn(0, 4), Scope.GLOBAL)
    }
}
