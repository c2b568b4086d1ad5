/*
 * Shows a list of activities as cards and reports which one was tapped. onCreateViewHolder
 * inflates each row and makes the adapter its click handler. onBindViewHolder fills the row from
 * the activity at that position and stores the position as the row view's id. onClick reads that
 * id back to find the activity in the same list. The list given to the constructor is read on
 * every bind and click, so the adapter must be notified after the caller changes it, and the
 * listener must be set before the first tap because onClick calls it without a null check.
 */
package com.obveria.directedactivities.presentation.ui.adapters;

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
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.List;

public class ActivitiesAdapter extends RecyclerView.Adapter<ActivitiesAdapter.ActivityViewHolder>
    implements View.OnClickListener {

  private static final String TAG = ActivitiesAdapter.class.getSimpleName();
  private final Context context;
  /**
   * The caller's list itself, not a copy; the positions used at bind time are indexes into it.
   */
  private List<VitaminedActivity> activities;
  private OnItemClickListener itemClickListener;

  public interface OnItemClickListener {
    void onItemClickListener(int activityId, String date, String startTime, boolean isRecuurent);
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    itemClickListener = listener;
  }

  public ActivitiesAdapter(Context context, List<VitaminedActivity> activities) {
    this.context = context;
    this.activities = activities;
  }

  @Override
  public ActivityViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
    View v =
        LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.activity_list_item, viewGroup, false);

    // One listener, the adapter, serves every row; the tapped row is identified later by its view
    // id, not by its holder.
    v.setOnClickListener(this);

    return new ActivityViewHolder(v);
  }

  @Override
  public void onBindViewHolder(ActivityViewHolder activityViewHolder, int i) {
    VitaminedActivity activity = activities.get(i);
    // The colour is stored without the hash, e.g. "FF8800" becomes "#FF8800"; Color.parseColor
    // throws for text that is not a 6 or 8 digit hex colour, and nothing here catches it.
    int backgroundColor = Color.parseColor("#" + activity.getColor());

    // Storing the position as the view id is what lets onClick find the activity: a row bound at
    // position 3 reports activities.get(3).
    activityViewHolder.itemView.setId(i);

    // The theme colour is applied first and replaced on the next line, so the abbreviation box
    // shows the activity's own colour.
    activityViewHolder.containerAbbreviation
        .setBackgroundColor((AppThemeRepositoryImplKt.getAppColorInt(activityViewHolder.itemView.getContext())));
    activityViewHolder.containerAbbreviation.setBackgroundColor(backgroundColor);

    if (TextUtils.isEmpty(activity.getRoom())) {
      activityViewHolder.resourceAbbreviation.setText("");
    } else {
      try {
        // Takes the text between the first "(" and the first ")" of the room, e.g. "Room (S1)"
        // gives "S1". With no ")" the substring throws, and the catch clears the text.
        int to = activity.getRoom().indexOf(")");
        // With no "(" indexOf gives -1, so from becomes 0 and "S1)" yields "S1".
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
    // Keeps the first five characters of each time, e.g. "09:30:00" becomes "09:30", with start
    // above end; a time shorter than five characters throws here, outside the try.
    activityViewHolder.time.setText(
        String.format(
            "%s\n%s",
            activity.getStartTime().substring(0, 5), activity.getEndTime().substring(0, 5)));
    activityViewHolder.date = activity.getDate();
    // The places label followed by getNumPlaces() and getMaxNumPlaces() joined by a slash, e.g.
    // "3/20".
    activityViewHolder.places.setText(
        String.format(
            "%s %s/%s",
            context.getString(R.string.places),
            activity.getNumPlaces(),
            activity.getMaxNumPlaces()));
    activityViewHolder.iconStar.setVisibility(View.GONE);

    // A row whose getNumPlaces() is 0 is drawn at half opacity; the 1f branch resets rows reused
    // from such a state.
    activityViewHolder.cv.setAlpha(activity.getNumPlaces() == 0 ? 0.5f : 1f);
  }

  @Override
  public int getItemCount() {
    return activities.size();
  }

  @Override
  public void onClick(View view) {
    // All three values are looked up by the id set in onBindViewHolder, and the last argument is
    // always true for this list.
    itemClickListener.onItemClickListener(
        activities.get(view.getId()).getId(),
        activities.get(view.getId()).getDate(),
        activities.get(view.getId()).getStartTime(),
        true);
  }

  static class ActivityViewHolder extends RecyclerView.ViewHolder {

    CardView cv;
    TextView name;
    TextView time;
    TextView places;
    TextView resourceAbbreviation;
    LinearLayout containerAbbreviation;
    CustomTextView iconStar;
    String date;


    ActivityViewHolder(View itemView) {
      super(itemView);

      cv = itemView.findViewById(R.id.cv);
      name = itemView.findViewById(R.id.name);
      time = itemView.findViewById(R.id.time);
      places = itemView.findViewById(R.id.places);
      resourceAbbreviation = itemView.findViewById(R.id.resource_abbreviation);
      containerAbbreviation = itemView.findViewById(R.id.container_letras_s);
      iconStar = itemView.findViewById(R.id.star);
    }
  }
}
