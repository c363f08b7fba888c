/*
 * Backs a RecyclerView of swipeable comment rows, each inflated from recycler_comment_row with
 * edit and delete buttons under its surface. The length of items sets the row count, and taps on
 * either button go to a VideoDetailsCommentsIView listener.
 */
package com.valvovo.pantherapp.domain.videos.details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout
import com.valvovo.pantherapp.R

class VideoCommentsAdapter(private var items: List<String>,
                           private val context: Context,
                           private val listener: VideoDetailsIView.VideoDetailsCommentsIView
) : RecyclerView.Adapter<VideoCommentsAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val swipeLayout: SwipeLayout = view.findViewById(R.id.swipeLayout)
        val btnEdit: AppCompatTextView = view.findViewById(R.id.btnEdit)
        val btnDelete: AppCompatTextView = view.findViewById(R.id.btnDelete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.recycler_comment_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // LayDown keeps the revealed buttons fixed underneath while the row surface slides away
        // over them.
        holder.swipeLayout.showMode = SwipeLayout.ShowMode.LayDown

        // The row is closed before the listener is notified, so it is not left swiped open after
        // the action.
        holder.btnDelete.setOnClickListener {
            holder.swipeLayout.close()
            listener.onCommentDeleteClicked(0)
        }
        holder.btnEdit.setOnClickListener {
            holder.swipeLayout.close()
            listener.onCommentEditClicked(0)
        }
    }

    override fun getItemCount() = items.size

    /**
     * Replaces the list and redraws every row.
     */
    fun updateAll(items: ArrayList<String>) {
        this.items = items
        notifyDataSetChanged()
    }
}
