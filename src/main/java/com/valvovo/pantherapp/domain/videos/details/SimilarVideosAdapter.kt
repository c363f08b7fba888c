/*
 * Shows SimilarVideo items in a RecyclerView and passes taps on to a SimilarVideoListener. Each
 * row is inflated from recycler_trend_video, and its ViewHolder keeps its child views.
 * onBindViewHolder fills those views from items, and updateAll replaces the list and redraws the
 * rows.
 */
package com.valvovo.pantherapp.domain.videos.details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.makeramen.roundedimageview.RoundedImageView
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.helpers.setImage

import de.hdodenhof.circleimageview.CircleImageView

class SimilarVideosAdapter(var items: List<SimilarVideo>,
                           val context: Context,
                           private val similarVideoIView: VideoDetailsIView.SimilarVideoListener)
    : RecyclerView.Adapter<SimilarVideosAdapter.ViewHolder>() {

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row does not search
     * the layout again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val userImage: CircleImageView = view.findViewById(R.id.userImage)
        val videoImage: RoundedImageView = view.findViewById(R.id.videoImage)
        val videoTitle: TextView = view.findViewById(R.id.videoTitle)
        val channelName: TextView = view.findViewById(R.id.channelName)
        val viewsCount: TextView = view.findViewById(R.id.viewsCount)
        val trendName: TextView = view.findViewById(R.id.trendName)
        val postedTime: TextView = view.findViewById(R.id.postedTime)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.recycler_trend_video, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.videoTitle.text = items[position].title
        holder.channelName.text = context.getString(R.string.username_holder, items[position].user_data.username)
        // The count both picks the plural form and fills the placeholder; in English, 1 picks the
        // "one" form and 5 picks the "other" form.
        holder.viewsCount.text = context.resources.getQuantityString(R.plurals.views_counts_place_holder, items[position].views_count, items[position].views_count)
        holder.trendName.text = context.getString(R.string.trend_name_place_holder, items[position].tag.name)
        // created_at is shown exactly as received, with no date formatting.
        holder.postedTime.text = items[position].created_at
        holder.videoImage.setImage(items[position].cover_photo)
        holder.userImage.setImage(items[position].user_data.profile_image)

        // Listeners are set again on every bind because rows are recycled and must report the item
        // that is bound now.
        holder.itemView.setOnClickListener {
            similarVideoIView.onVideoItemClicked(items[position].id)
        }
        // A tap on the avatar reports the uploader's user id, while a tap elsewhere on the row
        // reports the video id.
        holder.userImage.setOnClickListener {
            similarVideoIView.onChannelDetailsClicked(items[position].user_data.id)
        }

    }

    override fun getItemCount() = items.size

    /**
     * Replaces the whole list and redraws all rows without working out which items changed.
     */
    fun updateAll(items: List<SimilarVideo>) {
        this.items = items
        notifyDataSetChanged()
    }
}
