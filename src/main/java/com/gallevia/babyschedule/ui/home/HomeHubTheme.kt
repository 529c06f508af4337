package com.gallevia.babyschedule.ui.home

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/** Home card-family theme binding. */
internal data class HomeHubTheme(
    @DrawableRes val iconRes: Int,
    @ColorRes val iconColorRes: Int,
    @ColorRes val iconTintRes: Int,
    @ColorRes val accentColorRes: Int
)
