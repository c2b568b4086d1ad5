/*
 * Shows a full-screen translucent dialog whose title and message come from the health-data string
 * resources. Tapping the backdrop, the dialog frame or the content area closes it. The accept
 * button first notifies the optional AcceptClickListener and then closes it. Views are found and
 * wired in the constructor, so they exist before any caller can show the dialog.
 */
package com.obveria.mycoach.presentation.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralleno.coredata.data.models.Trainer;
import com.obveria.mycoach.R;

public class LopdDialog extends Dialog {

  private TextView tvTitle, tvMessage;
  private Trainer trainer;
  private AcceptClickListener acceptClickListener;

  /**
   * The click handler reads this field at tap time, so the listener can be set any time before the
   * button is pressed; with null, accepting only closes the dialog.
   */
  public void setAcceptClickListener(AcceptClickListener acceptClickListener) {
    this.acceptClickListener = acceptClickListener;
  }

  public LopdDialog(@NonNull Context context) {
    // The full-screen translucent theme lets the layout's own backdrop view cover the whole
    // screen, so a tap outside the content lands on a view wired to dismiss.
    super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    setContentView(R.layout.dialog_lopd);
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    // initializeViews needs setContentView first, since findViewById only finds views once the
    // layout is set, and configureUI needs initializeViews first, as it writes to the text views
    // found there.
    initializeViews();
    configureUI();
  }

  private void initializeViews() {
    tvTitle = findViewById(R.id.tvTitle);
    tvMessage = findViewById(R.id.tvMessage);
    View fondoDialog = findViewById(R.id.fondo_dialog_info);
    View dialog = findViewById(R.id.dialog_info);
    View lnContent = findViewById(R.id.ln_content);
    View btnAccept = findViewById(R.id.btnAccept);

    fondoDialog.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    dialog.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    lnContent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    // The listener runs before dismiss, so it is called while the dialog is still showing.
    btnAccept.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (acceptClickListener != null) {
          acceptClickListener.onAcceptClicked();
        }
        dismiss();
      }
    });
  }

  private void configureUI() {
    tvTitle.setText(getContext().getString(R.string.health_data_title));
    tvMessage.setText(getContext().getString(R.string.health_data_description));
  }

  /**
   * Click Listener Interface
   */
  public interface AcceptClickListener {
    void onAcceptClicked();
  }
}
