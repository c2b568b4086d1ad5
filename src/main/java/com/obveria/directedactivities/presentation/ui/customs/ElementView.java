/*
 * Toggle button made into an inert, blank cell. Every constructor disables it, centers it, blanks
 * the text for all states, limits it to one line and gives it a transparent drawable background,
 * so it neither reacts to taps nor shows a label.
 */
package com.obveria.directedactivities.presentation.ui.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ToggleButton;

import com.obveria.directedactivities.R;

public class ElementView extends ToggleButton {
	
	public ElementView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

    public ElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ElementView(Context context){
        super(context);
        init();
    }

    private void init(){
        setEnabled(false);
        setGravity(Gravity.CENTER);
        setTextOff("");
        setTextOn("");
        setText("");
        setLines(1);
        setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_element));
    }
}
