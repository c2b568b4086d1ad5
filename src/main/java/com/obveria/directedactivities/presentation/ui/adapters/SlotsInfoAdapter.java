/*
 * Shows bookable time slots with their hours, free places and a book or cancel button. Data
 * arrives through refresh, which copies the list. onBindViewHolder chooses the button state from
 * the slot's start time, status and places, and the button's listener reports the slot to
 * onBookSlot or onCancelBookSlot. refreshBook lets the caller mark a slot as booked or not without
 * reloading: it finds the slot with getPosition, changes its status and place count in place and
 * rebinds only that row.
 */
package com.obveria.directedactivities.presentation.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralleno.coredata.data.models.Slot;
import com.obveria.directedactivities.R;
import com.obveria.share.Utils;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SlotsInfoAdapter extends RecyclerView.Adapter<SlotsInfoAdapter.SlotsViewHolder> {

  private static final String TAG = SlotsInfoAdapter.class.getSimpleName();
  private final Context context;
  /**
   * When true and a slot has an end date, the hour reads as a start-end range.
   */
  private final boolean isSlotEndShow;
  private List<Slot> slots;
  private OnItemClickListener itemClickListener;

  public interface OnItemClickListener {
    void onBookSlot(Slot slot);

    void onCancelBookSlot(Slot slot);
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    itemClickListener = listener;
  }

  public SlotsInfoAdapter(Context context, boolean isSlotEndShow) {
    this.context = context;
    this.isSlotEndShow = isSlotEndShow;
    this.slots = new ArrayList<>();
  }

  @Override
  public SlotsViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
    View v =
        LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.item_info_slot, viewGroup, false);

    return new SlotsViewHolder(v);
  }

  @Override
  public void onBindViewHolder(SlotsViewHolder slotsViewHolder, int i) {
    Slot slot = slots.get(i);
    // Set and read only when the range is shown.
    Calendar startHour = Calendar.getInstance();
    Calendar endHour = Calendar.getInstance();

    slotsViewHolder.tvHour.setTextColor((AppThemeRepositoryImplKt.getAppColorInt(slotsViewHolder.itemView.getContext())));

    if (slot.getDateStart() != null) {

      startHour.setTime(Utils.getDatetime(slot.getDateStart()));
      // The free-place count first, then the places label; set only for slots with a start date.
      slotsViewHolder.tvPlaces.setText(String.format("%s %s", slot.getPlacesAvailables(), context.getString(R.string.places)));
      // The hour is not padded and the minutes are padded to two digits, e.g. 8:05.
      String start = String.format("%s:%s",
          startHour.get(Calendar.HOUR_OF_DAY),
          startHour.get(Calendar.MINUTE) < 10 ? "0" + startHour.get(Calendar.MINUTE) : startHour.get(Calendar.MINUTE));

      if (slot.getDateEnd() != null && isSlotEndShow) {

        // The range end is the slot's own end date, e.g. a slot from 8:00 to 9:30 reads "8:00 -
        // 9:30".
        endHour.setTime(Utils.getDatetime(slot.getDateEnd()));

        String end = String.format("%s:%s",
            endHour.get(Calendar.HOUR_OF_DAY),
            endHour.get(Calendar.MINUTE) < 10 ? "0" + endHour.get(Calendar.MINUTE) : endHour.get(Calendar.MINUTE));

        slotsViewHolder.tvHour.setText(String.format("%s - %s", start, end));
      } else {
        slotsViewHolder.tvHour.setText(String.format("%s", start));
      }

      // A slot whose start is before the current time gets no button and half opacity, whatever
      // its status or places.
      if (startHour.getTime().before(Calendar.getInstance().getTime())) {
        slotsViewHolder.btnSlot.setVisibility(View.GONE);
        slotsViewHolder.itemView.setAlpha(0.5f);
      } else {
        // Status 0, which refreshBook sets after a cancel, gets the book button; any other value,
        // such as the 1 set after booking, gets the cancel button.
        if (slot.getStatus() == 0) {
          slotsViewHolder.btnSlot.setText(context.getString(R.string.book_class));
          slotsViewHolder.btnSlot.setBackground(ContextCompat.getDrawable(context, com.obveria.share.R.drawable.rounded_button));
          slotsViewHolder.btnSlot.setOnClickListener(view -> {
            if (itemClickListener != null) {
              itemClickListener.onBookSlot(slot);
            }
          });
        } else {
          slotsViewHolder.btnSlot.setText(context.getString(com.obveria.share.R.string.cancel));
          slotsViewHolder.btnSlot.setBackground(ContextCompat.getDrawable(context, com.obveria.share.R.drawable.rounded_button2));
          slotsViewHolder.btnSlot.setOnClickListener(view -> {
            if (itemClickListener != null) {
              itemClickListener.onCancelBookSlot(slot);
            }
          });
        }
        // A slot with no places left hides the book button; the member's own booking keeps its
        // cancel button. The else branch restores visibility and opacity, which a recycled row may
        // have lost in a dimmed state.
        if (slot.getPlacesAvailables() == 0 && slot.getStatus() == 0) {
          slotsViewHolder.btnSlot.setVisibility(View.GONE);
          slotsViewHolder.itemView.setAlpha(0.5f);
        } else {
          slotsViewHolder.btnSlot.setVisibility(View.VISIBLE);
          slotsViewHolder.itemView.setAlpha(1f);
        }
      }
    }
  }

  @Override
  public int getItemCount() {
    return slots.size();
  }

  /**
   * With bookear true, status becomes 1 and free places drop by one, e.g. 5 becomes 4; with false,
   * status becomes 0 and places rise by one. A slot that is not found changes nothing, and two
   * calls with the same value move the count twice.
   */
  public void refreshBook(Slot slot, boolean bookear) {
    int position = getPosition(slot);
    if (position != -1) {
      Slot item = slots.get(position);
      item.setStatus(bookear ? 1 : 0);
      item.setPlacesAvailables(bookear?item.getPlacesAvailables()-1:item.getPlacesAvailables()+1);
      // Rebinds only this row, which recomputes the button text and opacity from the new values.
      notifyItemChanged(position);
    }
  }

  @SuppressLint("NotifyDataSetChanged")
  public void refresh(List<Slot> slots) {
    this.slots.clear();
    this.slots.addAll(slots);
    notifyDataSetChanged();
  }

  /**
   * Returns the index of the first slot with the same id, start date string and activity id, or -1
   * for a null slot, an empty list or no match; each listed slot needs a non-null start date,
   * since equals is called on it.
   */
  private int getPosition(Slot slot) {
    int position = -1;
    if (slot != null && !slots.isEmpty()) {
      for (int j = 0; j < slots.size(); j++) {
        Slot slotAux = slots.get(j);
        if (slotAux.getId() == slot.getId() &&
            slotAux.getDateStart().equals(slot.getDateStart()) &&
            slotAux.getActivityId() == slot.getActivityId()) {
          position = j;
          break;
        }
      }
    }
    return position;
  }

  static class SlotsViewHolder extends RecyclerView.ViewHolder {

    CardView cv;
    TextView tvPlaces;
    TextView tvHour;
    Button btnSlot;

    private SlotsViewHolder(View itemView) {
      super(itemView);

      cv = itemView.findViewById(R.id.cv);
      tvPlaces = itemView.findViewById(R.id.tvPlaces);
      tvHour = itemView.findViewById(R.id.tvHour);
      btnSlot = itemView.findViewById(R.id.btnSlot);
    }
  }
}
