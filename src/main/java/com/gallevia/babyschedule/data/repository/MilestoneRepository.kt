/*
 * Keeps the milestone list in a StateFlow, loaded lazily from a JSON copy in MMKV and rewritten to
 * that copy after each local change. Reads pass through ensureLoaded, so the offline copy is
 * parsed at most once per seeding, while refresh replaces the list with the server's. The three
 * writes go through RemoteWriter, and each local step also mirrors the change into
 * RecordRepository under the milestone's id so the timeline stays in step. clear and clearData
 * reset the seeded flag, so the next read loads from MMKV again.
 */
package com.gallevia.babyschedule.data.repository

import com.google.gson.reflect.TypeToken
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.Milestone
import com.gallevia.babyschedule.data.model.RecordCategory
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

/**
 * 宝宝里程碑的云端同步仓库。
 *
 * 内存列表渲染 + MMKV 存一份做离线兜底。
 *
 * 关键约束：
 * - [achieve] 写成功后会调 [RecordRepository.applyLocalAdd] 把里程碑录成一条 DIARY 类型、
 *   MILESTONE 分类的记录，入库用同一个 id，这样时间轴仍然能看到它。
 * - 添加/编辑/删除走 [RemoteWriter.write]：先写后端，成功后再更新本地。
 */
object MilestoneRepository {

    /** MMKV 本地兜底存的 key；内容是 [Milestone] 的 JSON 数组 */
    private const val KEY_MILESTONES = "milestones"

    /**
     * The list is held in whatever order its last writer left it: refresh, achieve and update
     * store it newest first, while applyRemote stores the given order as is.
     */
    private val _milestones = MutableStateFlow<List<Milestone>>(emptyList())
    val milestones: StateFlow<List<Milestone>> = _milestones.asStateFlow()

    /**
     * False until the first ensureLoaded. While it is false, the next read replaces the in-memory
     * list with the MMKV copy.
     */
    private var seeded = false

    /** 首次访问时：先从 MMKV 把上次的离线兜底读出来（没有或解析失败就空着） */
    private fun ensureLoaded() {
        if (seeded) return
        val raw = MMKVStore.getString(
            LocalJsonStore.fullKey(KEY_MILESTONES, LocalJsonStore.Scope.USER)
        )
        // Empty storage, JSON that fails to parse, and JSON that parses to null all give an empty
        // list instead of an error.
        _milestones.value = if (raw.isEmpty()) emptyList() else try {
            LocalJsonStore.gson().fromJson<List<Milestone>>(
                raw,
                object : TypeToken<List<Milestone>>() {}.type
            ) ?: emptyList()
        } catch (_: Exception) { emptyList() }
        // This is set after the assignment, so a parse failure still marks the store as seeded,
        // with an empty list.
        seeded = true
    }

    /**
     * Writes the whole current list under the same user-scoped key that ensureLoaded reads, so the
     * two must keep using that same key.
     */
    private fun persist() {
        MMKVStore.putString(
            LocalJsonStore.fullKey(KEY_MILESTONES, LocalJsonStore.Scope.USER),
            LocalJsonStore.gson().toJson(_milestones.value)
        )
    }

    /**
     * 从云端拉一次全量里程碑。
     */
    suspend fun refresh(): Result<Unit> = ChildRemoteDataSource.listMilestones().map { dtos ->
        _milestones.value = dtos.map { ChildMapper.toMilestone(it) }
            .sortedByDescending { it.timestamp }
        // seeded is not set here. Because this list was just persisted, a later first ensureLoaded
        // reads this refreshed list back.
        persist()
    }

    /**
     * 直接替换内存里的全量列表。不打后端，只更新本地状态 + MMKV 兜底。
     */
    fun applyRemote(list: List<Milestone>) {
        ensureLoaded()
        // The list is stored unsorted. all() sorts on read, but observers of milestones see the
        // given order.
        _milestones.value = list
        persist()
    }

    /** 冷启动预热：提前从本地兜底加载 */
    fun warmupCache() { ensureLoaded() }

    /** 全量倒序（新 → 早） */
    fun all(): List<Milestone> {
        ensureLoaded()
        // Sorting builds a new list, so callers never get the StateFlow's own list. inRange builds
        // on this order: for timestamps 300, 200 and 100 with range [100, 300), the filter keeps
        // 200 and 100, and reversing gives 100, 200.
        return _milestones.value.sortedByDescending { it.timestamp }
    }

