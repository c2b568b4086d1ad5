/*
 * Full-screen dialog that shows the children of a given node as expandable SelectedNodeView trees,
 * plus a search button. The button opens SearchInputClubDialogFragment over flatNodes, marking
 * clubSelected. The tree uses selected for its highlighting. Both paths end by calling
 * onNodeSelected and dismissing this dialog.
 */
package com.obveria.directedactivities.presentation.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.obveria.directedactivities.R
import com.obveria.directedactivities.presentation.ui.customs.SelectedNodeView
import com.ralleno.coredata.data.models.CenterNode

class SelectorClubDialogFragment(
    private val clubSelected: Int,
    private val flatNodes: List<CenterNode>,
    private val selected: Int,
    private val node: CenterNode,
    private val onNodeSelected: (CenterNode) -> Unit
) : DialogFragment() {

    /**
     * No-argument constructor for recreation by the fragment manager, with an empty placeholder
     * node; onCreate dismisses the dialog in that case.
     */
    constructor() : this(0, emptyList(), 0, CenterNode(0, name = ""), {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (after a rotation or a restored process) without what its caller
        // handed in, the dialog closes; the caller opens it again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.FullScreenThemeShowBars)
        dialog.setContentView(R.layout.dialog_selector_club)

        dialog.findViewById<TextView>(R.id.search_btn).setOnClickListener {
            // The search dialog is owned by childFragmentManager. Its callback calls
            // onNodeSelected and closes this dialog, and then the search dialog dismisses itself.
            SearchInputClubDialogFragment(clubSelected, flatNodes) {
                onNodeSelected(it)
                dismiss()
            }.show(childFragmentManager, "InputSearchClubSelector")
        }
        val nodesContainer = dialog.findViewById<LinearLayout>(R.id.parent_layout)

        // Only the node's children get top-level rows; the node itself is not shown, and the
        // lambda's node shadows the property.
        node.children.forEach { node ->
            val parentLayout = SelectedNodeView(requireContext()).apply {
                setNode(node, selected)
                // Children copy this listener when they expand, so a center picked at any depth
                // ends up here.
                onCenterSelected = {
                    onNodeSelected(it)
                    dismiss()
                }
            }
            nodesContainer.addView(parentLayout)
        }
        return dialog
    }
}
