/*
 * Keeps the user's list of baby profiles in a StateFlow that screens can observe, backed by a JSON
 * copy in MMKV under the user scope. Reads first call ensureLoaded, which fills memory from the
 * cache once, until clear or clearData resets the flag. Each write sends its remote call and its
 * local list change through RemoteWriter.write; the local change always replaces the whole list
 * and then persists it. The current-baby helpers at the end all start from current() and return a
 * fixed fallback when there is no baby.
 */
package com.gallevia.babyschedule.data.repository

import com.gallevia.babyschedule.data.model.BabyProfile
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
 * 宝宝数据仓库：把后端当前用户的多个宝宝缓存进 StateFlow，
 * 切换/新增/编辑/删除都先同步到后端，成功后再刷新本地缓存。
 */
object BabyRepository {

    private const val KEY_BABIES = "babies"

    /**
     * Always assigned a new list, never changed in place, so collectors of babies see every
     * change.
     */
    private val _babies = MutableStateFlow<List<BabyProfile>>(emptyList())
    val babies: StateFlow<List<BabyProfile>> = _babies.asStateFlow()

    /** 标记是否已从缓存加载过一次（避免重复读取） */
    private var seeded = false

    /** 若尚未同步，从 MMKV 加载上次缓存；无缓存则保持空列表 */
    private fun ensureLoaded() {
        if (seeded) return
        // readList and persist must use the same key and USER scope, or a restart would not find
        // the saved list.
        _babies.value = LocalJsonStore.readList<BabyProfile>(KEY_BABIES, LocalJsonStore.Scope.USER)
        seeded = true
    }

    /** 把当前内存里的 babies 写回 MMKV 缓存 */
    private fun persist() {
        MMKVStore.putString(
            LocalJsonStore.fullKey(KEY_BABIES, LocalJsonStore.Scope.USER),
            LocalJsonStore.gson().toJson(_babies.value),
        )
    }

    /** 拉取当前用户的 子女列表，成功后更新本地缓存。 */
    suspend fun refresh(): Result<Unit> {
        // Only a successful fetch replaces the list; a failure leaves memory and cache unchanged
        // and is passed back in the Result.
        return ChildRemoteDataSource.listBabies().map { dtos ->
            _babies.value = dtos.map(ChildMapper::toBaby)
            persist()
        }
    }

    /** 用一份远端结果直接更新内存与缓存。 */
    fun applyRemote(list: List<BabyProfile>) {
        // Sets the seeded flag first, so a later read will not overwrite this remote list with the
        // older cached copy.
        ensureLoaded()
        _babies.value = list
        persist()
    }

    /** 仅把缓存从 MMKV 读入内存，**不访问网络**。 */
    fun warmupCache() {
        ensureLoaded()
    }

    /** 当前主宝宝（isCurrent == true）；没有则取第一个 */
    fun current(): BabyProfile? {
        ensureLoaded()
        // For example, with [A, B(current)] this returns B; if no entry is current it returns A;
        // an empty list gives null.
        return _babies.value.firstOrNull { it.isCurrent } ?: _babies.value.firstOrNull()
    }

    /**
     * Returns an empty string when there is no baby.
     */
    fun currentId(): String = current()?.id.orEmpty()

    /** 所有宝宝列表 */
    fun all(): List<BabyProfile> { ensureLoaded(); return _babies.value }

    fun findById(id: String): BabyProfile? = all().firstOrNull { it.id == id }

    /** 清空内存缓存（不删 MMKV），下次访问时重新从缓存加载。 */
    fun clear() {
        _babies.value = emptyList()
        // Resetting the flag makes the next read load from the cache again.
        seeded = false
    }

    /** 清空内存 + 删除缓存。 */
    fun clearData() {
        _babies.value = emptyList()
        LocalJsonStore.remove(KEY_BABIES)
        seeded = false
    }

    /** 切换到 [id] 并成为主宝宝（其余设为非主），成功后同步刷新缓存 */
    suspend fun switchTo(id: String): Result<Unit> {
        return RemoteWriter.write(
            remote = { ChildRemoteDataSource.setCurrentBaby(id) },
            applyLocal = {
                ensureLoaded()
                _babies.value = _babies.value.map { it.copy(isCurrent = it.id == id) }
                persist()
            },
        )
    }

