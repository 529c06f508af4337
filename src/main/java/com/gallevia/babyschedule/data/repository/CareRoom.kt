/*
 * A plain enum of three constants that carry no data.
 */
package com.gallevia.babyschedule.data.repository

enum class CareRoom {
    FEED, SLEEP, MEDICINE,
}
