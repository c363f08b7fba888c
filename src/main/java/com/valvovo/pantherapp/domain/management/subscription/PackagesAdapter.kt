/*
 * Shows subscription packages in a RecyclerView with one subscription_item row each, showing the
 * name, description, formatted price, follower count and an icon. A tap on a row only reports its
 * position to the listener. Each Package's selected flag is read at bind time to set the highlight
 * colours, so a change in selection shows only after the rows are rebound, for example through
 * updateAll.
 */
package com.valvovo.pantherapp.domain.management.subscription

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.pantherapp.R

class PackagesAdapter(
    private var items: List<Package>,
    val context: Context,
    private val onItemSelectedListener: SubscriptionIView.PackagesItemsListener
) : RecyclerView.Adapter<PackagesAdapter.ViewHolder>() {

    /**
     * Icons for the first three rows, indexed by position; later rows reuse the first icon.
     */
    private val iconList = listOf(
        R.drawable.subscriptions,
        R.drawable.subscriptions_1,
        R.drawable.subscriptions_2
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.subscription_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvHeader.text = items[position].name
        holder.tvDescription.text = items[position].description
        holder.tvPrice.text = context.getString(R.string.price_place_holder, items[position].price)
        // Positions 0 to 2 index iconList directly, and position 3 and above fall back to the
        // default icon, so the index never goes past iconList's three entries.
        if (position > 2) {
            holder.ivPackageType.setImageResource(R.drawable.subscriptions)
        } else {
            holder.ivPackageType.setImageResource(iconList[position])
        }
        // The listener gets the position captured at bind time rather than the Package, so it
        // matches the right item only while rows are rebound after the list changes.
        holder.itemView.setOnClickListener {
            onItemSelectedListener.onItemClick(position)
        }
        // Both branches set both backgrounds, so a recycled row never keeps the previous item's
        // highlight.
        if (items[position].selected) {
            holder.tvPrice.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPackagePriceSelected))
            holder.packageContainer.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPackageDetailsSelected))
        }else{
            holder.tvPrice.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPackagePriceUnSelected))
            holder.packageContainer.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPackageDetailsUnSelected))
        }

        holder.tvFollowingNumber.text = context.getString(R.string.followers_number_placeholder, items[position].number_of_followings)
    }

    override fun getItemCount() = items.size

    /**
     * Swaps in the given list reference and redraws every row, which is what makes changed
     * selected flags show.
     */
    fun updateAll(items: List<Package>) {
        this.items = items
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvHeader: AppCompatTextView = view.findViewById(R.id.tvHeader)
        val tvDescription: AppCompatTextView = view.findViewById(R.id.tvDescription)
        val tvPrice: AppCompatTextView = view.findViewById(R.id.tvPrice)
        val ivPackageType: AppCompatImageView = view.findViewById(R.id.ivPackageType)
        val packageContainer: ConstraintLayout = view.findViewById(R.id.packageContainer)
        val tvFollowingNumber: AppCompatTextView = view.findViewById(R.id.tvFollowingNumber)
    }
}
