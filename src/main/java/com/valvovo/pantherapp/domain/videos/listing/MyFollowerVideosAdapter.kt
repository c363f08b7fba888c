/*
 * Binds each video into a recycler_videos_row item, showing title, channel name, view count, tag
 * name, posting time, cover and avatar. Taps on a row reach the listener as the video id, and taps
 * on the avatar as the uploader's user id. The list starts as whatever the constructor receives
 * and is replaced wholesale by updateAll.
 */
package com.valvovo.pantherapp.domain.videos.listing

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

class MyFollowerVideosAdapter(
    private var items: List<VideoDTO>,
    private val context: Context,
    private val listener: FollowersVideosIView.VideoItemListener
) :
    RecyclerView.Adapter<MyFollowerVideosAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.recycler_videos_row, parent, false)

        )
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.videoTitle.text = items[position].title

        holder.channelName.text = context.getString(
            R.string.username_holder, items[position].user_data.username


        )

        // views_count is both the plural selector and the format argument, so in English 1 picks
        // the singular form and prints 1, while 5 picks the plural form and prints 5.
        holder.viewsCount.text = context.resources.getQuantityString(
            R.plurals.views_counts_place_holder,
            items[position].views_count,
            items[position].views_count
        )

        holder.trendName.text = context.getString(
            R.string.trend_name_place_holder,
            items[position].tag.name
        )

        holder.postedTime.text = items[position].created_at

        holder.videoImage.setImage(items[position].cover_photo)
        holder.userImage.setImage(items[position].user_data.profile_image)

        // Listeners are set again on every bind, replacing those left from the holder's previous
        // item when it is recycled.
        holder.itemView.setOnClickListener {
            listener.onVideoItemClicked(items[position].id)
        }

        holder.userImage.setOnClickListener {
            listener.onChannelDetailsClicked(items[position].user_data.id)
        }


    }

    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * Swaps the list reference and redraws every row, so unchanged rows are rebound too.
     */
    fun updateAll(items: List<VideoDTO>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Looks up the row's views once at creation, so binding does not search the layout again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val userImage: CircleImageView = view.findViewById(R.id.userImage)
        val videoImage: RoundedImageView = view.findViewById(R.id.videoImage)
        val videoTitle: TextView = view.findViewById(R.id.videoTitle)
        val channelName: TextView = view.findViewById(R.id.channelName)
        val postedTime: TextView = view.findViewById(R.id.postedTime)
        val trendName: TextView = view.findViewById(R.id.trendName)
        val viewsCount: TextView = view.findViewById(R.id.viewsCount)
    }

}
