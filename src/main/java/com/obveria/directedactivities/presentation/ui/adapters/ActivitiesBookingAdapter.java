/*
 * Lists booked activities with their date and start time, optionally with a delete icon on each
 * row. The adapter starts empty and shows data only after refresh copies a list into its own.
 * onBindViewHolder fills a row and saves its position as the view id, which onClick uses to find
 * the tapped activity. The next flag, fixed at construction, decides whether the paper-bin icon is
 * shown and wired to onPaperBinListener. Both callbacks go to the single listener from
 * setOnItemClickListener, which must be set before a row or icon can be tapped.
 */
package com.obveria.directedactivities.presentation.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.directedactivities.R;
import com.obveria.share.Utils;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesBookingAdapter extends RecyclerView.Adapter<ActivitiesBookingAdapter.ActivityViewHolder>
    implements View.OnClickListener {

  private static final String TAG = ActivitiesBookingAdapter.class.getSimpleName();
  private final Context context;
  /**
   * Owned by the adapter: refresh fills it by copying, so no caller's list is held.
   */
  private List<VitaminedActivity> activities = new ArrayList<>();
  private OnItemClickListener itemClickListener;
  /**
   * When true each row shows the paper bin and reports taps on it; when false the icon is hidden.
   */
  private boolean next;

  /**
   * A tap on the row calls onItemClickListener and a tap on the paper bin calls
   * onPaperBinListener; both receive the activity id, its date and its start time as stored.
   */
  public interface OnItemClickListener {
    void onItemClickListener(int activityId, String date, String startTime);

    void onPaperBinListener(int activityId, String date, String startTime);
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    itemClickListener = listener;
  }

  public ActivitiesBookingAdapter(Context context, boolean next) {
    this.context = context;
    this.next = next;
  }

  @Override
  public ActivityViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
    View v =
        LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.activity_list_item_booking, viewGroup, false);

    v.setOnClickListener(this);

    return new ActivityViewHolder(v);
  }

  @Override
  public void onBindViewHolder(ActivityViewHolder activityViewHolder, int i) {
    VitaminedActivity activity = activities.get(i);
    // Expects the colour as hex digits without "#", e.g. "00AA55"; any other text makes parseColor
    // throw.
    int backgroundColor = Color.parseColor("#" + activity.getColor());

    // The position kept as the view id is how onClick finds this row's activity.
    activityViewHolder.itemView.setId(i);

    // Replaced by the activity colour on the next line, which is the colour that shows.
    activityViewHolder.containerAbbreviation.setBackgroundColor((AppThemeRepositoryImplKt.getAppColorInt(activityViewHolder.itemView.getContext())));
    activityViewHolder.containerAbbreviation.setBackgroundColor(backgroundColor);

    if (TextUtils.isEmpty(activity.getRoom())) {
      activityViewHolder.resourceAbbreviation.setText("");
    } else {
      try {
        // Shows the text between the first "(" and the first ")", e.g. "Room (S1)" gives "S1".
        // Without ")" the substring throws and the catch clears the text.
        int to = activity.getRoom().indexOf(")");
        // With no "(" the start index is 0, so all the text before the first ")" is shown.
        int from = activity.getRoom().indexOf("(") + 1;
        String str = activity.getRoom();
        String room = str.substring(from, to);
        activityViewHolder.resourceAbbreviation.setText(room);
      } catch (Exception e) {
        activityViewHolder.resourceAbbreviation.setText("");
        e.printStackTrace();
      }
    }

    String name = activity.getName();
    activityViewHolder.name.setText(name);
    // Two lines: the date as formatted by Utils.getDateVisual, then the first five characters of
    // the start time, e.g. "18:00:00" shows as "18:00".
    String starTime = String.format("%s\n%s", Utils.getDateVisual(activity.getDate()),
      activity.getStartTime().substring(0, 5));
    activityViewHolder.time.setText(starTime);
    activityViewHolder.room.setText(activity.getRoom());
    activityViewHolder.date = activity.getDate();
    if (next){
      activityViewHolder.paperBin.setVisibility(View.VISIBLE);
      // The lambda captures this activity rather than a position, so it reports the row's current
      // item; it is replaced on every bind that has next set.
      activityViewHolder.paperBin.setOnClickListener(v -> itemClickListener.onPaperBinListener(activity.getId(),
        activity.getDate(), activity.getStartTime()));
    }else{
      activityViewHolder.paperBin.setVisibility(View.GONE);
    }
  }
  @SuppressLint("NotifyDataSetChanged")
  public void refresh(List<VitaminedActivity> bookedActivities) {
    activities.clear();
    activities.addAll(bookedActivities);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return activities.size();
  }

  @Override
  public void onClick(View view) {
    // The view id set at bind time is the index, so the lookup follows the list as of the last
    // refresh.
    itemClickListener.onItemClickListener(
        activities.get(view.getId()).getId(),
        activities.get(view.getId()).getDate(),
        activities.get(view.getId()).getStartTime());
  }

  static class ActivityViewHolder extends RecyclerView.ViewHolder {

    CardView cv;
    TextView name;
    TextView time;
    TextView room;
    TextView resourceAbbreviation;
    LinearLayout containerAbbreviation;
    CustomTextView paperBin;
    CustomTextView star;
    String date;


    ActivityViewHolder(View itemView) {
      super(itemView);

      cv = itemView.findViewById(R.id.cv);
      name = itemView.findViewById(R.id.name);
      time = itemView.findViewById(R.id.time);
      room = itemView.findViewById(R.id.room);
      resourceAbbreviation = itemView.findViewById(R.id.resource_abbreviation);
      containerAbbreviation = itemView.findViewById(R.id.container_letras_s);
      paperBin = itemView.findViewById(R.id.paper_bin);
      // Lets the icon take its own taps and focus, apart from the row's click handler.
      paperBin.setClickable(true);
      paperBin.setFocusable(true);
      star = itemView.findViewById(R.id.star);
    }
  }
}
