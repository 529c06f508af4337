/*
 * Keeps a cached list of baby records, sorted newest first and exposed as a StateFlow, and stores
 * a JSON copy of it in MMKV under a user-scoped key. Most methods call ensureLoaded first, which
 * fills the cache from storage once and then marks it as seeded. Every method that changes the
 * list then calls persist, so storage matches memory. The add, update and delete methods give
 * RemoteWriter.write a server call and a local apply step, and refresh replaces the whole list
 * with server data.
 */
package com.gallevia.babyschedule.data.repository

import com.google.gson.reflect.TypeToken
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.RecordCategory
import com.gallevia.babyschedule.data.model.RecordListItem
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.remote.ChildMapper
import com.gallevia.babyschedule.data.remote.ChildRemoteDataSource
import com.gallevia.babyschedule.data.remote.RemoteWriter
import com.gallevia.babyschedule.data.source.LocalJsonStore
import com.gallevia.babyschedule.util.DateUtils
import com.gallevia.babyschedule.util.MMKVStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object RecordRepository {
    private const val KEY_RECORDS = "records"

    private val _records = MutableStateFlow<List<BabyRecord>>(emptyList())
    val records: StateFlow<List<BabyRecord>> = _records.asStateFlow()

    /**
     * This becomes true after the first load from storage. The clear and clearData methods reset
     * it, so the next access reads storage again.
     */
    private var seeded = false

    private fun ensureLoaded() {
        if (seeded) return
        val stored = MMKVStore.getString(LocalJsonStore.fullKey(KEY_RECORDS, LocalJsonStore.Scope.USER))
        // An empty stored string or any parse exception gives an empty list instead of an error,
        // and orEmpty covers Gson returning null.
        val loaded: List<BabyRecord> = if (stored.isEmpty()) emptyList()
            else try {
                val type = object : TypeToken<List<BabyRecord>>() {}.type
                LocalJsonStore.gson().fromJson<List<BabyRecord>>(stored, type).orEmpty()
            } catch (e: Exception) {
                emptyList()
            }
        // Sorting here sets the newest-first order that recent depends on when it takes the first
        // items.
        _records.value = loaded.sortedByDescending { it.timestamp }
        seeded = true
    }

    private fun persist() {
        MMKVStore.putString(
            LocalJsonStore.fullKey(KEY_RECORDS, LocalJsonStore.Scope.USER),
            LocalJsonStore.gson().toJson(_records.value)
        )
    }

    /**
     * On a remote failure it returns the error and leaves the cache unchanged. It does not set
     * seeded, but it persists first, so a later ensureLoaded reloads the same list.
     */
    suspend fun refresh(): Result<Unit> {
        val dtos = ChildRemoteDataSource.listRecords().getOrElse { return Result.failure(it) }
        _records.value = dtos.map(ChildMapper::toRecord).sortedByDescending { it.timestamp }
        persist()
        return Result.success(Unit)
    }

    /** 全量写入。 */
    fun applyRemote(list: List<BabyRecord>) {
        // Loading first sets seeded, so a later call to ensureLoaded does not replace this list
        // with stored data.
        ensureLoaded()
        _records.value = list.sortedByDescending { it.timestamp }
        persist()
    }

    /** 确保缓存已就绪。 */
    fun warmupCache() = ensureLoaded()

    /** 是否为空。 */
    fun isEmpty(): Boolean { ensureLoaded(); return _records.value.isEmpty() }

    /**
     * The first lambda creates the record on the server. The second appends it to the cache and
     * persists.
     */
    suspend fun add(record: BabyRecord): Result<Unit> =
        RemoteWriter.write(
            { ChildRemoteDataSource.createRecord(ChildMapper.toPayload(record)) },
            {
                ensureLoaded()
                _records.value = (_records.value + record).sortedByDescending { r -> r.timestamp }
                persist()
            }
        )

    suspend fun update(record: BabyRecord): Result<Unit> =
        RemoteWriter.write(
            { ChildRemoteDataSource.updateRecord(record.id, ChildMapper.toPayload(record)) },
            {
                ensureLoaded()
                // Only entries with a matching id are replaced, and an unknown id leaves the list
                // unchanged. The list is sorted again because the new timestamp may differ.
                _records.value = _records.value
                    .map { r -> if (r.id == record.id) record else r }
                    .sortedByDescending { r -> r.timestamp }
                persist()
            }
        )

    /** 直接写本地（不回写远端）。 */
    fun applyLocalAdd(record: BabyRecord) {
        ensureLoaded()
        _records.value = (_records.value + record).sortedByDescending { it.timestamp }
        persist()
    }

    fun applyLocalDelete(id: String) {
        ensureLoaded()
        // Because filterNot keeps the existing order, no new sort is needed after a delete.
        _records.value = _records.value.filterNot { it.id == id }
        persist()
    }

    fun applyLocalUpdate(record: BabyRecord) {
        ensureLoaded()
        _records.value = _records.value
            .map { if (it.id == record.id) record else it }
            .sortedByDescending { it.timestamp }
        persist()
    }

    suspend fun delete(id: String): Result<Unit> =
        RemoteWriter.write(
            { ChildRemoteDataSource.deleteRecord(id) },
            {
                ensureLoaded()
                _records.value = _records.value.filterNot { it.id == id }
                persist()
            }
        )

    suspend fun toggleFavorite(id: String): Result<Unit> {
        ensureLoaded()
        // For an id that is not cached, it returns success without any server call.
        val record = _records.value.firstOrNull { it.id == id } ?: return Result.success(Unit)
        return update(record.copy(favorite = !record.favorite))
    }

    fun findById(id: String): BabyRecord? {
        ensureLoaded()
        return _records.value.firstOrNull { it.id == id }
    }

    /**
     * This writes an empty list to storage but leaves seeded as it is, so nothing is reloaded.
     */
    fun clearAll() {
        _records.value = emptyList()
        persist()
    }

    /**
     * Only memory is cleared, and storage is kept, so the next ensureLoaded brings the stored
     * records back.
     */
    fun clear() {
        _records.value = emptyList()
        seeded = false
    }

    /**
     * This removes the stored entry through LocalJsonStore and resets seeded, so the next load
     * starts empty unless something is written again.
     */
    fun clearData() {
        _records.value = emptyList()
        LocalJsonStore.remove(KEY_RECORDS)
        seeded = false
    }

    // ---------- Queries ----------

    fun all(): List<BabyRecord> { ensureLoaded(); return _records.value }

    fun byBaby(babyId: String): List<BabyRecord> {
        ensureLoaded()
        return _records.value.filter { it.babyId == babyId }
    }

    fun byCategory(category: RecordCategory): List<BabyRecord> {
        ensureLoaded()
        // Filtering by category is handled by RecordGrouper on the cached list.
        return RecordGrouper.filterByCategory(_records.value, category)
    }

    fun byType(type: RecordType): List<BabyRecord> {
        ensureLoaded()
        return _records.value.filter { it.type == type }
    }

    /** 按分类过滤 + 关键词搜索。 */
    fun search(keyword: String, category: RecordCategory): List<BabyRecord> {
        ensureLoaded()
        return RecordGrouper.search(_records.value, keyword, category)
    }

    /** 时间线分组。 */
    fun groupedList(category: RecordCategory): List<RecordListItem> =
        RecordGrouper.group(byCategory(category))

    /** 今日喂奶总毫升。 */
    fun todayFeedTotalMl(nowMs: Long = System.currentTimeMillis()): Float =
        todayRecords(nowMs).filter { it.type == RecordType.FEED }
            .sumOf { it.metric(BabyRecord.M_AMOUNT)?.toDouble() ?: 0.0 }.toFloat()

    fun todayFeedCount(nowMs: Long = System.currentTimeMillis()): Int =
        todayRecords(nowMs).count { it.type == RecordType.FEED }

    /** 今日睡眠总分钟。 */
    fun todaySleepMinutes(nowMs: Long = System.currentTimeMillis()): Float =
        todayRecords(nowMs).filter { it.type == RecordType.SLEEP }
            .sumOf { it.metric(BabyRecord.M_DURATION)?.toDouble() ?: 0.0 }.toFloat()

    fun todayDiaperCount(nowMs: Long = System.currentTimeMillis()): Int =
        todayRecords(nowMs).count { it.type == RecordType.DIAPER }

    fun todayTempCount(nowMs: Long = System.currentTimeMillis()): Int =
        todayRecords(nowMs).count { it.type == RecordType.TEMP }

    fun todayRecordCount(nowMs: Long = System.currentTimeMillis()): Int = todayRecords(nowMs).size

    /**
     * The today counters and sums all build on this same-day filter. A record with no metric adds
     * 0, so feeds of 120 ml and one with no amount give a total of 120.
     */
    fun todayRecords(nowMs: Long = System.currentTimeMillis()): List<BabyRecord> =
        all().filter { DateUtils.isSameDay(it.timestamp, nowMs) }

    /**
     * The list is kept newest first, so recent(3) returns the three latest records.
     */
    fun recent(limit: Int): List<BabyRecord> = all().take(limit)

    fun totalCount(): Int = all().size

    /**
     * The range is half-open: with a range of 100 to 200, a timestamp of 100 is included and 200
     * is not.
     */
    fun inRange(fromInclusive: Long, toExclusive: Long): List<BabyRecord> =
        all().filter { it.timestamp >= fromInclusive && it.timestamp < toExclusive }
}
