/*
 * Sends a RecordPayload to createRecord and returns the RecordDto; because it suspends, it must
 * run inside a coroutine.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.RecordDto
import com.gallevia.babyschedule.net.api.RecordPayload
import com.gallevia.babyschedule.net.api.requireData

internal suspend fun createRecordRequest(body: RecordPayload): RecordDto {
    return ChildRemoteDataSource.api.createRecord(body).requireData()
}
