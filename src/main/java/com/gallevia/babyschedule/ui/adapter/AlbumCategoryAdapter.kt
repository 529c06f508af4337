/*
 * Shows album categories as list rows, each with a title, a photo count and a strip of exactly
 * three square cover tiles. Callers push data through submit, which replaces the whole list;
 * onBindViewHolder then hands the item at that position to AlbumHolder.bind. bind rebuilds the
 * cover strip each time, queues cover images on Coil's shared loader, and sends taps on the row to
 * the onAlbumClick callback.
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
import com.gallevia.babyschedule.data.model.AlbumCategory

class AlbumCategoryAdapter(
    private val onAlbumClick: (AlbumCategory) -> Unit = {}
) : RecyclerView.Adapter<AlbumCategoryAdapter.AlbumHolder>() {

    private var albums: List<AlbumCategory> = emptyList()

    // Replaces the list and rebinds every visible row. No per-item changes are reported, so rows
    // do not animate in, out or between positions.
    fun submit(newAlbums: List<AlbumCategory>) {
        albums = newAlbums
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = albums.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_album_category, parent, false)
        return AlbumHolder(view)
    }

    override fun onBindViewHolder(holder: AlbumHolder, position: Int) {
        holder.bind(albums[position])
    }

    // This is an inner class so bind can reach the adapter's onAlbumClick. The three views are
    // looked up once per holder and reused on every bind.
    inner class AlbumHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val coversContainer: LinearLayout = itemView.findViewById(R.id.ll_covers)
        private val titleView: TextView = itemView.findViewById(R.id.tv_title)
        private val countView: TextView = itemView.findViewById(R.id.tv_count)

        fun bind(album: AlbumCategory) {
            val context = itemView.context
            titleView.text = album.title
            // The count is the size of photoIds and does not depend on coverPaths, so a row can
            // report more photos than it shows covers.
            countView.text = context.getString(R.string.album_photo_count, album.photoIds.size)

            // Holders are recycled, so the previous album's tiles are removed here; without this,
            // each rebind would append three more.
            coversContainer.removeAllViews()
            val coverSize = context.resources.getDimensionPixelSize(R.dimen.album_category_cover_item)
            // Cover paths beyond three are ignored. For example, one path gives one loaded tile
            // and two empty ones, and five paths show only the first three.
            val covers = album.coverPaths.take(MAX_COVERS)

            // 永远渲染固定数量的封面位；照片不足时留空白占位。
            repeat(MAX_COVERS) { index ->
                val imageView = ImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(coverSize, coverSize)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setBackgroundResource(R.drawable.bg_icon_tile)
                }
                // A missing or blank path sends no request and leaves the tile showing only its
                // background.
                covers.getOrNull(index)?.takeIf { it.isNotBlank() }?.let { path ->
                    Coil.imageLoader(imageView.context).enqueue(
                        ImageRequest.Builder(imageView.context)
                            .data(path)
                            .target(imageView)
                            .build()
                    )
                }
                coversContainer.addView(imageView)
            }

            // The listener is set again on every bind so that a recycled row reports the album it
            // shows now.
            itemView.setOnClickListener { onAlbumClick(album) }
        }
    }

    private companion object {
        const val MAX_COVERS = 3
    }
}
