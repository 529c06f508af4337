/*
 * Submits a MilestonePayload via createMilestone and returns the MilestoneDto; wrapping the call
 * in safeCall turns thrown errors into a Result.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.MilestoneDto
import com.gallevia.babyschedule.net.api.MilestonePayload
import com.gallevia.babyschedule.net.api.requireData

internal suspend fun createMilestoneRequest(body: MilestonePayload): MilestoneDto {
    return ChildRemoteDataSource.api.createMilestone(body).requireData()
}
