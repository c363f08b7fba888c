/*
 * Renders the home feed as a vertical list of trend rows. Each row has a title, a show-all link
 * and its own horizontal list of videos drawn by HomeVideoAdapter. The single listener is passed
 * to every inner adapter and also receives show-all clicks with the trend's id and name, so both
 * list levels report to one object.
 */
package com.valvovo.pantherapp.domain.videos.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valvovo.pantherapp.R

class HomeAdapter(private var items: List<HomeItemDTO>,
                  private val context: Context,
                  private val homeVideoItemListener: HomeIView.HomeVideoItemListener): RecyclerView.Adapter<HomeAdapter.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.recycler_home_row, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A new layout manager and inner adapter are built on every bind, so a recycled row never
        // keeps the previous trend's videos.
        holder.videoRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        holder.videoRecycler.adapter =
            HomeVideoAdapter(items[position].videos, context, homeVideoItemListener)
        holder.trendTitle.text = items[position].name
        // The click reads items at click time, using the position captured when the row was bound.
        holder.showAll.setOnClickListener {
            homeVideoItemListener.onShowAllClicked(items[position].id, items[position].name)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Replaces the whole list; notifyDataSetChanged rebinds every row, with no diffing.
     */
    fun updateAll(items: List<HomeItemDTO>){
        this.items = items
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val videoRecycler: RecyclerView = view.findViewById(R.id.videoRecycler)
        val trendTitle: TextView = view.findViewById(R.id.trendTitle)
        val showAll: TextView = view.findViewById(R.id.showAll)
    }
}
