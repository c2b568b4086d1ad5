// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// a round user picture: the image at a URL (placeholder until loaded), or the name's initials.
package com.cometchat.pro.uikit.ui_components.shared.cometchatAvatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;

public class CometChatAvatar extends AppCompatImageView {

    private int borderColor = Color.TRANSPARENT;
    private String initials;

    public CometChatAvatar(Context context) { this(context, null); }

    public CometChatAvatar(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAvatar(Drawable placeholder, String url) {
        initials = null;
        if (url == null || url.isEmpty()) {
            setImageDrawable(placeholder);
            return;
        }
        if (placeholder != null) Picasso.get().load(url).placeholder(placeholder).error(placeholder).into(this);
        else Picasso.get().load(url).into(this);
    }

    /** The first letter of the first two words, upper-cased, drawn on the border colour. */
    public void setInitials(String name) {
        StringBuilder letters = new StringBuilder();
        if (name != null) {
            for (String word : name.trim().split("\\s+")) {
                if (!word.isEmpty() && letters.length() < 2) letters.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        initials = letters.toString();
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(borderColor == Color.TRANSPARENT ? Color.GRAY : borderColor);
        canvas.drawCircle(48, 48, 48, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(initials, 48, 62, paint);
        setImageBitmap(bitmap);
    }

    public String getInitials() { return initials; }

    public void setBorderColor(int color) { this.borderColor = color; }
}
