/*
 * Shows a list of Video items in a RecyclerView. Each row is inflated from one layout and filled
 * from the video's fields. The adapter keeps the list it was given and replaces the whole list
 * through updateAll. Row taps are reported to the listener as video ids.
 */
package com.valvovo.pantherapp.domain.channels.details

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

class ChannelVideosAdapter(private var items:List<Video>, private val context: Context,private val listener:ChannelDetailsIView.ChannelDetailsListener): RecyclerView.Adapter<ChannelVideosAdapter.ViewHolder>()
{

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the layout's params apply.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_videos_row,parent,false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.videoTitle.text = items[position].title
        holder.channelName.text = context.getString(R.string.username_holder, items[position].user_data.username)
        // The view count both picks the plural form and fills the placeholder. In English, for
        // example, 1 selects the "one" form and 5 selects the "other" form.
        holder.viewsCount.text = context.resources.getQuantityString(R.plurals.views_counts_place_holder, items[position].views_count, items[position].views_count)
        holder.trendName.text = context.getString(R.string.trend_name_place_holder, items[position].tag.name)
        holder.postedTime.text = items[position].created_at
        holder.videoImage.setImage(items[position].cover_photo)
        holder.userImage.setImage(items[position].user_data.profile_image)
        // The lambda reads items[position] at tap time. It uses the position captured at bind time
        // but the list held at the moment of the tap.
        holder.itemView.setOnClickListener {
            listener.onVideoItemClicked(items[position].id)
        }
    }

    /**
     * Stores the given list reference instead of a copy. notifyDataSetChanged rebinds every row
     * because no per-item diff is computed.
     */
    fun updateAll(items:List<Video>){
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Looks up each row's views once when the holder is created, so binding only sets their
     * contents.
     */
    class ViewHolder(view: View):RecyclerView.ViewHolder(view){
        val userImage: CircleImageView = view.findViewById(R.id.userImage)
        val videoImage: RoundedImageView = view.findViewById(R.id.videoImage)
        val videoTitle: TextView = view.findViewById(R.id.videoTitle)
        val channelName: TextView = view.findViewById(R.id.channelName)
        val postedTime: TextView = view.findViewById(R.id.postedTime)
        val trendName: TextView = view.findViewById(R.id.trendName)
        val viewsCount: TextView = view.findViewById(R.id.viewsCount)
    }
}
