/*
 * Defines five mood states, each with an emoji and a label string resource.
 */
package com.gallevia.babyschedule.data.model

import com.gallevia.babyschedule.R

/**
 * 情绪状态。
 */
enum class Mood(val emoji: String, val labelRes: Int) {
    HAPPY("😄", R.string.mood_happy),
    NORMAL("😐", R.string.mood_normal),
    CALM("😌", R.string.mood_calm),
    CRY("😢", R.string.mood_cry),
    ANGRY("😠", R.string.mood_angry);

    companion object {
        /**
         * ORDER is written out by hand, so a new mood must also be added here.
         */
        val ORDER = listOf(HAPPY, NORMAL, CALM, CRY, ANGRY)
    }
}