    /** 新增一个宝宝（持久化到后端 + 缓存）。首个宝宝自动成为主宝宝 */
    suspend fun add(baby: BabyProfile): Result<Unit> {
        return RemoteWriter.write(
            remote = { ChildRemoteDataSource.createBaby(ChildMapper.toPayload(baby)) },
            applyLocal = {
                ensureLoaded()
                val isFirst = _babies.value.isEmpty()
                _babies.value = _babies.value + baby.copy(isCurrent = isFirst || baby.isCurrent)
                persist()
            },
        )
    }

    /** 更新宝宝信息并同步后端 + 缓存 */
    suspend fun update(baby: BabyProfile): Result<Unit> {
        return RemoteWriter.write(
            remote = { ChildRemoteDataSource.updateBaby(baby.id, ChildMapper.toPayload(baby)) },
            applyLocal = {
                ensureLoaded()
                _babies.value = _babies.value.map { if (it.id == baby.id) baby else it }
                persist()
            },
        )
    }

    /**
     * 删除宝宝：至少保留 1 个孩子，否则直接返回成功（不删）。
     * 删除的是主宝宝时，自动把剩余第一个设为主宝。
     */
    suspend fun delete(id: String): Result<Unit> {
        ensureLoaded()
        // The check runs before any remote call, so deleting the last baby returns success without
        // contacting the server.
        if (_babies.value.size <= 1) return Result.success(Unit)
        return RemoteWriter.write(
            remote = { ChildRemoteDataSource.deleteBaby(id) },
            applyLocal = {
                val deletedWasCurrent = _babies.value.any { it.id == id && it.isCurrent }
                val remaining = _babies.value.filterNot { it.id == id }
                _babies.value = remaining.mapIndexed { index, baby ->
                    baby.copy(isCurrent = if (deletedWasCurrent) index == 0 else baby.isCurrent)
                }
                persist()
            },
        )
    }

    // ---------------------------------------------------------------
    // 当前主宝宝的各类便捷查询
    // ---------------------------------------------------------------

    /** 当前宝宝年龄文案；无宝宝时返回 "--" */
    fun currentAgeText(nowMs: Long = System.currentTimeMillis()): String =
        current()?.let { DateUtils.ageText(it.birthTimeMs, nowMs) } ?: "--"

    /** 当前宝宝年龄换算为总月数 */
    fun currentAgeMonths(nowMs: Long = System.currentTimeMillis()): Int =
        current()?.let {
            val (y, m) = DateUtils.ageInYearsMonths(it.birthTimeMs, nowMs)
            // For example, 1 year and 3 months gives 15; with no current baby the result is 0, the
            // same as for a baby under one month.
            y * 12 + m
        } ?: 0

    /** 当前宝宝自出生以来的总天数 */
    fun currentBirthDays(nowMs: Long = System.currentTimeMillis()): Int =
        current()?.let { DateUtils.daysSinceBirth(it.birthTimeMs, nowMs) } ?: 0

    /** 当前宝宝生肖 */
    fun currentZodiac(): String =
        current()?.let {
            // Calendar.getInstance uses the device's default time zone, so a birth close to New
            // Year can fall in a different year.
            val cal = java.util.Calendar.getInstance().apply { timeInMillis = it.birthTimeMs }
            DateUtils.zodiac(cal.get(java.util.Calendar.YEAR))
        } ?: "--"

    /** 距下次生日还有多少天 */
    fun currentBirthdayCountdown(nowMs: Long = System.currentTimeMillis()): Int =
        current()?.let { DateUtils.daysToNextBirthday(it.birthTimeMs, nowMs) } ?: 0

    /** 当前宝宝出生年 */
    fun currentBirthYear(): Int =
        current()?.let {
            // Returns 0 when there is no current baby.
            val cal = java.util.Calendar.getInstance().apply { timeInMillis = it.birthTimeMs }
            cal.get(java.util.Calendar.YEAR)
        } ?: 0
}
