@file:JvmName("HomeHubRailAdapterKt")

package com.gallevia.babyschedule.ui.home

import com.gallevia.babyschedule.R

/** kind → 卡片主题。 */
internal fun theme(kind: HomeHubPageKind): HomeHubTheme = when (kind) {
    // The when has no else, so a new kind fails to compile until it gets a theme here. The icon
    // colour and the accent bar share one colour per kind.
    HomeHubPageKind.CARE -> HomeHubTheme(
        iconRes = R.drawable.ic_record_feed,
        iconColorRes = R.color.record_feed,
        iconTintRes = R.color.record_feed_tint,
        accentColorRes = R.color.record_feed
    )
    HomeHubPageKind.GROWTH -> HomeHubTheme(
        iconRes = R.drawable.ic_record_growth,
        iconColorRes = R.color.record_growth,
        iconTintRes = R.color.record_growth_tint,
        accentColorRes = R.color.record_growth
    )
    HomeHubPageKind.ALBUM -> HomeHubTheme(
        iconRes = R.drawable.ic_tab_album_filled,
        iconColorRes = R.color.record_diary,
        iconTintRes = R.color.record_diary_tint,
        accentColorRes = R.color.record_diary
    )
    // Uses the brand colours rather than a record colour.
    HomeHubPageKind.LEDGER -> HomeHubTheme(
        iconRes = R.drawable.ic_hub_ledger,
        iconColorRes = R.color.brand_primary,
        iconTintRes = R.color.brand_tint,
        accentColorRes = R.color.brand_primary
    )
}
