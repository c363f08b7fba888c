/*
 * Lists the user's stories as circular thumbnails with their posted time, and hands the whole
 * tapped Story to the listener. updateAll replaces the list and rebinds every row.
 */
package com.valvovo.pantherapp.domain.channels.details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.helpers.setImage
import de.hdodenhof.circleimageview.CircleImageView

class MyTimelineAdapter(var items: List<Story>, val context: Context, val listener: ChannelDetailsIView.ChannelDetailsListener) :
    RecyclerView.Adapter<MyTimelineAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.recycler_my_timeline_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.storyImage.setImage(items[position].file_url)
        holder.postedTime.text = items[position].created_at
        holder.itemView.setOnClickListener {
            // Passes the Story object itself rather than an id, so the listener receives all of
            // its fields.
            listener.onStoryClicked(items[position])
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * With no per-item diff, any change in the list's size or order is handled by a full rebind.
     */
    fun updateAll(items: List<Story>) {
        this.items = items
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val storyImage: CircleImageView = view.findViewById(R.id.storyImage)
        val postedTime: AppCompatTextView = view.findViewById(R.id.postedTime)
    }
}
