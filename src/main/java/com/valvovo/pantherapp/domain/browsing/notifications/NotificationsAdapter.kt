/*
 * Binds notification records to list rows and reports row taps to a listener. The whole list is
 * held in items and replaced at once through updateAll, after which RecyclerView rebinds each
 * visible row through onBindViewHolder.
 */
package com.valvovo.pantherapp.domain.browsing.notifications

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.helpers.setImage
import de.hdodenhof.circleimageview.CircleImageView

class NotificationsAdapter(var items: List<NotificationDTO>, val context: Context,
                           private val notificationListener: NotificationIView.NotificationItemListener
) : RecyclerView.Adapter<NotificationsAdapter.ViewHolder>() {


    /**
     * Looks up the row's child views once, so later binds reuse them instead of searching the
     * layout again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val notificationImage: CircleImageView = view.findViewById(R.id.notificationImage)
        val notificationTitle: TextView = view.findViewById(R.id.notificationTitle)

        val postedTime: TextView = view.findViewById(R.id.postedTime)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing false leaves attaching the row to RecyclerView, while the parent still supplies
        // the layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_notification_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The listener is set again on every bind, so a recycled row reports the item it currently
        // shows.
        holder.itemView.setOnClickListener {
            notificationListener.onNotificationClicked(items[position])
        }


        holder.notificationImage.setImage(items[position].sender_user_data.profile_image)
        holder.notificationTitle.text = items[position].body

        holder.postedTime.text = items[position].time

    }
    override fun getItemCount() = items.size
    fun updateAll(items: List<NotificationDTO>) {
        this.items = items
        // Every row is redrawn, because no per-item difference is computed.
        notifyDataSetChanged()
    }
}
