/*
 * Shows the NPS survey as a frameless, full-screen dialog fragment that renders NpsScreen in
 * Compose. newInstance stores the NpsItem as a parcelable under "npsItem". When that item is
 * blocking, onCreate and onCreateDialog both read it back and make the dialog non-cancelable.
 * Closing it then relies on the dismiss callback handed to NpsScreen.
 */
package com.ralleno.skeleton.presentation.nps

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.remember
import com.ralleno.coredata.data.models.NpsItem
import com.ralleno.shared.ui.theme.UC3MSkeletonTheme
import com.ralleno.skeleton.presentation.androidview.setContent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NpsDialog : Hilt_NpsDialog() {

    companion object {
        /**
         * Use this factory; without the argument the item reads as null and the dialog stays
         * cancelable.
         */
        fun newInstance(npsItem: NpsItem) = NpsDialog().apply {
            arguments = Bundle().apply { putParcelable("npsItem", npsItem) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog, or it is not
        // applied.
        setStyle(STYLE_NO_FRAME, com.ralleno.skeleton.R.style.Theme_FullScreenDialog)
        arguments?.getParcelable<NpsItem>("npsItem")
            ?.takeIf { it.isBlocking }
            ?.let {
                setCancelable(false)
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).also { dialog ->
        arguments?.getParcelable<NpsItem>("npsItem")
            ?.takeIf { it.isBlocking }
            ?.let {
                    // Both the dialog flag and the fragment flag are set, so back presses and
                    // outside taps cannot close a blocking survey.
                    dialog.setCancelable(false)
                    setCancelable(false)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        setContent {
            UC3MSkeletonTheme {
                // Keying remember on the fragment keeps one dismiss reference across
                // recompositions.
                val onDismiss = remember(this) { this::dismiss }
                NpsScreen(onDismiss)
            }
        }
}
