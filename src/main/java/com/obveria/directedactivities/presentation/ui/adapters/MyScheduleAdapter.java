/*
 * Lists the user's scheduled activities with name, start time and a delete icon on every row. Rows
 * are bound by position from the list given to the constructor, which is held directly. Each bind
 * stores the position as the view id and hooks the paper-bin icon to onPaperBinListener for that
 * activity. A tap on the row goes through onClick, which uses the activity's code to decide
 * whether it is recurrent and then calls onItemClickListener. The listener must be set before any
 * tap, since neither path checks it for null.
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

import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.VitaminedActivity;
import com.obveria.directedactivities.R;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.List;

public class MyScheduleAdapter extends RecyclerView.Adapter<MyScheduleAdapter.ActivityViewHolder>
    implements View.OnClickListener {

  private static final String TAG = MyScheduleAdapter.class.getSimpleName();
  private final Context context;
  private List<VitaminedActivity> activities;
  private OnItemClickListener itemClickListener;

  public interface OnItemClickListener {
    void onItemClickListener(int activityId, String date, String startTime, boolean isRecuurent);
    void onPaperBinListener(int activityId, String date, String startTime);
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    itemClickListener = listener;
  }

  public MyScheduleAdapter(Context context, List<VitaminedActivity> activities) {
    this.context = context;
    this.activities = activities;
  }

  @Override
  public ActivityViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
    View v =
        LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.activity_list_my_schedule, viewGroup, false);

    v.setOnClickListener(this);

    return new ActivityViewHolder(v);
  }

  @Override
  public void onBindViewHolder(ActivityViewHolder activityViewHolder, int i) {
    VitaminedActivity activity = activities.get(i);
    // The hex colour gets a leading "#", e.g. "3366CC" becomes "#3366CC"; parseColor throws for
    // anything that is not a valid hex colour.
    int backgroundColor = Color.parseColor("#" + activity.getColor());

    activityViewHolder.itemView.setId(i);

    // The activity colour set on the next line replaces this theme colour.
    activityViewHolder.containerAbbreviation.setBackgroundColor((AppThemeRepositoryImplKt.getAppColorInt(activityViewHolder.itemView.getContext())));
    activityViewHolder.containerAbbreviation.setBackgroundColor(backgroundColor);

    if (TextUtils.isEmpty(activity.getRoom())) {
      activityViewHolder.resourceAbbreviation.setText("");
    } else {
      try {
        // The text between the first "(" and ")" becomes the abbreviation. Without ")" it throws
        // and the catch clears the text.
        int to = activity.getRoom().indexOf(")");
        // A room with no "(" gives from 0, so all the text before the first ")" is shown.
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
    // A null start time skips this step and leaves the view's current text; otherwise "10:15:00"
    // shows as "10:15".
    if (activity.getStartTime() != null) {
      activityViewHolder.time.setText(activity.getStartTime().substring(0, 5));
    }
    activityViewHolder.date = activity.getDate();
    // Set again on each bind with the activity captured, so a reused row reports the item it now
    // shows.
    activityViewHolder.paperBin.setOnClickListener(v -> {
      itemClickListener.onPaperBinListener(activity.getId(), activity.getDate(), activity.getStartTime());
    });
  }

  @Override
  public int getItemCount() {
    return activities.size();
  }

  @Override
  public void onClick(View view) {
    // A code ending in "R" or "r" marks the activity as recurrent, e.g. "YOGA12R" gives true and
    // "YOGA12" gives false; an empty code makes substring(-1) throw.
    int lengthCode = activities.get(view.getId()).getCode().length();
    String lastCharacter = activities.get(view.getId()).getCode().substring(lengthCode - 1);
    itemClickListener.onItemClickListener(
        activities.get(view.getId()).getId(),
        activities.get(view.getId()).getDate(),
        activities.get(view.getId()).getStartTime(),
        lastCharacter.equalsIgnoreCase("R"));
  }

  static class ActivityViewHolder extends RecyclerView.ViewHolder {

    TextView name;
    TextView time;
    TextView resourceAbbreviation;
    LinearLayout containerAbbreviation;
    CustomTextView paperBin;
    String date;


    ActivityViewHolder(View itemView) {
      super(itemView);

      name = itemView.findViewById(R.id.name);
      time = itemView.findViewById(R.id.time);
      resourceAbbreviation = itemView.findViewById(R.id.resource_abbreviation);
      containerAbbreviation = itemView.findViewById(R.id.container_letras_s);
      paperBin = itemView.findViewById(R.id.paper_bin);
      // Lets the icon take its own taps and focus, apart from the row's click handler.
      paperBin.setClickable(true);
      paperBin.setFocusable(true);
    }
  }
}
