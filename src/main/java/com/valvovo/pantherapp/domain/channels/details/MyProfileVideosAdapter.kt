/*
 * Shows the user's own videos as RecyclerView rows, each inside a swipe layout that reveals a
 * delete button. Rows are filled from items by position. A tap on the row sends the video's id to
 * the listener, and a tap on delete sends the row position. MyProfilePresenter.deleteVideo looks
 * that position up in its own channelDetails video list. Once the presenter has changed its list,
 * updateAll swaps in the new list and redraws every row.
 */
package com.valvovo.pantherapp.domain.channels.details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.helpers.setImage
import de.hdodenhof.circleimageview.CircleImageView

class MyProfileVideosAdapter(
    private var items: List<Video>,
    private val context: Context,
    private val listener: ChannelDetailsIView.ChannelDetailsListener
) : RecyclerView.Adapter<MyProfileVideosAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.recycler_profile_videos_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Set on every bind because holders are reused; LayDown keeps the delete view in place
        // under the sliding surface.
        holder.swipeLayout.showMode = SwipeLayout.ShowMode.LayDown
        holder.videoTitle.text = items[position].title
        holder.channelName.text = context.getString(R.string.username_holder, items[position].user_data.username)
        // The count both picks the plural form and fills the placeholder, so 1 and 5 views can get
        // different wording.
        holder.viewsCount.text = context.resources.getQuantityString(R.plurals.views_counts_place_holder,
            items[position].views_count, items[position].views_count)
        holder.trendName.text = context.getString(R.string.trend_name_place_holder, items[position].tag.name)
        holder.postedTime.text = items[position].created_at
        holder.videoImage.setImage(items[position].cover_photo)
        holder.userImage.setImage(items[position].user_data.profile_image)
        holder.itemView.setOnClickListener {
            listener.onVideoItemClicked(items[position].id)
        }
        holder.btnDelete.setOnClickListener {
            // Closed first so that a reused holder is not shown still swiped open.
            holder.swipeLayout.close()
            // The position captured at bind time is passed on, and deleteVideo exits without a
            // request if it is no longer in its list.
            listener.onDeleteVideoClicked(position)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Keeps the given list reference as is, and notifyDataSetChanged rebinds all rows, which also
     * renews the positions captured by the click listeners.
     */
    fun updateAll(items: List<Video>) {
        this.items = items
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val swipeLayout: SwipeLayout = view.findViewById(R.id.swipeLayout)
        val userImage: CircleImageView = view.findViewById(R.id.userImage)
        val videoImage: RoundedImageView = view.findViewById(R.id.videoImage)
        val videoTitle: TextView = view.findViewById(R.id.videoTitle)
        val channelName: TextView = view.findViewById(R.id.channelName)
        val postedTime: TextView = view.findViewById(R.id.postedTime)
        val trendName: TextView = view.findViewById(R.id.trendName)
        val viewsCount: TextView = view.findViewById(R.id.viewsCount)
        val btnDelete: AppCompatTextView = view.findViewById(R.id.btnDelete)
    }
}
