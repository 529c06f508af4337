/*
 * Gives Gson the full generic list type it needs to read stored days back.
 */
package com.gallevia.babyschedule.data.repository

import com.google.gson.reflect.TypeToken

internal class CareDutyDayListToken : TypeToken<List<CareDutyDay>>()
