/*
 * Keeps a user-scoped list of medicine names as JSON in MMKV, newest first, with no duplicates and
 * capped at 30.
 */
package com.gallevia.babyschedule.data.repository

import com.google.gson.reflect.TypeToken
import com.gallevia.babyschedule.data.source.LocalJsonStore
import com.gallevia.babyschedule.util.MMKVStore

/**
 * 常用药品库：仅存药品名。
 */
object CommonMedicineRepository {

    private const val KEY = "common_medicines"
    private const val MAX = 30

    /** 常用药品列表，新增的在前，已去重 */
    fun all(): List<String> {
        val json = MMKVStore.getString(LocalJsonStore.fullKey(KEY, LocalJsonStore.Scope.USER))
        if (json.isEmpty()) return emptyList()
        // A stored value that can't be parsed, or parses to null, reads as an empty list instead
        // of throwing.
        return try {
            LocalJsonStore.gson().fromJson<List<String>>(
                json, object : TypeToken<List<String>>() {}.type,
            ) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /** 新增一个常用药品（已存在则不变）。名称须非空且 ≤ 20 字。返回是否实际新增 */
    fun add(name: String): Boolean {
        val v = name.trim()
        if (v.isEmpty() || v.length > 20) return false
        // Prepending the name and then calling distinct() moves an existing name to the front.
        // With 30 names stored, a new one pushes the oldest off the end.
        val updated = (listOf(v) + all()).distinct().take(MAX)
        // Equal size plus presence means the name was already stored, so nothing is written and
        // its position stays the same.
        if (updated.size == all().size && all().contains(v)) return false
        MMKVStore.putString(
            LocalJsonStore.fullKey(KEY, LocalJsonStore.Scope.USER),
            LocalJsonStore.gson().toJson(updated),
        )
        return true
    }

    /** 删除一个常用药品 */
    fun remove(name: String) {
        // Names must match exactly, with no trimming, and the list is rewritten even when nothing
        // was removed.
        val updated = all().filterNot { it == name }
        MMKVStore.putString(
            LocalJsonStore.fullKey(KEY, LocalJsonStore.Scope.USER),
            LocalJsonStore.gson().toJson(updated),
        )
    }
}
