/*
 * Shows one node of a tree as a tappable row with a name, an arrow and an icon, and builds nested
 * copies of itself to show the node's children. After construction, callers call setNode, then set
 * onCenterSelected. A tap on a center node reports it through that listener. A tap on any other
 * node with children expands or collapses them. Each child copies the listener when it is created,
 * so children already shown keep whatever listener their parent held at that moment.
 */
package com.obveria.directedactivities.presentation.ui.customs

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obveria.directedactivities.R
import com.ralleno.coredata.data.models.CenterNode
import com.ralleno.coredata.data.models.NodeType
import com.ralleno.shared.data.repository.getAppColorInt

class SelectedNodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val nameTextView: TextView
    private val childrenContainer: LinearLayout
    private val iconImageView: ImageView
    private val arrowImageView: ImageView

    /**
     * Must be set before the user taps, because toggleChildren copies the current value into each
     * child it creates; a null value makes center taps do nothing.
     */
    var onCenterSelected: ((CenterNode) -> Unit)? = null

    init {
        orientation = VERTICAL
        // Inflating with attachToRoot true places view_node's contents inside this layout, so the
        // lookups below search this view's own children.
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_node, this, true)

        nameTextView = view.findViewById(R.id.nodeName)
        childrenContainer = view.findViewById(R.id.childrenContainer)
        iconImageView = view.findViewById(R.id.nodeIcon)
        arrowImageView = view.findViewById(R.id.ivArrow)
    }

    fun setNode(node: CenterNode, nodesSelectedId: Int) {
        nameTextView.text = node.name
        // A CENTER node is always reported and never expands, even if it has children; a
        // non-center node with no children ignores the tap.
        nameTextView.setOnClickListener {
            if (node.type == NodeType.CENTER) {
                onCenterSelected?.invoke(node)
            } else if(node.children.isNotEmpty()) {
                toggleChildren(node.children, nodesSelectedId)
            }
        }
        // Clubs are drawn plain with no arrow, while every other node is bold with an arrow,
        // marking it as a branch that can open.
        if (node.isClub()) {
            nameTextView.setTypeface(null, Typeface.NORMAL)
            arrowImageView.visibility = View.GONE
        } else {
            nameTextView.setTypeface(null, Typeface.BOLD)
            arrowImageView.visibility =View.VISIBLE
        }

        // For example, with nodesSelectedId 7, a club whose containsCenterWithId(7) is true gets
        // the app color and the icon below, while a non-club not containing 7 gets colorSubText.
        if (node.containsCenterWithId(nodesSelectedId)) {
            nameTextView.setTextColor(context.getAppColorInt())
        } else if(!node.isClub()) {
            nameTextView.setTextColor(context.getColor(R.color.colorSubText))
        } else {
            nameTextView.setTextColor(context.getColor(R.color.colorText))
        }

        // The icon appears only on a club that contains the selected id, so the path's inner
        // branches are coloured but carry no icon.
        if( node.containsCenterWithId(nodesSelectedId) && node.isClub()) {
            iconImageView.visibility = View.VISIBLE
        } else {
            iconImageView.visibility = View.GONE
        }
    }

    // Collapses the children if they are shown, otherwise expands them
    private fun toggleChildren(children: List<CenterNode>, nodesSelectedId: Int) {
        // childCount serves as the expanded flag, because only this method adds views to the
        // container.
        if (childrenContainer.childCount != 0) {
            childrenContainer.removeAllViews()
        } else {
            children.forEach { child ->
                val childView = SelectedNodeView(context)
                childView.setNode(child, nodesSelectedId)
                childView.onCenterSelected = onCenterSelected
                childrenContainer.addView(childView)
            }
        }
    }
}
