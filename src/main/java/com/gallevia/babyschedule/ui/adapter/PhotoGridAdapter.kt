/*
 * Shows a grid of photos. Each cell loads its image with Coil from the photo's displayPath and
 * reports taps to onPhotoClick. submit swaps in the whole list and refreshes every cell. bind then
 * runs for each visible position and resets the cell's image, accessibility description and click
 * target every time.
 */
package com.gallevia.babyschedule.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.dispose
import coil.request.ImageRequest
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.data.model.PhotoItem
import com.gallevia.babyschedule.util.DateUtils

class PhotoGridAdapter(
    private val onPhotoClick: (PhotoItem) -> Unit = {},
) : RecyclerView.Adapter<PhotoGridAdapter.PhotoHolder>() {

    private var photos: List<PhotoItem> = emptyList()

    // Replaces the list and rebinds all cells; no diffing is done.
    fun submit(newPhotos: List<PhotoItem>) {
        photos = newPhotos
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = photos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_photo_grid, parent, false)
        return PhotoHolder(view)
    }

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        holder.bind(photos[position])
    }

    inner class PhotoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.iv_photo)

        fun bind(photo: PhotoItem) {
            val displayPath = photo.displayPath
            // Cancelling the pending load and clearing the drawable stops a recycled cell from
            // still showing the previous photo.
            if (displayPath.isBlank()) {
                imageView.dispose()
                imageView.setImageDrawable(null)
            } else {
                // enqueue starts the load in the background and returns at once, and the loaded
                // image is set on imageView when it is ready.
                val loader = Coil.imageLoader(imageView.context)
                val request = ImageRequest.Builder(imageView.context)
                    .data(displayPath)
                    .target(imageView)
                    .crossfade(true)
                    .build()
                loader.enqueue(request)
            }
            // Screen readers get the caption, or the formatted timestamp when the caption is empty
            // or whitespace only.
            itemView.contentDescription = photo.caption.ifBlank {
                DateUtils.dateTimeText(photo.timestamp)
            }
            itemView.setOnClickListener { onPhotoClick(photo) }
        }
    }
}
