/*
 * Sends a SpecialRecordPayload to createSpecialRecord and returns the unwrapped SpecialRecordDto,
 * letting any exception propagate to the caller.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.SpecialRecordDto
import com.gallevia.babyschedule.net.api.SpecialRecordPayload
import com.gallevia.babyschedule.net.api.requireData

internal suspend fun createSpecialRecordRequest(body: SpecialRecordPayload): SpecialRecordDto {
    return ChildRemoteDataSource.api.createSpecialRecord(body).requireData()
}
