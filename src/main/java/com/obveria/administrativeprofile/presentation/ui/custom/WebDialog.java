/*
 * Shows a full-screen translucent dialog whose title is the given name and whose message is chosen
 * by matching that name against three localized string resources. The constructor inflates the
 * layout, binds both text views, wires the click handlers and then calls configureUI, so the views
 * exist before configureUI reads them. Taps on the backdrop, either container or the accept button
 * all dismiss the dialog. Only the accept button first notifies the optional AcceptClickListener.
 */
package com.obveria.administrativeprofile.presentation.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obveria.administrativeprofile.R;

public class WebDialog extends Dialog {

    TextView tvTitle, tvMessage;
    private String name;
    private AcceptClickListener acceptClickListener;

    public void setAcceptClickListener(AcceptClickListener acceptClickListener) {
        this.acceptClickListener = acceptClickListener;
    }

    public WebDialog(Context context, String name) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        this.name = name;
        setContentView(R.layout.dialog_web);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvMessage = (TextView) findViewById(R.id.tvMessage);

        // A tap on the backdrop or on any container closes the dialog without calling the accept
        // listener.
        findViewById(R.id.fondo_dialog_info).setOnClickListener(v -> {
            dismiss();
        });

        findViewById(R.id.dialog_info).setOnClickListener(v -> {
            dismiss();
        });

        findViewById(R.id.ln_content).setOnClickListener(v -> {
            dismiss();
        });

        findViewById(R.id.btnAccept).setOnClickListener(v -> {
            // The listener is read at click time, so it may be set after construction. With none
            // set, accept only dismisses.
            if (acceptClickListener != null) {
                acceptClickListener.onAcceptClicked();
            }

            dismiss();
        });

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        configureUI();
    }

    private void configureUI() {

        tvTitle.setText(name);

        // The name must be non-null. It is compared with localized text, so a match depends on the
        // current locale. With no match, tvMessage keeps whatever text the layout gives it.
        if (name.equals(getContext().getString(R.string.change_fee))){
            tvMessage.setText(getContext().getString(R.string.change_fee_information));
        } else if (name.equals(getContext().getString(R.string.drop_out_fee))){
            tvMessage.setText(getContext().getString(R.string.drop_out_information));
        } else if (name.equals(getContext().getString(R.string.pay_returned_receipt))){
            tvMessage.setText(getContext().getString(R.string.pay_returned_information));
        }
    }

    public interface AcceptClickListener {

        void onAcceptClicked();
    }


}
