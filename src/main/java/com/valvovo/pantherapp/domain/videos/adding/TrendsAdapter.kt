/*
 * Binds each TrendsTag to a recycler_trend_row that shows its name, and forwards a tap on a row to
 * onChooseTrend with that tag. The row count equals the size of the list given at construction.
 */
package com.valvovo.pantherapp.domain.videos.adding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.trends.TrendsTag

class TrendsAdapter(private var items: List<TrendsTag>, private val context: Context,
                    private val listener: AddVideoIView.AddVideoTrendDialogListeners) :
    RecyclerView.Adapter<TrendsAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val trendName: TextView = view.findViewById(R.id.trendName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        val v = LayoutInflater.from(context).inflate(R.layout.recycler_trend_row, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.trendName.text = items[position].name
        // The click listener is reset on each bind, so it sends the tag at the latest bound
        // position; for example, a row bound at position 2 sends items[2].
        holder.itemView.setOnClickListener {
            listener.onChooseTrend(items[position])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }


}
