/*
 * Holds a five-item daily checklist whose checked states live in a StateFlow and in global-scope
 * MMKV, plus global milk and sleep targets. Each public method first runs ensureLoaded. It loads
 * saved checks once per process, after resetting them if the stored day differs from today. A
 * saved target of 0 means unset, so the getters fall back to age-based or fixed defaults.
 */
package com.gallevia.babyschedule.data.repository

import com.google.gson.reflect.TypeToken
import com.gallevia.babyschedule.data.source.LocalJsonStore
import com.gallevia.babyschedule.util.MMKVStore
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Daily checklist (reset each new day) plus milk and sleep targets.
 */
object DashboardRepository {

    private const val KEY_CHECKLIST_DAY = "dashboard_checklist_day"
    private const val KEY_CHECKLIST_CHECKS = "dashboard_checklist_checks"
    private const val KEY_MILK_TARGET_ML = "dashboard_milk_target_ml"
    private const val KEY_SLEEP_TARGET_MIN = "dashboard_sleep_target_min"

    private var seeded = false
    val defaultChecklistLabels = listOf("换尿布", "补充维 D", "户外透气", "读绘本", "整理记录")

    /**
     * Starts as all false, so collectors see every item unchecked until some public method has run
     * ensureLoaded.
     */
    private val _checklistChecked = MutableStateFlow(List(defaultChecklistLabels.size) { false })
    val checklistChecked: StateFlow<List<Boolean>> = _checklistChecked.asStateFlow()

    /**
     * Rolling first means a new day clears the stored checks before they are read. A saved list
     * whose length differs from the labels is replaced by all false.
     */
    private fun ensureLoaded() {
        if (seeded) return
        rollChecklistIfNewDay()
        val json = MMKVStore.getString(LocalJsonStore.fullKey(KEY_CHECKLIST_CHECKS, LocalJsonStore.Scope.GLOBAL))
        var saved: List<Boolean> = if (json.isEmpty()) emptyList()
        else try {
            LocalJsonStore.gson().fromJson<List<Boolean>>(json, object : TypeToken<List<Boolean>>() {}.type)
                ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        if (saved.size != defaultChecklistLabels.size) {
            saved = List(defaultChecklistLabels.size) { false }
        }
        _checklistChecked.value = saved
        seeded = true
    }

    /**
     * Year and day of year joined by a hyphen, with no padding. Only equality with the stored key
     * matters.
     */
    private fun todayKey(): String {
        val c = Calendar.getInstance()
        return "${c.get(Calendar.YEAR)}-${c.get(Calendar.DAY_OF_YEAR)}"
    }

    private fun rollChecklistIfNewDay() {
        val day = LocalJsonStore.readString(KEY_CHECKLIST_DAY, "", LocalJsonStore.Scope.GLOBAL)
        if (day != todayKey()) {
            LocalJsonStore.writeString(KEY_CHECKLIST_DAY, todayKey(), LocalJsonStore.Scope.GLOBAL)
            _checklistChecked.value = List(defaultChecklistLabels.size) { false }
            MMKVStore.putString(
                LocalJsonStore.fullKey(KEY_CHECKLIST_CHECKS, LocalJsonStore.Scope.GLOBAL),
                LocalJsonStore.gson().toJson(List(defaultChecklistLabels.size) { false }),
            )
        }
    }

    fun toggleChecklistItem(index: Int) {
        ensureLoaded()
        // Runs again after ensureLoaded because seeded stays true past midnight. A toggle on a
        // later day therefore first clears the previous day's checks.
        rollChecklistIfNewDay()
        val list = _checklistChecked.value.toMutableList()
        // An out-of-range index changes nothing and writes nothing.
        if (index in list.indices) {
            list[index] = !list[index]
            _checklistChecked.value = list
            MMKVStore.putString(
                LocalJsonStore.fullKey(KEY_CHECKLIST_CHECKS, LocalJsonStore.Scope.GLOBAL),
                LocalJsonStore.gson().toJson(list),
            )
        }
    }

    fun milkTargetMl(ageMonths: Int): Int {
        ensureLoaded()
        // A stored 0 means unset, so for an 8-month-old this returns 600 until a positive target
        // is saved.
        val saved = LocalJsonStore.readInt(KEY_MILK_TARGET_ML, 0, LocalJsonStore.Scope.GLOBAL)
        if (saved > 0) return saved
        return defaultMilkTargetForAge(ageMonths)
    }

    fun setMilkTargetMl(ml: Int) {
        ensureLoaded()
        // Negative values become 0, which the getter treats as unset, so the age default comes
        // back.
        LocalJsonStore.writeInt(KEY_MILK_TARGET_ML, ml.coerceAtLeast(0), LocalJsonStore.Scope.GLOBAL)
    }

    fun sleepTargetMinutes(): Int {
        ensureLoaded()
        val saved = LocalJsonStore.readInt(KEY_SLEEP_TARGET_MIN, 0, LocalJsonStore.Scope.GLOBAL)
        // 720 minutes, or twelve hours, is used when no positive target is saved.
        return if (saved > 0) saved else 720
    }

    fun setSleepTargetMinutes(minutes: Int) {
        ensureLoaded()
        LocalJsonStore.writeInt(KEY_SLEEP_TARGET_MIN, minutes.coerceAtLeast(0), LocalJsonStore.Scope.GLOBAL)
    }

    /**
     * Each bound is exclusive: 5 months gives 700, 6 gives 600, 12 gives 500, and 24 or more gives
     * 400.
     */
    fun defaultMilkTargetForAge(ageMonths: Int): Int = when {
        ageMonths < 6 -> 700
        ageMonths < 12 -> 600
        ageMonths < 24 -> 500
        else -> 400
    }
}
