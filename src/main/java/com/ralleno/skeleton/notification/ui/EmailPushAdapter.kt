/*
 * Binds a list of pushes to RecyclerView rows that show the title, the message and a relative
 * time. Row taps are reported through emailPushListener. refresh replaces the adapter's own copy
 * of the list and redraws every row.
 */
package com.ralleno.skeleton.notification.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obveria.api.domain.model.Push
import com.obveria.share.Utils
import com.ralleno.notification.databinding.ItemEmailPushBinding

class EmailPushAdapter(private val context: Context) : RecyclerView.Adapter<EmailPushAdapter.EmailsViewHolder>() {

    private val pushes = mutableListOf<Push>()
    /**
     * Starts as a no-op, so taps that come before a listener is set are ignored.
     */
    var emailPushListener: (Push) -> Unit = {}

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): EmailsViewHolder {
        val binding = ItemEmailPushBinding.inflate(LayoutInflater.from(viewGroup.context),viewGroup,false)
        return EmailsViewHolder(binding)
    }

    override fun onBindViewHolder(emailsViewHolder: EmailsViewHolder, position: Int) {
        val push = pushes[position]
        emailsViewHolder.binding.tvTitle.text = push.title
        emailsViewHolder.binding.tvMessage.text = push.message
        // The click listener is set again on each bind, so a recycled row reports the push it
        // currently shows.
        emailsViewHolder.itemView.setOnClickListener { emailPushListener(push) }
        // simpleDate is parsed by Utils.getDateTime, and the result is turned into relative time
        // text using the adapter's context.
        emailsViewHolder.binding.tvTime.text = Utils.timeAgo(context, Utils.getDateTime(push.simpleDate))

    }

    override fun getItemCount(): Int = pushes.size

    fun refresh(pushes: List<Push>) {
        this.pushes.clear()
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // are not seen until the next refresh.
        this.pushes.addAll(pushes)
        notifyDataSetChanged()
    }

    class EmailsViewHolder(val binding: ItemEmailPushBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TAG = "EmailPushAdapter"
    }

}
