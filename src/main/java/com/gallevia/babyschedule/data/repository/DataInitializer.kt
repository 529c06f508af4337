package com.gallevia.babyschedule.data.repository

/**
 * Touches each repository once, in a fixed order, so their data is loaded up front.
 */
object DataInitializer {

    @Volatile
    private var initialized = false

    @Synchronized
    fun init() {
        if (initialized) return  // idempotent
        // This is set before the loads, so if one throws, later calls still return early and never
        // retry.
        initialized = true

        BabyRepository.currentId()
        RecordRepository.all()
        SpecialRepository.all()
        AlbumRepository.allPhotos()
        AlbumRepository.allAlbums()
        MilestoneRepository.count()
        SettingsRepository.allTags()
    }
}
