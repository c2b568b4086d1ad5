/*
 * Shows a number that the user can type with at most one decimal place, or step up and down by
 * whole units with two buttons. The constructor inflates the layout and reads the XML attributes
 * in initialize. It then wires the buttons and attaches OneDecimalFilter and a TextWatcher to the
 * same text view. Button presses write the text, and every text change, typed or set, is parsed
 * back into currentValue. setCurrentValue writes only the field.
 */
package com.obveria.sportsprofile.presentation.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obveria.sportsprofile.FloatUtils;
import com.obveria.sportsprofile.R;

/**
 * A counter with up and down buttons around an editable number text. currentValue is null until an
 * initial value, a setter call or typed text provides one, and both buttons do nothing while it is.
 */
public class CounterView extends LinearLayout {

    private static final String TAG = "CounterView";

    // Elementos
    private TextView viewTitle;

    // Caracteristicas iniciales
    private String title;
    /**
     * Default and compared value of the type attribute: with it the text view is only made
     * clickable, while any other value also limits input to TYPE_CLASS_NUMBER.
     */
    private static final int NUMBER_WITH_DECIMALS = 0x0;
    private Float currentValue;

    public CounterView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_counter, this);
        setShowDividers(SHOW_DIVIDER_MIDDLE);

        initialize(context, attrs);

        // Adds one, then drops any fraction, so 2.5 becomes 3.5 and then 3.0, shown as "3".
        // Setting the text fires afterTextChanged, which parses "3" back into currentValue.
        findViewById(R.id.up_btn).setOnClickListener(view -> {
            if (this.currentValue == null) {
                return;
            }
            this.currentValue = this.currentValue + 1;
            // Descarta la parte decimal tras el cambio
            this.currentValue = FloatUtils.hasDecimals(this.currentValue) ? this.currentValue - this.currentValue % 1 : this.currentValue;
            this.title = String.valueOf(this.currentValue.intValue());
            viewTitle.setText(this.title);
        });

        findViewById(R.id.down_btn).setOnClickListener(view -> {
            // Only null and exactly 0 block the step. For example, 2.5 becomes 1.5, then 1.0,
            // shown as "1".
            if (this.currentValue != null && this.currentValue != 0){
                this.currentValue = this.currentValue - 1;
                // Descarta la parte decimal tras el cambio
                this.currentValue = FloatUtils.hasDecimals(this.currentValue) ? this.currentValue - this.currentValue % 1 : this.currentValue;
                this.title = String.valueOf(this.currentValue.intValue());
                viewTitle.setText(this.title);
            }
        });

        viewTitle.setFilters(new InputFilter[] { new OneDecimalFilter() });
        viewTitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {  }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {  }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text and text Float cannot parse, such as a lone ".", both leave
                // currentValue null, which makes both buttons do nothing. "5." parses as 5.0.
                if (s.toString().length() > 0) {
                    try {
                        currentValue = Float.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        currentValue = null;
                    }
                }
                else {
                    currentValue = null;
                }
            }
        });
    }

    /**
     * Inicializa los atributos definidos en el XML
     */
    private void initialize(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CounterView);
        this.title = typedArray.getString(R.styleable.CounterView_title);
        // currentValue is set only when initialValue is present, so the 170 fallback of getFloat
        // is never returned here. Without the attribute the value stays null.
        if(typedArray.hasValue(R.styleable.CounterView_initialValue)) {
            this.currentValue =
                    typedArray.getFloat(R.styleable.CounterView_initialValue, 170);
        }

        // viewTitle is always looked up. Its text is set only when the title attribute is set.
        this.viewTitle = (TextView) findViewById(R.id.title);
        if(this.title != null) {
            viewTitle.setText(this.title);
        }
        if(typedArray.getInt(R.styleable.CounterView_type, NUMBER_WITH_DECIMALS)==
                NUMBER_WITH_DECIMALS) {
            viewTitle.setClickable(true);
        }
        else {
            viewTitle.setClickable(true);
            viewTitle.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        typedArray.recycle();
    }

    /**
     * REGION GETTERS
     */
    public String getTitle() {
        return title;
    }
    public Float getCurrentValue() {
        return currentValue;
    }

    /**
     * REGION SETTERS
     */
    public void setTitle(String title) {
        this.title = title;
        this.viewTitle.setText(title);
    }

    /**
     * Stores the value only. The shown text does not change, and the next text change replaces
     * this value with the parsed text.
     */
    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
    }

    /**
     * Changes the two buttons, the elevation (2 when enabled, 0 when not) and the text colour; the
     * text view's own enabled state is left as it is.
     */
    @Override
    public void setEnabled(boolean enabled) {
        findViewById(R.id.up_btn).setEnabled(enabled);
        findViewById(R.id.down_btn).setEnabled(enabled);
        setElevation(enabled ? 2.0f : 0.0f);
        int color = enabled ? getResources().getColor(com.obveria.share.R.color.colorOptionBackgroundSelected) : Color.rgb(189,189,189);
        viewTitle.setTextColor(color);
    }

    /**
     *
     * Filtro un unico decimal.
     *
     */
    private class OneDecimalFilter extends DigitsKeyListener {

        /**
         * Most digits allowed after the point. setDigits changes it, and both checks in filter
         * compare against it.
         */
        private int digits = 1;

        public OneDecimalFilter() {
            // The parent accepts digits and a decimal point but no sign.
            super(false, true);
        }

        public void setDigits(int d) {
            digits = d;
        }


        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            int period;

            // super.filter returns null when it keeps the input unchanged, or else the trimmed
            // text, which then becomes the source checked below.
            CharSequence out = super.filter(source, start, end, dest, dstart, dend);

            if (out != null) {
                source = out;
                start = 0;
                end = out.length();
            }

            int len = end - start;

            if (len == 0) {
                return source;
            }

            int dlen = dest.length();
            // A point before the insertion place means the new length counts against the digits
            // already after it. For "12.3" plus "4" at the end, dec = (4 - 3) + 1 = 2, which is
            // above 1, so the insertion is rejected by returning "".
            for (period = 0; period < dstart; period++) {
                if (dest.charAt(period) == '.') {
                    int dec = (dlen-(period+1)) + len;
                    if (dec <= digits) {
                        return new SpannableStringBuilder(source, start, end);
                    }else{
                        return "";
                    }

                }

            }
            // A point inside the new text means the digits after it in the source plus the text
            // after dend in dest must fit. Typing "." into "123" after the "1" gives (3 - 1) + 0 =
            // 2, which is rejected; after "12" it gives 1 and is kept.
            for(int i = start; i < end; i++) {
                if (source.charAt(i) == '.') {
                    int dec = (dlen -dend) + (end - (i+1));
                    if (dec <= digits) {
                        break;   // keep original
                    }else{
                        return "";
                    }
                }
            }

            return new SpannableStringBuilder(source, start, end);
        }


    }
}
