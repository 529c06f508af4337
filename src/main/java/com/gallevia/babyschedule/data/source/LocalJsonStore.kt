/*
 * Stores values in MMKV under namespaced keys, and serialises objects, lists and float maps as
 * JSON with one shared Gson instance. fullKey turns each logical key into the stored key, either
 * per current user through UserPrefs.userId or global, and every read and write goes through it.
 * The JSON readers return their fallback, an empty list or an empty map when the stored string is
 * empty or cannot be parsed. clearUserScope deletes one user's namespace by key prefix.
 */
package com.gallevia.babyschedule.data.source

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.gallevia.babyschedule.util.MMKVStore
import com.gallevia.babyschedule.util.UserPrefs

/**
 * 基于 MMKV（键值存储）的轻量本地存储工具。
 *
 * 设计要点：
 *  - 所有需要登录隔离的键自动加上“当前用户”命名空间前缀，
 *    由 UserPrefs 中的用户ID决定；
 *  - 不随登录者变化的配置使用 GLOBAL 作用域；
 *  - 对象/列表序列化为 JSON 字符串存入 MMKV。
 *
 * 内部全部为同步调用。
 */
object LocalJsonStore {

    const val KEY_PREFIX = "bs_"
    val gson: Gson = GsonBuilder().setPrettyPrinting().create()

    fun gson(): Gson = gson

    /** 带命名空间的完整键名。USER=按当前用户隔离；GLOBAL=全局共享。 */
    fun fullKey(key: String, scope: Scope = Scope.USER): String = when (scope) {
        // UserPrefs.userId is read on every call, so the same key reaches a different stored entry
        // after the user changes.
        Scope.USER -> StoreKeys.userKey(key, UserPrefs.userId)
        Scope.GLOBAL -> StoreKeys.globalKey(key)
    }

    inline fun <reified T> read(key: String, fallback: T, scope: Scope = Scope.USER): T {
        val raw = MMKVStore.getString(fullKey(key, scope))
        if (raw.isEmpty()) return fallback
        return try {
            // T::class.java drops type arguments, so generic element types are lost here, while
            // readList and readMetrics pass a full TypeToken instead; a null parse result also
            // returns fallback.
            gson().fromJson(raw, T::class.java) ?: fallback
        } catch (_: Exception) {
            fallback
        }
    }

    inline fun <reified T> write(key: String, value: T, scope: Scope = Scope.USER) {
        MMKVStore.putString(fullKey(key, scope), gson().toJson(value))
    }

    /** 读取 List<T>；解析失败或为空时返回空列表。 */
    inline fun <reified T> readList(key: String, scope: Scope = Scope.USER): List<T> {
        val raw = MMKVStore.getString(fullKey(key, scope))
        if (raw.isEmpty()) return emptyList()
        return try {
            // The TypeToken subclass carries the full List<T> type, which Gson needs in order to
            // build elements of T rather than generic maps.
            gson().fromJson(raw, object : TypeToken<List<T>>() {}.type) ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }
    }

    inline fun <reified T> writeList(key: String, value: List<T>, scope: Scope = Scope.USER) {
        MMKVStore.putString(fullKey(key, scope), gson().toJson(value))
    }

    /** 读取按当前用户隔离的 String → Float 映射 */
    fun readMetrics(key: String): Map<String, Float> {
        // Always uses USER scope; stored JSON whose values are not numbers fails to parse and
        // returns an empty map.
        val raw = MMKVStore.getString(fullKey(key))
        if (raw.isEmpty()) return emptyMap()
        return try {
            gson().fromJson(raw, object : TypeToken<Map<String, Float>>() {}.type) ?: emptyMap()
        } catch (_: Exception) {
            emptyMap()
        }
    }

    fun writeMetrics(key: String, value: Map<String, Float>) {
        MMKVStore.putString(fullKey(key), gson().toJson(value))
    }

    fun readString(key: String, default: String = "", scope: Scope = Scope.USER): String =
        MMKVStore.getString(fullKey(key, scope), default)

    fun writeString(key: String, value: String, scope: Scope = Scope.USER) {
        MMKVStore.putString(fullKey(key, scope), value)
    }

    fun readInt(key: String, default: Int = 0, scope: Scope = Scope.USER): Int =
        MMKVStore.getInt(fullKey(key, scope), default)

    fun writeInt(key: String, value: Int, scope: Scope = Scope.USER) {
        MMKVStore.putInt(fullKey(key, scope), value)
    }

    fun readLong(key: String, default: Long = 0L, scope: Scope = Scope.USER): Long =
        MMKVStore.getLong(fullKey(key, scope), default)

    fun writeLong(key: String, value: Long, scope: Scope = Scope.USER) {
        MMKVStore.putLong(fullKey(key, scope), value)
    }

    fun readBoolean(key: String, default: Boolean = false, scope: Scope = Scope.USER): Boolean =
        MMKVStore.getBoolean(fullKey(key, scope), default)

    fun writeBoolean(key: String, value: Boolean, scope: Scope = Scope.USER) {
        MMKVStore.putBoolean(fullKey(key, scope), value)
    }

    fun remove(key: String, scope: Scope = Scope.USER) {
        MMKVStore.remove(fullKey(key, scope))
    }

    /** 判断某键是否存在 */
    fun contains(key: String, scope: Scope = Scope.USER): Boolean =
        MMKVStore.contains(fullKey(key, scope))

    /** 清理某个用户ID命名空间下的全部数据。 */
    fun clearUserScope(userId: String) {
        val prefix = "$KEY_PREFIX${StoreKeys.namespaceOf(userId)}"
        // The trailing underscore keeps the prefix from also matching another namespace that only
        // begins with this one's text.
        MMKVStore.removeByPrefix("${prefix}_")
    }

    /** 存储作用域：USER 随登录身份隔离；GLOBAL 全局共享 */
    enum class Scope { USER, GLOBAL }
}
