/*
 * RecyclerView adapter that shows node names from filteredList. filter replaces that list with the
 * nodes from nodeList whose name contains the query, ignoring case. Each row whose node id equals
 * selectedId gets the app color and a check mark. A tap hands the row's node to onClick.
 */
package com.obveria.directedactivities.presentation.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obveria.directedactivities.R
import com.ralleno.coredata.data.models.CenterNode
import com.ralleno.shared.data.repository.getAppColorInt

class SearchNodeAdapter(
    private val selectedId: Int,
    private var nodeList: List<CenterNode>,
    private val onClick: (CenterNode) -> Unit
) : RecyclerView.Adapter<SearchNodeAdapter.NodeViewHolder>() {

    /**
     * Starts as the full list; positions and the item count always refer to this list, not to
     * nodeList.
     */
    private var filteredList: List<CenterNode> = nodeList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NodeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.node_item, parent, false)
        return NodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: NodeViewHolder, position: Int) {
        val node = filteredList[position]
        holder.nameTextView.text = node.name
        // Set again on every bind because holders are recycled, so each tap reports the node now
        // at this position.
        holder.itemView.setOnClickListener { onClick(node) }
        // Both branches set the colour and the check mark, so a recycled holder never keeps a
        // previous row's highlight.
        if (node.id == selectedId) {
            holder.nameTextView.setTextColor(holder.itemView.context.getAppColorInt())
            holder.checkImg.visibility = View.VISIBLE
        } else {
            holder.nameTextView.setTextColor(holder.itemView.context.getColor(R.color.colorText))
            holder.checkImg.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int = filteredList.size

    fun filter(query: String) {
        // For example, the query "ab" keeps "Lab" and "ABC" and drops "Club", while an empty query
        // returns the original list.
        filteredList = if (query.isEmpty()) {
            nodeList
        } else {
            nodeList.filter { it.name.contains(query, ignoreCase = true) }
        }
        // Rows can shift to any position after a filter, so the whole list is rebound.
        notifyDataSetChanged()
    }

    class NodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameTextView: TextView = view.findViewById(R.id.nodeName)
        val checkImg: ImageView = view.findViewById(R.id.check)
    }
}
