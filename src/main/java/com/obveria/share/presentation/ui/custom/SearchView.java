/*
 * Compound search box made of an inflated layout with a text field and a clear control, whose hint
 * comes from the searchHint XML attribute. A text watcher shows the clear control and passes the
 * text to the listener whenever the field holds at least one character. When the field is emptied,
 * the watcher hides the control and signals empty instead. Both the clear control and
 * onClearButtonClicked empty the field, which fires the same watcher and so the empty callback.
 */
package com.obveria.share.presentation.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.obveria.share.R;

public class SearchView extends LinearLayout {

    private static final String TAG = SearchView.class.getSimpleName();

    private CustomTextView tvSearch;
    private EditText etSearch;
    private CustomTextView tvClear;
    private String hint;
    private OnSearchListener onSearchListener;

    public interface OnSearchListener{
        void onAfterTextChange(String text);
        void onAfterTextChangeEmpty();
    }

    public void setSearchListener(OnSearchListener onSearchListener){
        this.onSearchListener = onSearchListener;
    }

    /**
     * Only the XML-attribute constructor exists. The hint is read and the TypedArray recycled
     * before initialize, so the hint can be applied after inflation.
     */
    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchView);

        hint = a.getString(R.styleable.SearchView_searchHint);

        a.recycle();

        initialize(context);
    }

    private void initialize(Context context) {

        inflate(context, R.layout.search_view, this);
        tvSearch = findViewById(R.id.tvSearch);
        etSearch = findViewById(R.id.etSearch);
        tvClear = findViewById(R.id.tvClear);

        if(hint != null) {

            etSearch.setHint(hint);
        }

        tvClear.setVisibility(GONE);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {

                // This runs on every edit, including setText from code. For example, typing "a"
                // gives onAfterTextChange("a"), and clearing the field gives
                // onAfterTextChangeEmpty.
                if(editable.toString().length() >= 1){

                    tvClear.setVisibility(VISIBLE);
                    if(onSearchListener != null){

                        onSearchListener.onAfterTextChange(editable.toString());
                    }
                }else{

                    tvClear.setVisibility(GONE);
                    if(onSearchListener != null){

                        onSearchListener.onAfterTextChangeEmpty();
                    }
                }
            }
        });

        tvClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                etSearch.setText("");
            }
        });
    }

    /**
     * Returns the current field text, which is an empty string after a clear.
     */
    public String getText(){

        return etSearch.getText().toString();
    }

    public void onClearButtonClicked(){

        etSearch.setText("");
    }
}
