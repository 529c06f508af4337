package com.gallevia.babyschedule.ui.home

import androidx.annotation.StringRes

/** 首页入口卡片的静态数据快照。 */
data class HomeHubPage(
    val kind: HomeHubPageKind,
    @StringRes val titleRes: Int,
    val metricText: String,
    val subText: String,
    @StringRes val actionRes: Int,
    val thumbPath: String? = null,
    val tipText: String = ""
)
