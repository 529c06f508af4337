/*
 * Sends a BabyPayload update for the given id and returns the BabyDto that requireData extracts
 * from the reply.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.BabyDto
import com.gallevia.babyschedule.net.api.BabyPayload
import com.gallevia.babyschedule.net.api.requireData

suspend fun ChildRemoteDataSource.updateBabyFetch(id: String, body: BabyPayload): BabyDto = api.updateBaby(id, body).requireData()
