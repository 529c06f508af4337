package com.gallevia.babyschedule.data.model

/**
 * 动态建议库条目。按月龄区间 + 发展维度组织。
 */
data class GrowthSuggestion(
    val minAgeMonths: Int,
    val maxAgeMonths: Int,
    val stageLabel: String = "",
    val category: String,       // 发展维度，如 "发育" / "体检" / "疫苗" / "补种"
    val description: String,    // 1 句总结
    val ideas: String,          // 建议作法
    val cautions: String = ""
) {
    /**
     * Both bounds are inclusive, so 6..12 matches ages 6 and 12; min above max never matches.
     */
    fun matches(ageMonths: Int): Boolean =
        ageMonths in minAgeMonths..maxAgeMonths
}
