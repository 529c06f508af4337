/*
 * Sets the given baby as current on the server and returns the BabyDto that requireData extracts.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.net.api.BabyDto
import com.gallevia.babyschedule.net.api.requireData

suspend fun ChildRemoteDataSource.setCurrentBabyFetch(id: String): BabyDto = api.setCurrentBaby(id).requireData()
