/*
 * Posts a BabyPayload to createBaby and returns the unwrapped BabyDto; nothing is caught here, so
 * errors reach the caller.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.BabyDto
import com.gallevia.babyschedule.net.api.BabyPayload
import com.gallevia.babyschedule.net.api.requireData

internal suspend fun createBabyRequest(body: BabyPayload): BabyDto {
    return ChildRemoteDataSource.api.createBaby(body).requireData()
}
