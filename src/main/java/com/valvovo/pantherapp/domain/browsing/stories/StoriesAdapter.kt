/*
 * Binds a list of StoryDTO to user rows in a RecyclerView and reports the tapped row's user id to
 * StoryItemListener.
 */
package com.valvovo.pantherapp.domain.browsing.stories

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.helpers.setImage
import de.hdodenhof.circleimageview.CircleImageView

/**
 * One row per user: the user's picture and name, and how many stories the user has.
 */
class StoriesAdapter(
    private var items: List<StoryDTO>,
    private val context: Context,
    private val listener: StoriesIView.StoryItemListener
) : RecyclerView.Adapter<StoriesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_user_row, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.fullName.text = items[position].user_data.fullname
        // stories_count is passed twice: first to pick the plural form, then as the format
        // argument. So counts of 1 and 3 get the singular and the plural wording with the number
        // filled in.
        holder.details.text = context.resources.getQuantityString(
            R.plurals.stories_count_place_holder,
            items[position].stories_count,
            items[position].stories_count
        )
        holder.userImage.setImage(items[position].user_data.profile_image)
        holder.itemView.setOnClickListener {
            // Only the user id is reported; the listener and its presenter decide which screen it
            // leads to.
            listener.onStoryClicked(items[position].user_data.id)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Replaces the whole list with the one given and redraws every row.
     */
    fun updateAll(items: List<StoryDTO>) {
        this.items = items
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val userImage: CircleImageView = view.findViewById(R.id.userImage)
        val fullName: TextView = view.findViewById(R.id.fullName)
        val details: TextView = view.findViewById(R.id.details)
    }
}