    /** [fromInclusive, toExclusive) 范围，升序 */
    fun inRange(fromInclusive: Long, toExclusive: Long): List<Milestone> = all()
        .filter { it.timestamp in fromInclusive until toExclusive }
        .reversed()

    /**
     * 标记达成一个新里程碑：写后端 → 成功后更新本地 → 同一个 id 入记录（已存在则跳过）。
     */
    suspend fun achieve(milestone: Milestone): Result<Unit> = RemoteWriter.write(
        remote = {
            ChildRemoteDataSource.createMilestone(ChildMapper.toPayload(milestone))
        },
        applyLocal = {
            ensureLoaded()
            _milestones.value = (_milestones.value + milestone)
                .sortedByDescending { it.timestamp }
            persist()
            // 入记录：用同一个 id，时间轴（byType DIARY）能看到。
            val rid = milestone.id
            if (RecordRepository.findById(rid) == null) {
                // Runs only when no record has this id, so achieving the same milestone twice adds
                // no second timeline entry. The record's content carries ageText, not a
                // description.
                RecordRepository.applyLocalAdd(
                    BabyRecord(
                        id = rid,
                        type = RecordType.DIARY,
                        timestamp = milestone.timestamp,
                        title = milestone.title,
                        content = milestone.ageText,
                        babyId = milestone.babyId,
                        category = RecordCategory.MILESTONE,
                    )
                )
            }
        },
    )

    /** 编辑已有里程碑（标题/描述/时间）。 */
    suspend fun update(milestone: Milestone): Result<Unit> = RemoteWriter.write(
        remote = {
            ChildRemoteDataSource.updateMilestone(milestone.id, ChildMapper.toPayload(milestone))
        },
        applyLocal = {
            ensureLoaded()
            _milestones.value = _milestones.value
                .map { if (it.id == milestone.id) milestone else it }
                .sortedByDescending { it.timestamp }
            persist()
            // 同一个 id 的记录也要同步改：时间轴更新标题/时间。
            val existing = RecordRepository.findById(milestone.id)
            if (existing != null) {
                // Only timestamp, title and content are overwritten; type, category and babyId stay
                // as they were. A missing record is not recreated.
                RecordRepository.applyLocalUpdate(
                    existing.copy(
                        timestamp = milestone.timestamp,
                        title = milestone.title,
                        content = milestone.ageText,
                    )
                )
            }
        },
    )

    /**
     * 删除里程碑，并同步清掉它在时间轴里映射的本地记录，保证时间轴与数据一致。
     */
    suspend fun deleteWithRecord(milestone: Milestone): Result<Unit> = RemoteWriter.write(
        remote = { ChildRemoteDataSource.deleteMilestone(milestone.id) },
        applyLocal = {
            ensureLoaded()
            _milestones.value = _milestones.value.filter { it.id != milestone.id }
            persist()
            // 清掉时间轴上的映射记录：匹配策略——MILESTONE 分类里 id 相同；
            // 或者标题 + 宝贝 + 同一天都相同。
            RecordRepository.all()
                .filter {
                    // Only MILESTONE records are candidates, so records of other categories are
                    // never removed here.
                    it.category == RecordCategory.MILESTONE
                }
                .filter {
                    // A match on title, babyId and calendar day removes a record even when its id
                    // differs, so every such record on that day goes, not just the one sharing the
                    // id.
                    it.id == milestone.id
                        || (it.title == milestone.title &&
                            it.babyId == milestone.babyId &&
                            DateUtils.isSameDay(
                                it.timestamp, milestone.timestamp))
                }
                .forEach { RecordRepository.applyLocalDelete(it.id) }
        },
    )

    /** 里程碑总数 */
    fun count(): Int = all().size

    fun clear() {
        _milestones.value = emptyList()
        // Resetting seeded makes the next read reload from MMKV, so the offline copy comes back
        // after clear.
        seeded = false
    }

    /**
     * 把内存列表 + 离线兜底 key 一起清干净，确保再次 ensureLoaded 不读到残留。
     *
     * 与 [clear] 的区别：[clear] 只清内存；本方法还抹掉离线兜底。
     */
    fun clearData() {
        _milestones.value = emptyList()
        LocalJsonStore.remove(KEY_MILESTONES)
        // With seeded false, the next read parses storage again instead of trusting the emptied
        // list.
        seeded = false
    }
}
