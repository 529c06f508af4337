/*
 * Selects growth suggestions from SeedData.growthSuggestions by age in months. Both entry points
 * first try suggestions that match the exact age, then those that match the nearest anchor month.
 * forGrowthPage takes the age from BabyRepository and falls back to a labelled demo set.
 * forAgeMonths falls back to month-0 suggestions instead. No state is kept between calls, and the
 * seed list is filtered again each time.
 */
package com.gallevia.babyschedule.data.repository

import com.gallevia.babyschedule.data.model.GrowthSuggestion
import kotlin.math.abs

/**
 * 成长建议数据层。
 *
 * 建议跟随宝宝真实年龄(BabyRepository.currentAgeMonths)变化：
 *  - 真实年龄无精确对应时，就近取一个示例年龄节点(0/12/24/36 个月)的建议。
 *  - 未建档时不编年龄，返回示例内容(isDemo=true)。
 */
object SuggestionRepository {

    /** 示例叙事用的代表年龄节点（月龄） */
    private val demoAnchorMonths = listOf(0, 12, 24, 36)

    /**
     * isDemo is true only when the list came from demonstrationSuggestions rather than from the
     * baby's age.
     */
    data class SuggestionResult(val suggestions: List<GrowthSuggestion>, val isDemo: Boolean)

    fun forGrowthPage(nowMs: Long = System.currentTimeMillis()): SuggestionResult {
        val baby = BabyRepository.current()
        // A missing baby, or a birth time at or below zero, gives the demo set instead of an
        // invented age.
        if (baby == null || baby.birthTimeMs <= 0L) {
            return SuggestionResult(demonstrationSuggestions(), isDemo = true)
        }
        val age = BabyRepository.currentAgeMonths(nowMs).coerceAtLeast(0)
        val exact = SeedData.growthSuggestions.filter { it.matches(age) }
        if (exact.isNotEmpty()) return SuggestionResult(exact, isDemo = false)
        // 真实年龄无精确对应时就近取一个年龄段
        val anchor = nearestAnchor(age)
        val near = SeedData.growthSuggestions.filter { it.matches(anchor) }
        return if (near.isNotEmpty()) SuggestionResult(near, isDemo = false)
        else SuggestionResult(demonstrationSuggestions(), isDemo = true)
    }

    fun forAgeMonths(ageMonths: Int): List<GrowthSuggestion> {
        val exact = SeedData.growthSuggestions.filter { it.matches(ageMonths) }
        if (exact.isNotEmpty()) return exact
        val near = SeedData.growthSuggestions.filter { it.matches(nearestAnchor(ageMonths)) }
        return near.ifEmpty { SeedData.growthSuggestions.filter { it.matches(0) } }
    }

    /** 限制返回条数 */
    fun forAgeMonths(ageMonths: Int, limit: Int): List<GrowthSuggestion> =
        forAgeMonths(ageMonths).take(limit)

    /**
     * Ties go to the earlier, smaller anchor because minByOrNull keeps the first minimum: age 6
     * gives 0, age 18 gives 12 and age 40 gives 36.
     */
    private fun nearestAnchor(age: Int): Int =
        demoAnchorMonths.minByOrNull { abs(it - age) } ?: 0

    /** 每个示例年龄段取2条，贴上该阶段名称，演示“随年龄变化” */
    private fun demonstrationSuggestions(): List<GrowthSuggestion> {
        val result = mutableListOf<GrowthSuggestion>()
        for (anchor in demoAnchorMonths) {
            val stage = stageLabelForAnchor(anchor)
            // At most two suggestions come from each anchor, so the demo list holds up to eight
            // items, each a copy with its stageLabel replaced.
            result += SeedData.growthSuggestions
                .filter { it.matches(anchor) }
                .take(2)
                .map { it.copy(stageLabel = stage) }
        }
        return result
    }

    private fun stageLabelForAnchor(anchorMonths: Int): String =
        when (anchorMonths) {
            0 -> "刚出生 · 0～11 个月"
            12 -> "约 1 岁"
            24 -> "约 2 岁"
            36 -> "约 3 岁"
            else -> ""
        }
}
