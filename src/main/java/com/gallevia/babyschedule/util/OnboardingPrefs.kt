/*
 * Keeps one boolean flag for whether the feature guide is finished; a missing key reads as false,
 * so reset makes the guide show again.
 */
package com.gallevia.babyschedule.util

/**
 * 首次启动「功能引导」是否已完成（仅用本地与 MMKV，无需网络）。
 */
object OnboardingPrefs {
    private const val KEY_COMPLETED = "feature_onboarding_completed"

    fun isCompleted(): Boolean = MMKVStore.getBoolean(KEY_COMPLETED, false)

    fun markCompleted() {
        MMKVStore.putBoolean(KEY_COMPLETED, true)
    }

    /** 清除完成标识，重新走引导。 */
    fun reset() {
        MMKVStore.remove(KEY_COMPLETED)
    }
}
