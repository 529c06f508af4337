/*
 * Converts server DTOs into local models and local models into outgoing payloads, one pure field
 * copy per entity with no shared state. Enums travel as their constant names, and unknown names
 * fall back to a default instead of failing. Blank baby ids are sent as null. Remote URLs and
 * local paths share model fields, so the payload side chooses what to send.
 */
package com.gallevia.babyschedule.data.remote

import com.gallevia.babyschedule.data.model.AlbumCategory
import com.gallevia.babyschedule.data.model.BabyProfile
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.Milestone
import com.gallevia.babyschedule.data.model.Mood
import com.gallevia.babyschedule.data.model.PhotoItem
import com.gallevia.babyschedule.data.model.RecordCategory
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.model.SpecialRecord
import com.gallevia.babyschedule.data.model.SpecialType
import com.gallevia.babyschedule.net.api.AlbumDto
import com.gallevia.babyschedule.net.api.AlbumPayload
import com.gallevia.babyschedule.net.api.BabyDto
import com.gallevia.babyschedule.net.api.BabyPayload
import com.gallevia.babyschedule.net.api.MilestoneDto
import com.gallevia.babyschedule.net.api.MilestonePayload
import com.gallevia.babyschedule.net.api.PhotoDto
import com.gallevia.babyschedule.net.api.PhotoPayload
import com.gallevia.babyschedule.net.api.RecordDto
import com.gallevia.babyschedule.net.api.RecordPayload
import com.gallevia.babyschedule.net.api.SpecialRecordDto
import com.gallevia.babyschedule.net.api.SpecialRecordPayload

object ChildMapper {

    /**
     * The server's avatar URL lands in avatarPath, a field that can also hold a local file path.
     */
    fun toBaby(dto: BabyDto): BabyProfile = BabyProfile(
        id = dto.id,
        nickname = dto.nickname,
        gender = dto.gender,
        birthTimeMs = dto.birthTimeMs,
        birthHeight = dto.birthHeight,
        birthWeight = dto.birthWeight,
        avatarPath = dto.avatarUrl,
        isCurrent = dto.isCurrent
    )

    /**
     * The avatar is sent only when it starts with "http"; a local path such as "/storage/a.jpg"
     * becomes null.
     */
    fun toPayload(profile: BabyProfile): BabyPayload = BabyPayload(
        id = profile.id,
        nickname = profile.nickname,
        gender = profile.gender,
        birthTimeMs = profile.birthTimeMs,
        birthHeight = profile.birthHeight,
        birthWeight = profile.birthWeight,
        avatarUrl = profile.avatarPath.takeIf { it.startsWith("http") },
        isCurrent = profile.isCurrent
    )

    /**
     * An unknown type becomes DIARY, and a blank or unknown mood becomes null. A recognized
     * category name wins; otherwise the category comes from the resolved type. So type "X" with
     * category "" gives DIARY's category.
     */
    fun toRecord(dto: RecordDto): BabyRecord = BabyRecord(
        id = dto.id,
        type = RecordType.entries.find { it.name == dto.type } ?: RecordType.DIARY,
        timestamp = dto.timestamp,
        title = dto.title,
        content = dto.content,
        mood = dto.mood.takeIf { it.isNotBlank() }?.let { moodName ->
            Mood.entries.find { it.name == moodName }
        },
        tags = dto.tags,
        mediaPaths = dto.mediaUrls,
        location = dto.location,
        metrics = dto.metrics,
        favorite = dto.favorite,
        babyId = dto.babyId,
        category = RecordCategory.entries.find { it.name == dto.category }
            ?: (RecordType.entries.find { it.name == dto.type } ?: RecordType.DIARY).category
    )

    /**
     * Enums go out by name, which is the form toRecord parses back.
     */
    fun toPayload(record: BabyRecord): RecordPayload = RecordPayload(
        id = record.id,
        babyId = record.babyId.ifBlank { null },
        type = record.type.name,
        category = record.category.name,
        timestamp = record.timestamp,
        title = record.title,
        content = record.content,
        mood = record.mood?.name,
        tags = record.tags,
        mediaUrls = record.mediaPaths,
        location = record.location,
        metrics = record.metrics,
        favorite = record.favorite
    )

    /**
     * An unknown type becomes SCORE, so the record is kept, whereas SpecialType.fromName would
     * return null.
     */
    fun toSpecialRecord(dto: SpecialRecordDto): SpecialRecord = SpecialRecord(
        id = dto.id,
        type = SpecialType.entries.find { it.name == dto.type } ?: SpecialType.SCORE,
        timestamp = dto.timestamp,
        title = dto.title,
        content = dto.content,
        metrics = dto.metrics
    )

    fun toPayload(record: SpecialRecord): SpecialRecordPayload = SpecialRecordPayload(
        id = record.id,
        type = record.type.name,
        timestamp = record.timestamp,
        title = record.title,
        content = record.content,
        metrics = record.metrics
    )

    fun toMilestone(dto: MilestoneDto): Milestone = Milestone(
        id = dto.id,
        title = dto.title,
        timestamp = dto.timestamp,
        ageText = dto.ageText,
        ageMonths = dto.ageMonths,
        babyId = dto.babyId,
        hasPhoto = dto.hasPhoto
    )

    /**
     * isCurrentBaby is always sent as true, whatever the milestone holds.
     */
    fun toPayload(milestone: Milestone): MilestonePayload = MilestonePayload(
        id = milestone.id,
        babyId = milestone.babyId.ifBlank { null },
        title = milestone.title,
        timestamp = milestone.timestamp,
        ageText = milestone.ageText,
        ageMonths = milestone.ageMonths,
        hasPhoto = milestone.hasPhoto,
        isCurrentBaby = true
    )

    /**
     * A downloaded photo has only its remote URL, so the local path starts empty.
     */
    fun toPhoto(dto: PhotoDto): PhotoItem = PhotoItem(
        id = dto.id,
        localPath = "",
        remoteUrl = dto.url,
        caption = dto.caption,
        timestamp = dto.timestamp,
        babyId = dto.babyId
    )

    /**
     * Uses the remote URL when present, otherwise the local path, so a photo not yet uploaded
     * sends its device path.
     */
    fun toPayload(photo: PhotoItem): PhotoPayload = PhotoPayload(
        id = photo.id,
        babyId = photo.babyId.ifBlank { null },
        url = photo.remoteUrl.ifBlank { photo.localPath },
        timestamp = photo.timestamp,
        caption = photo.caption
    )

    /**
     * Cover URLs are copied straight into coverPaths, and toPayload copies them back unchanged.
     */
    fun toAlbum(dto: AlbumDto): AlbumCategory = AlbumCategory(
        id = dto.id,
        title = dto.title,
        isSystem = dto.isSystem,
        coverPaths = dto.coverUrls,
        photoIds = dto.photoIds,
        diaryIds = dto.diaryIds
    )

    fun toPayload(album: AlbumCategory): AlbumPayload = AlbumPayload(
        id = album.id,
        title = album.title,
        isSystem = album.isSystem,
        coverUrls = album.coverPaths,
        photoIds = album.photoIds,
        diaryIds = album.diaryIds
    )
}
