/*
 * Shows booked homes through the view-based DirectedActivityComponent and turns its listener calls
 * into two Compose callbacks. The factory builds the view once, with its listener and first list;
 * each later recomposition only calls refresh with the current homes.
 */
package com.ralleno.skeleton.presentation.androidview

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.ralleno.coredata.data.models.BookedHome
import com.ralleno.uc3m.directedactivities.DirectedActivityComponent
import com.ralleno.uc3m.directedactivities.DirectedActivityComponentListener

@Composable
fun BookedHomeComponent(
    homes: List<BookedHome>,
    onDirectedActivityClick: () -> Unit,
    onCancelClassClick: (BookedHome) -> Unit
) {
    val context = LocalContext.current
    val listener = object : DirectedActivityComponentListener {
        // A tap on an item passes no home on, while a cancel tap hands the tapped BookedHome to
        // its callback.
        override fun onClick(clubClasses: BookedHome) {
            onDirectedActivityClick()
        }

        override fun onCancelClick(clubClasses: BookedHome) {
            onCancelClassClick(clubClasses)
        }
    }

    AndroidView(
        factory = {
            DirectedActivityComponent(context).apply {
                this.listener = listener
                refresh(homes)
            }
        },
        update = {
            it.refresh(homes)
        }
    )
}
