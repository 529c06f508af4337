/*
 * Sends a MilestonePayload update for the given id and returns the MilestoneDto that requireData
 * extracts from the reply.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.MilestoneDto
import com.gallevia.babyschedule.net.api.MilestonePayload
import com.gallevia.babyschedule.net.api.requireData

suspend fun ChildRemoteDataSource.updateMilestoneFetch(id: String, body: MilestonePayload): MilestoneDto = api.updateMilestone(id, body).requireData()
