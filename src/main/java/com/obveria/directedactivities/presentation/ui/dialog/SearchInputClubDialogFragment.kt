/*
 * Full-screen dialog that lists nodes in a RecyclerView and narrows the list as the user types in
 * a search bar. The caller passes the data and the selection callback through the constructor.
 * onCreateDialog builds the adapter before attaching the text watcher that calls it. Picking a row
 * runs the callback and then closes the dialog.
 */
package com.obveria.directedactivities.presentation.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obveria.directedactivities.R
import com.ralleno.coredata.data.models.CenterNode

class SearchInputClubDialogFragment(
    private val selected: Int,
    private val nodes: List<CenterNode>,
    private val onNodeSelected: (CenterNode) -> Unit
) : DialogFragment() {

    /**
     * Assigned in onCreateDialog before the text watcher is attached, so afterTextChanged never
     * sees it uninitialised.
     */
    private lateinit var adapter: SearchNodeAdapter

    /**
     * No-argument constructor the fragment manager uses when it recreates the fragment; it
     * supplies an empty list and a no-op callback.
     */
    constructor() : this(0, emptyList(), {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (after a rotation or a restored process) without what its caller
        // handed in, the dialog closes; the caller opens it again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.FullScreenThemeShowBars)
        dialog.setContentView(R.layout.dialog_select_club)

        val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        val searchBar = dialog.findViewById<EditText>(R.id.search_bar)

        // The caller's callback runs before dismiss, so a caller that chains its own dismiss
        // closes its dialog too.
        adapter = SearchNodeAdapter(selected, nodes) {
            onNodeSelected(it)
            dismiss()
        }
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        searchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs after every edit; clearing the text passes an empty query, which restores the
            // full list.
            override fun afterTextChanged(s: Editable?) {
                adapter.filter(s.toString())
            }
        })

        // Focuses the search bar so the user can start typing at once.
        searchBar.requestFocus()
        return dialog
    }
}
