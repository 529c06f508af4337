package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.MilestoneDto
import com.gallevia.babyschedule.net.api.requireData

/** 后端返回纯列表（非分页），直接取 data。 */
suspend fun listMilestones(babyId: String): List<MilestoneDto> =
    ChildRemoteDataSource.api.listMilestones(babyId).requireData()
