/*
 * Fetches the baby list from the shared API in one call, unwrapped by requireData.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.BabyDto
import com.gallevia.babyschedule.net.api.requireData

suspend fun listBabies(): List<BabyDto> = ChildRemoteDataSource.api.listBabies().requireData()
