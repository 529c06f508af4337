/*
 * Wraps one MMKV instance, ID "app_store", behind typed put and get functions, so every caller in
 * the app shares one key-value store. Each getter returns its default when the key is absent. The
 * instance opens lazily on first access, which needs MMKV to have been initialised before then.
 */
package com.gallevia.babyschedule.util

import com.tencent.mmkv.MMKV

/**
 * 基于腾讯 MMKV 的本地持久化封装，存储轻量键值数据。
 * 单例懒加载，MMKV 内部已线程安全。
 */
object MMKVStore {

    /** MMKV 实例 ID。 */
    private const val MMAP_ID = "app_store"

    /**
     * The default lazy mode is synchronized, so concurrent first calls still create only one
     * instance.
     */
    private val mmkv: MMKV by lazy { MMKV.mmkvWithID(MMAP_ID) }

    /** 写入字符串。 */
    fun putString(key: String, value: String?) {
        mmkv.encode(key, value)
    }

    /** 读取字符串，未命中返回默认值。 */
    fun getString(key: String, default: String = ""): String =
        mmkv.decodeString(key, default) ?: default

    /** 写入整型。 */
    fun putInt(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    /** 读取整型，未命中返回默认值。 */
    fun getInt(key: String, defaultValue: Int = 0): Int =
        mmkv.decodeInt(key, defaultValue)

    /** 写入长整型。 */
    fun putLong(key: String, value: Long) {
        mmkv.encode(key, value)
    }

    /** 读取长整型，未命中返回默认值。 */
    fun getLong(key: String, defaultValue: Long = 0L): Long =
        mmkv.decodeLong(key, defaultValue)

    /** 写入布尔值。 */
    fun putBoolean(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    /** 读取布尔值，未命中返回默认值。 */
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean =
        mmkv.decodeBool(key, defaultValue)

    /** 写入浮点数。 */
    fun putFloat(key: String, value: Float) {
        mmkv.encode(key, value)
    }

    /** 读取浮点数，未命中返回默认值。 */
    fun getFloat(key: String, defaultValue: Float = 0f): Float =
        mmkv.decodeFloat(key, defaultValue)

    /** 写入双精度浮点数。 */
    fun putDouble(key: String, value: Double) {
        mmkv.encode(key, value)
    }

    /** 读取双精度浮点数，未命中返回默认值。 */
    fun getDouble(key: String, defaultValue: Double = 0.0): Double =
        mmkv.decodeDouble(key, defaultValue)

    /** 删除指定键。 */
    fun remove(key: String) {
        mmkv.removeValueForKey(key)
    }

    /** 清空全部数据。 */
    fun clear() {
        // Removes every key in this instance, including the flags kept by the Prefs objects built
        // on it.
        mmkv.clearAll()
    }

    /** 判断键是否存在。 */
    fun contains(key: String): Boolean = mmkv.containsKey(key)

    /** 当前所有键。 */
    fun allKeys(): List<String> = mmkv.allKeys()?.toList().orEmpty()

    /**
     * 删除前缀相同的所有键。
     * 对已不存在的键无副作用。
     */
    fun removeByPrefix(prefix: String) {
        // Matching is a case-sensitive startsWith, so an empty prefix matches and removes every
        // key.
        val keys = allKeys().filter { it.startsWith(prefix) }
        if (keys.isEmpty()) return
        keys.forEach { mmkv.removeValueForKey(it) }
    }
}
