/*
 * Renders an album timeline that mixes date headers, photo rows and diary cards, supplied in
 * display order as AlbumItem values through submit. getItemViewType maps each subtype to an int,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back and
 * calls its bind, so these three mappings must stay in step. Photo rows size their tiles so three
 * fit across the screen width. Photo taps, photo long presses and diary taps go to the callbacks
 * passed to the constructor, and all images load asynchronously through Coil's shared loader.
 */
package com.gallevia.babyschedule.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.PhotoItem
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.util.DateUtils

class AlbumContentAdapter(
    private val onPhotoClick: (PhotoItem) -> Unit = {},
    private val onPhotoLongClick: (PhotoItem) -> Unit = {},
    private val onDiaryClick: (BabyRecord) -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<AlbumItem> = emptyList()

    // Replaces the whole list and rebinds every visible row. The adapter does no grouping or
    // sorting, so items appear in exactly the order given.
    fun submit(newItems: List<AlbumItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    // The when has no else branch, so a new AlbumItem subtype will not compile here until it is
    // given a view type.
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is AlbumItem.DateHeader -> TYPE_DATE_HEADER
        is AlbumItem.PhotoRow -> TYPE_PHOTO_ROW
        is AlbumItem.DiaryCard -> TYPE_DIARY_CARD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType comes only from getItemViewType, so the else branch receives TYPE_DIARY_CARD;
        // any other unknown value would also get a diary card holder.
        return when (viewType) {
            TYPE_DATE_HEADER -> DateHeaderHolder(
                inflater.inflate(R.layout.item_album_date_header, parent, false)
            )
            TYPE_PHOTO_ROW -> PhotoRowHolder(
                inflater.inflate(R.layout.item_photo_row, parent, false)
            )
            else -> DiaryCardHolder(
                inflater.inflate(R.layout.item_album_diary, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast assumes getItemViewType gave this position the type whose holder was created
        // above. If the two disagree, the cast throws ClassCastException.
        when (val item = items[position]) {
            is AlbumItem.DateHeader -> (holder as DateHeaderHolder).bind(item)
            is AlbumItem.PhotoRow -> (holder as PhotoRowHolder).bind(item)
            is AlbumItem.DiaryCard -> (holder as DiaryCardHolder).bind(item)
        }
    }

    inner class DateHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tv_date_title)
        private val countView: TextView = itemView.findViewById(R.id.tv_date_count)

        fun bind(item: AlbumItem.DateHeader) {
            titleView.text = item.title
            // The resource's two format arguments are filled with the photo count first and the
            // diary count second.
            countView.text = itemView.context.getString(
                R.string.album_day_count,
                item.photoCount,
                item.diaryCount
            )
        }
    }

    inner class PhotoRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rowContainer: LinearLayout = itemView.findViewById(R.id.ll_photo_row)

        fun bind(item: AlbumItem.PhotoRow) {
            val context = itemView.context
            // Rows are recycled, so the old tiles are cleared before new ones are built; otherwise
            // photos would pile up across rebinds.
            rowContainer.removeAllViews()
            // Subtracts page padding on both sides and the two gaps between three tiles from the
            // screen width. For example, with a width of 1080 px, padding of 48 px and a gap of 8
            // px, gap is 112 and photoSize is (1080 - 112) / 3 = 322, with the remainder dropped
            // by integer division.
            val gap = context.resources.getDimensionPixelSize(R.dimen.page_padding) * 2 +
                context.resources.getDimensionPixelSize(R.dimen.album_grid_gap) * 2
            val photoSize = (context.resources.displayMetrics.widthPixels - gap) / PHOTOS_PER_ROW

            item.photos.forEachIndexed { index, photo ->
                val imageView = ImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(photoSize, photoSize).apply {
                        // Only the tiles at index 0 and 1 get an end margin, matching the two gaps
                        // counted above, and the third tile sits flush. A row with fewer photos
                        // leaves the rest of its width empty.
                        if (index < PHOTOS_PER_ROW - 1) {
                            marginEnd = context.resources.getDimensionPixelSize(R.dimen.album_grid_gap)
                        }
                    }
                    setBackgroundResource(R.drawable.bg_icon_tile)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    // A blank path sends no request, so the new tile shows only its background.
                    if (photo.displayPath.isBlank()) {
                        setImageDrawable(null)
                    } else {
                        Coil.imageLoader(context).enqueue(
                            ImageRequest.Builder(context)
                                .data(photo.displayPath)
                                .target(this)
                                .crossfade(true)
                                .build()
                        )
                    }
                    // Accessibility text falls back to the photo's date and time when the caption
                    // is blank.
                    contentDescription = photo.caption.ifBlank {
                        DateUtils.dateTimeText(photo.timestamp)
                    }
                    setOnClickListener { onPhotoClick(photo) }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    setOnLongClickListener {
                        onPhotoLongClick(photo)
                        true
                    }
                }
                rowContainer.addView(imageView)
            }
        }
    }

    inner class DiaryCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tv_diary_title)
        private val contentView: TextView = itemView.findViewById(R.id.tv_diary_content)
        private val timeView: TextView = itemView.findViewById(R.id.tv_diary_time)
        private val coverView: ImageView = itemView.findViewById(R.id.iv_diary_cover)

        fun bind(item: AlbumItem.DiaryCard) {
            val record = item.record
            val context = itemView.context
            val typeLabel = context.getString(RecordType.DIARY.labelRes)
            titleView.text = record.displayTitle(typeLabel)
            contentView.text = record.content
            timeView.text = DateUtils.timeText(record.timestamp)

            val photoAttachment = record.firstMedia
            // coverView is reused across records, so both branches set its visibility. With no
            // media the cover is GONE and gives up its space; otherwise it is made visible again
            // before the load.
            if (photoAttachment.isBlank()) {
                coverView.visibility = View.GONE
            } else {
                coverView.visibility = View.VISIBLE
                Coil.imageLoader(coverView.context).enqueue(
                    ImageRequest.Builder(coverView.context)
                        .data(photoAttachment)
                        .target(coverView)
                        .crossfade(true)
                        .build()
                )
            }

            // The listener is set again on each bind so that a recycled card reports the record it
            // shows now.
            itemView.setOnClickListener { onDiaryClick(record) }
        }
    }

    private companion object {
        const val TYPE_DATE_HEADER = 0
        const val TYPE_PHOTO_ROW = 1
        const val TYPE_DIARY_CARD = 2
        /**
         * This is both the divisor for tile width and the bound that decides which tiles get an
         * end margin; it does not limit how many photos a row holds.
         */
        const val PHOTOS_PER_ROW = 3
    }
}
