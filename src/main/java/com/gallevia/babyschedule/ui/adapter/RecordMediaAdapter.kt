/*
 * Lists the image URLs attached to a record as thumbnails, each with a remove button that reports
 * its position to onRemove. Each bind loads the URL with Coil and shows the placeholder drawable
 * if the load fails.
 */
package com.gallevia.babyschedule.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.gallevia.babyschedule.R

class RecordMediaAdapter(
    private val onRemove: (Int) -> Unit = {},
) : RecyclerView.Adapter<RecordMediaAdapter.MediaHolder>() {

    private var urls: List<String> = emptyList()

    // Replaces the list and rebinds every cell, which also refreshes the position each remove
    // button sends.
    fun submit(newUrls: List<String>) {
        urls = newUrls
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = urls.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_record_media, parent, false)
        return MediaHolder(view)
    }

    override fun onBindViewHolder(holder: MediaHolder, position: Int) {
        holder.bind(urls[position], position)
    }

    inner class MediaHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.iv_media)
        private val removeView: ImageView = itemView.findViewById(R.id.btn_remove_media)

        fun bind(url: String, position: Int) {
            val loader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context)
                .data(url)
                .target(imageView)
                .crossfade(true)
                .error(R.drawable.ic_baby_avatar_placeholder)
                .build()
            loader.enqueue(request)
            // Sends the position captured at bind time. It matches the list only as long as every
            // change goes through submit, because submit rebinds all cells.
            removeView.setOnClickListener { onRemove(position) }
        }
    }
}
