/*
 * Shows a horizontal list of BookedHome entries and passes card and cancel taps on to an optional
 * DirectedActivityComponentListener. The component registers itself as the adapter's listener, so
 * taps travel from adapter to component to listener. If no listener is set, the taps are dropped.
 * Callers supply data through refresh.
 */
package com.ralleno.uc3m.directedactivities

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralleno.coredata.data.models.BookedHome
import com.ralleno.feed.databinding.DirectedActivitiesLayoutBinding

class DirectedActivityComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes), DirectedActivitiesAdapter.DirectedActivitiyListener {
    var listener: DirectedActivityComponentListener? = null

    private val binding = DirectedActivitiesLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = DirectedActivitiesAdapter(context, this)

    init {
        binding.rv.adapter = adapter
        binding.rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    fun refresh(clubClasses: List<BookedHome>) {
        // runCatching swallows any exception thrown by the adapter's refresh, so a failed update
        // is neither thrown nor reported to the caller.
        runCatching { adapter.refresh(clubClasses) }
    }

    override fun onCardClicked(clubClasses: BookedHome) {
        listener?.onClick(clubClasses)
    }

    override fun onCancelButtonClicked(clubClasses: BookedHome) {
        listener?.onCancelClick(clubClasses)
    }
}
