/*
 * Keeps an in-memory, newest-first list of special records, published as a StateFlow and mirrored
 * as one JSON string in MMKV under a user-scoped key. Reads first load that string lazily, once,
 * guarded by the seeded flag. Backend data from refresh or applyRemote replaces the whole list.
 * add, update and delete each pass a remote call and a local edit to RemoteWriter.write. Each
 * local change that can alter the order re-sorts by timestamp, and every change rewrites the full
 * JSON string.
 */
package com.gallevia.babyschedule.data.repository

import com.google.gson.reflect.TypeToken
import com.gallevia.babyschedule.data.model.SpecialRecord
import com.gallevia.babyschedule.data.model.SpecialType
import com.gallevia.babyschedule.data.remote.ChildMapper
import com.gallevia.babyschedule.data.remote.ChildRemoteDataSource
import com.gallevia.babyschedule.data.remote.RemoteWriter
import com.gallevia.babyschedule.data.source.LocalJsonStore
import com.gallevia.babyschedule.util.MMKVStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 特殊记录仓库 — 以后端为事实来源。
 * 写操作（增/改/删）全部走 ChildRemoteDataSource 接口，成功后再更新本地。
 */
object SpecialRepository {

    private const val KEY_SPECIAL = "special_records"

    /**
     * Every write in this object leaves the list sorted by descending timestamp; delete relies on
     * filter keeping the existing order.
     */
    internal val _records = MutableStateFlow<List<SpecialRecord>>(emptyList())
    val records: StateFlow<List<SpecialRecord>> = _records.asStateFlow()

    /**
     * Set after the stored copy has been read; clear and clearData reset it so the next read loads
     * again.
     */
    private var seeded = false

    // 持久化存取委托给 LocalJsonStore（USER 作用域）。
    internal fun ensureLoaded() {
        // Loads at most once until the flag is reset; later calls return at once.
        if (seeded) return
        val data = LocalJsonStore.gson().let { gson ->
            val json = MMKVStore.getString(LocalJsonStore.fullKey(KEY_SPECIAL, LocalJsonStore.Scope.USER))
            // An empty stored string and any parse exception both give an empty list, so a corrupt
            // cache reads as no records.
            if (json.isEmpty()) emptyList()
            else try {
                // Gson returns null for a JSON null literal; the elvis turns that into an empty
                // list.
                gson.fromJson<List<SpecialRecord>>(json, object : TypeToken<List<SpecialRecord>>() {}.type) ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        };
        _records.value = data.sortedByDescending { it.timestamp }
        seeded = true
    }

    /**
     * Serialises the whole current list, so each write rewrites the complete stored JSON.
     */
    internal fun persist() {
        val json = LocalJsonStore.gson().toJson(_records.value)
        MMKVStore.putString(LocalJsonStore.fullKey(KEY_SPECIAL, LocalJsonStore.Scope.USER), json)
    }

    /** 从后端拉最新特殊记录到本地（替换）。 */
    suspend fun refresh(): Result<Unit> = ChildRemoteDataSource.listSpecialRecords().map { dtos ->
        _records.value = dtos.map(ChildMapper::toSpecialRecord).sortedByDescending { it.timestamp }
        persist()
    }

    /** 用远程数据覆盖本地特殊记录缓存。 */
    fun applyRemote(list: List<SpecialRecord>) {
        // Loading first marks the cache seeded, so later reads use this list instead of re-reading
        // MMKV.
        ensureLoaded()
        _records.value = list.sortedByDescending { it.timestamp }
        persist()
    }

    /** 预加载持久化缓存。 */
    fun warmupCache() { ensureLoaded() }

    /** 本地是否尚无特殊记录。 */
    fun isEmpty(): Boolean { ensureLoaded(); return _records.value.isEmpty() }

    /**
     * The record is appended and then sorted, e.g. timestamps 300 and 100 plus a new 200 give 300,
     * 200, 100; an existing id is not checked, so a duplicate can appear.
     */
    suspend fun add(record: SpecialRecord): Result<Unit> = RemoteWriter.write(
        remote = { ChildRemoteDataSource.createSpecialRecord(ChildMapper.toPayload(record)) },
        applyLocal = { ensureLoaded(); _records.value = (_records.value + record).sortedByDescending { it.timestamp }; persist() }
    )

    /**
     * If no stored record has record.id, the list only gets re-sorted.
     */
    suspend fun update(record: SpecialRecord): Result<Unit> = RemoteWriter.write(
        remote = { ChildRemoteDataSource.updateSpecialRecord(record.id, ChildMapper.toPayload(record)) },
        applyLocal = {
            ensureLoaded(); _records.value = _records.value
                .map { if (it.id == record.id) record else it }
                .sortedByDescending { it.timestamp }; persist()
        }
    )

    /**
     * Filtering keeps the newest-first order, so no re-sort is needed; an unknown id leaves the
     * list unchanged.
     */
    suspend fun delete(id: String): Result<Unit> = RemoteWriter.write(
        remote = { ChildRemoteDataSource.deleteSpecialRecord(id) },
        applyLocal = { ensureLoaded(); _records.value = _records.value.filter { it.id != id }; persist() }
    )

    /**
     * Returns the first record whose id matches, or null.
     */
    fun findById(id: String): SpecialRecord? { ensureLoaded(); return _records.value.find { it.id == id } }

    fun all(): List<SpecialRecord> { ensureLoaded(); return _records.value }

    fun byType(type: SpecialType): List<SpecialRecord> { ensureLoaded(); return _records.value.filter { it.type == type } }

    /** 丢弃内存缓存，下次访问从 MMKV 重新加载。 */
    fun clear() { _records.value = emptyList(); seeded = false }

    /** 丢弃内存 + 本地持久化缓存（彻底清空本地数据）。 */
    fun clearData() {
        _records.value = emptyList()
        // Unlike clear, this also asks LocalJsonStore to remove the stored entry for KEY_SPECIAL.
        LocalJsonStore.remove(KEY_SPECIAL)
        seeded = false
    }
}
