/*
 * Returns one daily tip from the seed list, chosen by the stored tip index.
 */
package com.gallevia.babyschedule.data.repository

/**
 * 每日小贴士：按 [SettingsRepository.tipIndex] 取 [SeedData.dailyTips] 中的一条。
 */
object KnowledgeRepository {

    /** 先推进贴士索引，再返回当前索引对应的贴士文本。 */
    fun currentTip(): String {
        // The index moves forward before it is read, so each call shows a new tip.
        SettingsRepository.nextTip()
        return tipAt(SettingsRepository.tipIndex.value)
    }

    /** 直接按索引取贴士（越界时回退到第一条）。 */
    fun tipAt(index: Int): String =
        if (index in SeedData.dailyTips.indices) SeedData.dailyTips[index]
        else SeedData.dailyTips.first()
}
