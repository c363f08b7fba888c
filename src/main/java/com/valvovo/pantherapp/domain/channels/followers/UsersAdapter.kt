/*
 * Binds UserDTO rows to the shared user row layout, showing the full name, the formatted username
 * and the picture, and reports the tapped user's id to UserItemListener.
 */
package com.valvovo.pantherapp.domain.channels.followers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.helpers.setImage
import de.hdodenhof.circleimageview.CircleImageView

class UsersAdapter(
    private var items: List<UserDTO>,
    private val context: Context,
    private val listener: FollowersIView.UserItemListener
) : RecyclerView.Adapter<UsersAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_user_row, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.fullName.text = items[position].fullname
        // The username goes into the username_holder format string rather than being shown raw.
        holder.details.text = context.getString(R.string.username_holder, items[position].username)
        holder.userImage.setImage(items[position].profile_image)
        holder.itemView.setOnClickListener {
            // Only the id is passed on; the activity's presenter decides whether it belongs to the
            // current user.
            listener.onUserClicked(items[position].id)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Replaces the list and redraws all rows; both followers and followings results arrive this
     * way.
     */
    fun updateAll(items: List<UserDTO>) {
        this.items = items
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val userImage: CircleImageView = view.findViewById(R.id.userImage)
        val fullName: TextView = view.findViewById(R.id.fullName)
        val details: TextView = view.findViewById(R.id.details)
    }
}
