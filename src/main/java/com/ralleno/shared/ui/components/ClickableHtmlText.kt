/*
 * Shows an HTML string as Compose text whose links can be tapped. The HTML is parsed into plain
 * text, and each URLSpan range is underlined, tinted with color, and tagged with a "URL"
 * annotation. A tap is mapped through the last text layout to a character offset. When a URL
 * annotation covers that offset, the HTML is parsed again and openSpan opens the links there
 * through navigateToUrl. Taps do nothing until the first layout has been recorded.
 */
package com.ralleno.shared.ui.components

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.URLSpan
import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.text.HtmlCompat
import com.ralleno.shared.presentation.navigateToUrl

@Composable
fun ClickableHtmlText(
    html: String,
    color: Color,
    context: Context
) {
    // Keyed on html and color, so a new color restyles the links as well.
    val annotatedString = remember(html, color) {
        buildAnnotatedString {
            // toString drops the spans but keeps the characters, so URLSpan offsets from spanned
            // index directly into the appended text.
            val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
            append(spanned.toString())

            // With no links in the HTML, the result is plain text with no styles or annotations.
            spanned.getSpans(0, spanned.length, URLSpan::class.java).forEach { span ->
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)
                addStyle(
                    style = SpanStyle(color = color, textDecoration = TextDecoration.Underline),
                    start = start,
                    end = end
                )
                // Only the presence of this annotation is checked on tap; the link actually opened
                // is found again by openSpan.
                addStringAnnotation(
                    tag = "URL",
                    annotation = span.url,
                    start = start,
                    end = end
                )
            }
        }
    }

    val uriHandler = LocalUriHandler.current
    // Holds the most recent layout from onTextLayout and stays null before the first layout, which
    // makes early taps no-ops.
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }

    Text(
        text = annotatedString,
        modifier = Modifier
            .clickable { }
            .pointerInput(Unit) {
                detectTapGestures { offset ->
                    textLayoutResult?.let { layoutResult ->
                        val position = layoutResult.getOffsetForPosition(offset)
                        // A zero-width range at the tapped offset returns only annotations that
                        // lie around that character.
                        annotatedString.getStringAnnotations(tag = "URL", start = position, end = position)
                            .firstOrNull()?.let { annotation ->

                                try {
                                    // The same HTML and mode give the same offsets as the
                                    // annotated text, so position lines up with the URLSpan ranges
                                    // openSpan checks.
                                    val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                    openSpan(context, position, SpannableString.valueOf(spanned))
                                } catch (e: Exception) {
                                    // Any exception from parsing or opening is logged, and the tap
                                    // otherwise has no effect.
                                    Log.e("ClickableHtmlText", "Error opening link", e)
                                }
                            }
                    }
                }
            },
        style = TextStyle.Default.copy(color = color),
        onTextLayout = { layoutResult ->
            textLayoutResult = layoutResult
        }
    )
}


/**
 * Opens every URLSpan whose range contains offset, with the start inclusive and the end exclusive.
 * A link over 4..9 does not open for offset 9, the first character after it.
 */
fun openSpan(context: Context, offset: Int, text: Spannable) {
    val spanned = SpannedString.valueOf(text)
    // Fetches spans of every type over the whole text, and spans other than URLSpan are skipped
    // below.
    val spans = spanned.getSpans(0, text.length, Any::class.java)
    spans.forEach {
        val spanStart = spanned.getSpanStart(it)
        val spanEnd = spanned.getSpanEnd(it)
        if (it is URLSpan) {
            // A tap covered by two overlapping links opens both of them.
            if (spanStart <= offset && offset < spanEnd) {
                val span = it
                Log.d("URL", span.url)
                val stringUrl = span.url
                // navigateToUrl is called once per matching span, with the span's url unchanged.
                context.navigateToUrl(stringUrl)
            }
        }
    }

}
