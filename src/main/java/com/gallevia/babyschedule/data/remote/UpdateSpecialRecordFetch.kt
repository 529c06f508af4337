/*
 * Sends a SpecialRecordPayload update for the given special record id and returns the
 * SpecialRecordDto that requireData extracts from the reply.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.SpecialRecordDto
import com.gallevia.babyschedule.net.api.SpecialRecordPayload
import com.gallevia.babyschedule.net.api.requireData

suspend fun ChildRemoteDataSource.updateSpecialRecordFetch(id: String, body: SpecialRecordPayload): SpecialRecordDto =
    api.updateSpecialRecord(id, body).requireData()
