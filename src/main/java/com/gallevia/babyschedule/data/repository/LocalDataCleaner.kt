/*
 * Wipes the in-memory repository caches and, depending on the entry point, either the current
 * user's JSON store or MMKV keys.
 */
package com.gallevia.babyschedule.data.repository

import com.gallevia.babyschedule.data.source.LocalJsonStore
import com.gallevia.babyschedule.data.source.StoreKeys
import com.gallevia.babyschedule.util.MMKVStore
import com.gallevia.babyschedule.util.UserPrefs

/**
 * 统一清理本地数据入口。
 */
object LocalDataCleaner {

    fun clearAll(clearDisk: Boolean = true) {
        BabyRepository.clear()
        RecordRepository.clear()
        SpecialRepository.clear()
        MilestoneRepository.clear()
        AlbumRepository.clear()
        if (clearDisk) {
            // Only the current user's scope in LocalJsonStore is removed.
            LocalJsonStore.clearUserScope(UserPrefs.userId)
        }
    }

    /** 当前用户缓存 key 前缀。 */
    fun userCachePrefix(): String = StoreKeys.userPrefix(UserPrefs.userId)

    /** 清理内存中的 Repository 缓存，并移除 "bs_" 前缀的 MMKV 数据。 */
    fun clearAllBusinessData() {
        // Disk JSON is kept here. Instead, every MMKV key under StoreKeys.USER_PREFIX is removed,
        // not only those from userPrefix(userId).
        clearAll(clearDisk = false)
        MMKVStore.removeByPrefix(StoreKeys.USER_PREFIX)
    }
}
