/*
 * Shows a list of VideoDTO items as rows inflated from recycler_trend_video. Each bound row shows
 * the title, channel name, view count, tag name, posting time, cover image and the uploader's
 * avatar. Taps are passed to the listener as ids rather than whole items. The list can be replaced
 * through updateAll, which redraws every row.
 */
package com.valvovo.pantherapp.domain.videos.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.videos.VideoDTO
import com.valvovo.pantherapp.helpers.setImage
import de.hdodenhof.circleimageview.CircleImageView

class HomeVideoAdapter(
    var items: List<VideoDTO>,
    val context: Context,
    private val homeVideoItemListener: HomeIView.HomeVideoItemListener
) : RecyclerView.Adapter<HomeVideoAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.recycler_trend_video, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.videoTitle.text = items[position].title
        // The username is not shown raw but through the username_holder format string.
        holder.channelName.text =
            context.getString(R.string.username_holder, items[position].user_data.username)
        // views_count is passed twice: once to pick the plural form and once to fill the
        // placeholder.
        holder.viewsCount.text = context.resources.getQuantityString(
            R.plurals.views_counts_place_holder,
            items[position].views_count, items[position].views_count
        )
        holder.trendName.text =
            context.getString(R.string.trend_name_place_holder, items[position].tag.name)
        holder.postedTime.text = items[position].created_at
        holder.videoImage.setImage(items[position].cover_photo)
        holder.userImage.setImage(items[position].user_data.profile_image)
        // A tap on the whole row reports the video id, while a tap on the avatar reports the
        // uploader's user id, so the two lead to different screens.
        holder.itemView.setOnClickListener {
            homeVideoItemListener.onVideoItemClicked(items[position].id)
        }
        holder.userImage.setOnClickListener {
            homeVideoItemListener.onChannelDetailsClicked(items[position].user_data.id)
        }
    }

    override fun getItemCount() = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val userImage: CircleImageView = view.findViewById(R.id.userImage)
        val videoImage: RoundedImageView = view.findViewById(R.id.videoImage)
        val videoTitle: TextView = view.findViewById(R.id.videoTitle)
        val channelName: TextView = view.findViewById(R.id.channelName)
        val viewsCount: TextView = view.findViewById(R.id.viewsCount)
        val trendName: TextView = view.findViewById(R.id.trendName)
        val postedTime: TextView = view.findViewById(R.id.postedTime)
    }

    /**
     * notifyDataSetChanged rebinds every visible row, because no per-item changes are worked out.
     */
    fun updateAll(items: ArrayList<VideoDTO>) {
        this.items = items
        notifyDataSetChanged()
    }
}
