package com.gallevia.babyschedule.data.model

/** 成长数据图表聚合 */
data class GrowthCharts(
    val heightPoints: List<Pair<Float, Float>> = emptyList(),
    val weightPoints: List<Pair<Float, Float>> = emptyList(),
    val feedTrendPoints: List<Pair<Float, Float>> = emptyList(),
    val sleepDailyPoints: List<Pair<Float, Float>> = emptyList(),
    val tempPoints: List<Pair<Float, Float>> = emptyList(),       // 体温记录
    val nightWakeCount: Int = 0,    // 夜醒次数
    val vaccineDone: Int = 0,       // 疫苗已接种针数
    val vaccineTotal: Int = 0,      // 疫苗总针数
    val tempMeasureCount: Int = 0   // 量体温次数
)
