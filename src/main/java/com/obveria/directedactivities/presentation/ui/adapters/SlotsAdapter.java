/*
 * Shows time slots as cards, each with a start hour and, when enabled, a time range and an access
 * duration. The adapter starts empty and gets its data through refresh, which copies the list.
 * onBindViewHolder turns the slot's date strings into times with Utils and wires the card to
 * report the slot. The isShowEndDate flag from the constructor chooses between the range with
 * access minutes and the start hour alone.
 */
package com.obveria.directedactivities.presentation.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralleno.coredata.data.models.Slot;
import com.obveria.directedactivities.R;
import com.obveria.share.Utils;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SlotsAdapter extends RecyclerView.Adapter<SlotsAdapter.SlotsViewHolder> {

  private static final String TAG = SlotsAdapter.class.getSimpleName();
  private final Context context;
  private List<Slot> slots;
  private OnItemClickListener itemClickListener;
  /**
   * A slot also needs a non-null end date before the range and access text are shown.
   */
  private boolean isShowEndDate;

  public interface OnItemClickListener {
    void onItemClickListener(Slot slot);
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    itemClickListener = listener;
  }

  public SlotsAdapter(Context context, boolean isShowEndDate) {
    this.context = context;
    this.isShowEndDate = isShowEndDate;
    this.slots = new ArrayList<>();
  }

  @Override
  public SlotsAdapter.SlotsViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
    View v =
        LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.item_slot, viewGroup, false);

    return new SlotsViewHolder(v);
  }

  @Override
  public void onBindViewHolder(SlotsViewHolder slotsViewHolder, int i) {
    Slot slot = slots.get(i);
    // Three calendars: the slot start, the start plus one hour shown as the end of the range, and
    // the real end used only for the access minutes.
    Calendar startHour = Calendar.getInstance();
    Calendar startHourAmount = Calendar.getInstance();
    Calendar endHour = Calendar.getInstance();

    slotsViewHolder.tvHour.setTextColor((AppThemeRepositoryImplKt.getAppColorInt(slotsViewHolder.itemView.getContext())));

    // With no start date, the hour and access views keep whatever they showed before.
    if (slot.getDateStart() != null) {

      startHour.setTime(Utils.getDatetime(slot.getDateStart()));
      // The hour is not padded but the minutes are, e.g. 9:05 or 14:30.
      String start = String.format("%s:%s",
          startHour.get(Calendar.HOUR_OF_DAY),
          startHour.get(Calendar.MINUTE) < 10 ? "0" + startHour.get(Calendar.MINUTE)
              : startHour.get(Calendar.MINUTE));

      if (slot.getDateEnd() != null && isShowEndDate) {

        // In this branch the shown end is the start plus one hour, e.g. 9:05 gives 10:05, whatever
        // getDateEnd holds.
        startHourAmount.setTime(Utils.getDatetime(slot.getDateStart()));
        startHourAmount.add(Calendar.HOUR, 1);
        // Parsed with Utils.getDateTime, a different method from the getDatetime used for the
        // start.
        endHour.setTime(Utils.getDateTime(slot.getDateEnd()));
        String end = String.format("%s:%s",
            startHourAmount.get(Calendar.HOUR_OF_DAY),
            startHourAmount.get(Calendar.MINUTE) < 10 ? "0" + startHourAmount.get(Calendar.MINUTE)
                : startHourAmount.get(Calendar.MINUTE));

        slotsViewHolder.tvAccess.setVisibility(View.VISIBLE);
        // The access label, then the minute count that Utils.getMinutesDifferenceBetweenTwoDate
        // returns for the start and the real end, then the minutes label.
        slotsViewHolder.tvAccess.setText(String.format("%s %s %s",
            context.getString(R.string.access),
            Utils.getMinutesDifferenceBetweenTwoDate(startHour.getTime(), endHour.getTime()),
            context.getString(R.string.minutes)));

        slotsViewHolder.tvHour.setText(String.format("%s - %s", start, end));
      } else {
        slotsViewHolder.tvAccess.setVisibility(View.GONE);
        slotsViewHolder.tvHour.setText(start);
      }
    }

    // Passes the bound slot itself; taps made before a listener is set are ignored.
    slotsViewHolder.cv.setOnClickListener(view -> {
      if (itemClickListener != null) {
        itemClickListener.onItemClickListener(slot);
      }
    });

  }

  @Override
  public int getItemCount() {
    return slots.size();
  }

  @SuppressLint("NotifyDataSetChanged")
  public void refresh(List<Slot> slots) {
    this.slots.clear();
    this.slots.addAll(slots);
    notifyDataSetChanged();
  }

  static class SlotsViewHolder extends RecyclerView.ViewHolder {

    CardView cv;
    TextView tvAccess;
    TextView tvHour;

    private SlotsViewHolder(View itemView) {
      super(itemView);

      cv = itemView.findViewById(R.id.cv);
      tvAccess = itemView.findViewById(R.id.tvAccess);
      tvHour = itemView.findViewById(R.id.tvHour);
    }
  }
}
