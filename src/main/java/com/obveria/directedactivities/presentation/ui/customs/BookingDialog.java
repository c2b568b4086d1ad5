/*
 * Full-screen translucent dialog that summarises a booking, built either from a VitaminedActivity
 * or from a Slot. Each constructor stores only its own source, inflates the same layout, wires the
 * views and then fills them. Because of this, configureUI tells the two cases apart by whether
 * vitaminedActivity is null. Any tap on the backdrop, the card or its content dismisses the
 * dialog, and so do a tap outside it and the back key.
 */
package com.obveria.directedactivities.presentation.ui.customs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralleno.coredata.data.models.Slot;
import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.directedactivities.R;
import com.obveria.share.Utils;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.Calendar;

public class BookingDialog extends Dialog {

    private VitaminedActivity vitaminedActivity;
    private Slot slot;

    private TextView tvNameClass;
    private TextView tvDateClass;
    private TextView tvNorms;
    private CustomTextView icon;


    public BookingDialog(Context context, VitaminedActivity activity) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        this.vitaminedActivity = activity;

        // The content must be set before bindViews, since findViewById finds nothing until a
        // layout is attached.
        setContentView(R.layout.dialog_booking);

        bindViews();

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        configureUI();

    }

    public BookingDialog(Context context, Slot slot) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        this.slot = slot;

        setContentView(R.layout.dialog_booking);

        bindViews();

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        configureUI();

    }

    private void bindViews() {

        tvNameClass = (TextView) findViewById(R.id.tvNameClass);
        tvDateClass = (TextView) findViewById(R.id.tvDateClass);
        tvNorms = (TextView) findViewById(R.id.tvNorms);
        icon = (CustomTextView) findViewById(R.id.icon);

        View fondo = findViewById(R.id.fondo_dialog_info);
        View dialog = findViewById(R.id.dialog_info);
        View linearLayout = findViewById(R.id.ln_content);

        final View.OnClickListener onClickDismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };

        //cerrar dialog al dar click en algun elemento del dialog
        fondo.setOnClickListener(onClickDismiss);
        dialog.setOnClickListener(onClickDismiss);
        linearLayout.setOnClickListener(onClickDismiss);
    }

    private void configureUI() {

        // The icon and the class name take the app's theme color in both kinds of booking.
        icon.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));
        tvNameClass.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(getContext()));

        // Activity case: the name, the date passed through Utils.reverseDate and the generic
        // booking info text.
        if (vitaminedActivity != null) {

            tvNameClass.setText(vitaminedActivity.getName());

            String date = vitaminedActivity.getDate();
            tvDateClass.setText(Utils.reverseDate(date));

            tvNorms.setText(getContext().getString(R.string.add_booking_info));

        }else{

            // Slot case: the title becomes the start time, or a start-end range when an end is
            // present. The hour is not padded and minutes below 10 get a leading zero, so 9 h 5
            // min shows as 9:05 and a range reads 9:05 - 10:30. With no start date, none of the
            // three texts is set and the layout's own text stays.
            Calendar startTime = Calendar.getInstance();
            Calendar endTime = Calendar.getInstance();
            String start = "";
            if(slot.getDateStart()!=null) {
                startTime.setTime(Utils.getDatetime(slot.getDateStart()));
                start = String.format("%s:%s", startTime.get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.MINUTE) < 10 ? "0" + startTime.get(Calendar.MINUTE) : startTime.get(Calendar.MINUTE));

                if(slot.getDateEnd()!=null) {
                    endTime.setTime(Utils.getDatetime(slot.getDateEnd()));
                    String end = String.format("%s:%s", endTime.get(Calendar.HOUR_OF_DAY), endTime.get(Calendar.MINUTE) < 10 ? "0" + endTime.get(Calendar.MINUTE) : endTime.get(Calendar.MINUTE));

                    tvNameClass.setText(String.format("%s - %s", start, end));
                }else{
                    tvNameClass.setText(String.format("%s", start));
                }
                // The date line comes from the start time only, even when an end time exists.
                tvDateClass.setText(Utils.getDateFormat3(Utils.getDate(startTime.getTime())));

                tvNorms.setText(getContext().getString(R.string.fitness_room_info));
            }

        }
    }
}
