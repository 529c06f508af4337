/*
 * Sends a RecordPayload update for the given record id and returns the RecordDto that requireData
 * extracts from the reply.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.RecordDto
import com.gallevia.babyschedule.net.api.RecordPayload
import com.gallevia.babyschedule.net.api.requireData

suspend fun ChildRemoteDataSource.updateRecordFetch(id: String, body: RecordPayload): RecordDto = api.updateRecord(id, body).requireData()
