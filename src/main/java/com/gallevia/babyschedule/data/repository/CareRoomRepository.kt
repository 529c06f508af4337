/*
 * Groups existing baby records into three care rooms by record type, and stores a daily minimum
 * count per room as goals in MMKV under a user-scoped key. loadGoals merges saved goals with
 * defaults, and saveGoal rewrites the whole list from that merged view. todayCount and isGoalMet
 * compare today's matching records against a room's goal, and openSleepDraftId finds today's
 * unfinished sleep record.
 */
package com.gallevia.babyschedule.data.repository

import com.google.gson.reflect.TypeToken
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.source.LocalJsonStore
import com.gallevia.babyschedule.util.DateUtils
import com.gallevia.babyschedule.util.MMKVStore

/** 三大育儿房的数据层 —— 复用既有 RecordRepository 记录做聚合，另存各房间的目标。
 *  - 喂养房：FEED + DIAPER + STOOL
 *  - 睡眠房：SLEEP（草稿 = 没有 endTime 或 endTime==0 的那条）
 *  - 医疗房：TEMP + MEDICINE
 *  每个房间可设"每日最低条数"目标。
 */
object CareRoomRepository {

    private const val KEY_GOALS = "care_room_goals"

    /** 房间对应的记录类型集合 */
    fun typesFor(room: CareRoom): Set<RecordType> = when (room) {
        CareRoom.FEED -> setOf(RecordType.FEED, RecordType.DIAPER, RecordType.STOOL)
        CareRoom.SLEEP -> setOf(RecordType.SLEEP)
        CareRoom.MEDICINE -> setOf(RecordType.TEMP, RecordType.MEDICINE)
    }

    // ---------- 目标 ----------

    data class RoomGoal(val room: CareRoom, val minCount: Int)

    fun defaultGoals(): Map<CareRoom, RoomGoal> = mapOf(
        CareRoom.FEED to RoomGoal(CareRoom.FEED, 1),
        CareRoom.SLEEP to RoomGoal(CareRoom.SLEEP, 1),
        CareRoom.MEDICINE to RoomGoal(CareRoom.MEDICINE, 0), // 0 = 不设目标
    )

    /**
     * An empty string, a parse failure or a null result all give defaultGoals. Otherwise each room
     * takes the first saved goal for it, and rooms with no saved goal keep their default.
     */
    fun loadGoals(): Map<CareRoom, RoomGoal> {
        val json = MMKVStore.getString(LocalJsonStore.fullKey(KEY_GOALS, LocalJsonStore.Scope.USER))
        val list: List<RoomGoal> = if (json.isEmpty()) emptyList()
        else try {
            LocalJsonStore.gson().fromJson<List<RoomGoal>>(json, object : TypeToken<List<RoomGoal>>() {}.type)
                ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        if (list.isEmpty()) return defaultGoals()
        val base = defaultGoals()
        return base.mapValues { (room, def) -> list.firstOrNull { it.room == room } ?: def }
    }

    /**
     * minCount is clamped to 0..20, so 25 is stored as 20 and -3 as 0. All rooms are written back,
     * so the defaults become saved entries.
     */
    fun saveGoal(room: CareRoom, minCount: Int) {
        val all = loadGoals().values.toMutableList()
            .apply { removeAll { it.room == room }; add(RoomGoal(room, minCount.coerceIn(0, 20))) }
        MMKVStore.putString(
            LocalJsonStore.fullKey(KEY_GOALS, LocalJsonStore.Scope.USER),
            LocalJsonStore.gson().toJson(all),
        )
    }

    // ---------- 进度 ----------

    /** 今日该房间关联的记录条数 */
    fun todayCount(room: CareRoom, nowMs: Long = System.currentTimeMillis()): Int {
        // A record counts when its timestamp has the same DateUtils.dayKey as nowMs and its type
        // belongs to the room.
        val today = DateUtils.dayKey(nowMs)
        val types = typesFor(room)
        return RecordRepository.all().count { DateUtils.dayKey(it.timestamp) == today && it.type in types }
    }

    /** 今日目标是否已达成（目标 0 视为恒达成，即不设目标） */
    fun isGoalMet(room: CareRoom, nowMs: Long = System.currentTimeMillis()): Boolean {
        // A missing goal or a minimum of 0 counts as met. With FEED at 1, a single diaper record
        // today is enough.
        val goal = loadGoals()[room] ?: return true
        if (goal.minCount <= 0) return true
        return todayCount(room, nowMs) >= goal.minCount
    }

    /** 今日"入睡了还没醒"的睡眠草稿 id，没有则为 null */
    fun openSleepDraftId(): String? {
        val today = DateUtils.dayKey(System.currentTimeMillis())
        // Returns the first match in RecordRepository.all() order. A sleep record that started on
        // an earlier day is not returned, even if it is still open.
        return RecordRepository.all().firstOrNull {
            it.type == RecordType.SLEEP &&
                DateUtils.dayKey(it.timestamp) == today &&
                (it.metric(BabyRecord.M_END) == null || it.metric(BabyRecord.M_END) == 0f)
        }?.id
    }
}
