/*
 * Shows a full-screen dialog that cannot be cancelled, where the user must tick a required terms
 * checkbox before accepting and may also tick a second, optional box. newInstance stores two HTML
 * strings in the arguments bundle, and onCreateView reads them back and renders each one as
 * clickable text beside a checkbox. Tapping inside a link in either text passes the tap position
 * to openSpan, which opens the matching URL in a web view screen. The accept button passes both
 * checkbox states to the view model, together with dismiss as a callback, rather than closing the
 * dialog itself.
 */
package com.ralleno.skeleton.presentation.dashboard.consent

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannedString
import android.text.style.URLSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralleno.shared.data.repository.getAppColor
import com.ralleno.shared.presentation.fromHtml
import com.ralleno.shared.presentation.toAnnotatedString
import com.ralleno.shared.ui.components.RallenoButton
import com.ralleno.shared.ui.theme.grey_darker
import com.ralleno.shared.ui.theme.red
import com.ralleno.shared.ui.theme.UC3MSkeletonTheme
import com.ralleno.skeleton.R
import com.ralleno.skeleton.presentation.androidview.setContent
import com.ralleno.skeleton.presentation.webview.GenericWebViewActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConsentDialogFragment : Hilt_ConsentDialogFragment() {

    companion object {
        /**
         * The keys "p1" and "p2" must match the ones read in onCreateView, and keeping the values
         * in arguments lets them survive fragment recreation.
         */
        fun newInstance(p1: String, p2: String): ConsentDialogFragment {

            val fragment = ConsentDialogFragment()
            val args = Bundle()
            args.putString("p1", p1)
            args.putString("p2", p2)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If an argument is missing it falls back to an empty string, which gives an empty text
        // row rather than a crash.
        return setContent {
            UC3MSkeletonTheme {
                ConsentContent(
                    arguments?.getString("p1") ?: "",
                    arguments?.getString("p2") ?: ""
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME combined with the full-screen theme removes the usual dialog frame.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_FullScreenDialog)
        this.isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Cancelling is turned off on both the created dialog and the fragment, so a back press or
        // an outside tap cannot close it and the user has to go through the accept button.
        dialog.setCancelable(false)
        this.isCancelable = false
        return dialog
    }

    @Composable
    internal fun ConsentContent(
        terms1: String,
        terms2: String,
        viewModel: ConsentViewModel = hiltViewModel()
    ) {
        val context = LocalContext.current
        // rememberSaveable keeps both checkbox states across configuration changes, while
        // textColor uses plain remember, so a red warning goes back to the normal colour after
        // recreation.
        val isTermsChecked = rememberSaveable { mutableStateOf(false) }
        val isMarketingChecked = rememberSaveable { mutableStateOf(false) }
        val colorText = colorResource(R.color.colorText)
        // Only the first row reads this state, so only the terms text turns red; the second row
        // always uses colorText.
        val textColor = remember { mutableStateOf(colorText) }
        Column(
            Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(MaterialTheme.colors.background)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Spacer(modifier = Modifier.weight(1f))
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(checked = isTermsChecked.value,
                    onCheckedChange = { isTermsChecked.value = it }
                )
                // onClick parses the HTML again so that openSpan receives the Spannable form,
                // where links are URLSpan objects, and can match the tapped character offset
                // against their ranges.
                ClickableText(
                    text = terms1.fromHtml().toAnnotatedString(),
                    style = TextStyle.Default.copy(textColor.value),
                    onClick = { offset ->
                        openSpan(context, offset, terms1.fromHtml())
                    })
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(checked = isMarketingChecked.value,
                    onCheckedChange = { isMarketingChecked.value = it }
                )
                ClickableText(
                    text = terms2.fromHtml().toAnnotatedString(),
                    style = TextStyle.Default.copy(colorText),
                    onClick = { offset ->
                        openSpan(context, offset, terms2.fromHtml())
                    }
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            val text = stringResource(id = R.string.consent_aceptar)
            // The colour shows whether accepting will work: the app colour when the terms are
            // ticked and grey when they are not, although the button stays clickable in both
            // cases.
            val color =
                if (isTermsChecked.value) {
                    context.getAppColor()
                } else {
                    grey_darker
                }
            RallenoButton(
                onClick = {
                    if (isTermsChecked.value) {
                        // Passing dismiss as a function reference leaves closing the dialog to the
                        // view model.
                        viewModel.setConsent(isTermsChecked.value, isMarketingChecked.value, ::dismiss)
                    } else {
                        // Accepting without the required box leaves the dialog open and only turns
                        // the terms text red.
                        textColor.value = red
                    }
                },
                text = text,
                color = color,
            )
        }
    }

    /**
     * Opens every URLSpan whose range contains offset, with both ends inclusive. For example, a
     * link stored with start 10 and end 20 matches taps at offsets 10 to 20, and overlapping links
     * would each open.
     */
    fun openSpan(
        context: Context,
        offset: Int,
        text: Spannable
    ) {
        val s = SpannedString.valueOf(text)
        // Asking for Any collects spans of every kind, and the URLSpan check below filters out the
        // rest.
        val spans = s.getSpans(0, text.length, Any::class.java)
        spans.forEach {
            val start: Int = s.getSpanStart(it)
            val end: Int = s.getSpanEnd(it)
            if (it is URLSpan && start <= offset && offset <= end) {
                Log.d("URL", it.url)
                val url = it.url
                // openGenericWebview is an extension declared in GenericWebViewActivity's
                // companion scope, which is why the call needs the with block.
                with(GenericWebViewActivity) { context.openGenericWebview(url) }
            }
        }
    }

    @Preview
    @Composable
    fun Preview() {
        // The preview uses plain strings with no links, so tapping the text opens nothing.
        ConsentContent("texto legal 1", "texto legal 2")
    }
}
