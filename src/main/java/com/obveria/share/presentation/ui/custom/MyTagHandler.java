package com.obveria.share.presentation.ui.custom;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Lets Html.fromHtml show &lt;ul&gt;/&lt;li&gt; lists (before Android 7): each item on its own
 * line after a bullet.
 */
public class MyTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("li")) {
            if (opening) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') output.append('\n');
                output.append("• ");
            } else {
                output.append('\n');
            }
        } else if (tag.equalsIgnoreCase("ul") && !opening) {
            output.append('\n');
        }
    }
}
