/*
 * Records privacy-policy consent as one boolean flag that reads false until markAgreed runs and
 * again after reset removes the key.
 */
package com.gallevia.babyschedule.util

/**
 * 首次启动隐私政策同意状态（仅用本地与 MMKV）。
 */
object PrivacyPrefs {
    private const val KEY_PRIVACY_AGREED = "is_privacy_agreed"

    fun isAgreed(): Boolean {
        return MMKVStore.getBoolean(KEY_PRIVACY_AGREED, false)
    }

    fun markAgreed() {
        MMKVStore.putBoolean(KEY_PRIVACY_AGREED, true)
    }

    /** 清除同意状态。 */
    fun reset() {
        MMKVStore.remove(KEY_PRIVACY_AGREED)
    }
}
