/*
 * Shows a list of booked items in a RecyclerView, one card per item. The list is replaced as a
 * whole through refresh, which redraws every row. Each row shows the item's class name, club name
 * and formatted date. A tap on the cancel button or on the card hands that row's item to the
 * listener given to the constructor, so the screen that owns the adapter decides what either tap
 * does.
 */
package com.ralleno.uc3m.directedactivities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.share.Utils;
import com.ralleno.coredata.data.models.BookedHome;
import com.ralleno.feed.R;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.ArrayList;
import java.util.List;

public class DirectedActivitiesAdapter extends RecyclerView.Adapter<DirectedActivitiesAdapter.HomeViewHolder> {

    /**
     * Owned by the adapter: refresh copies the caller's elements in, so later changes to the
     * caller's list are not seen until the next refresh.
     */
    private final List<BookedHome> activities = new ArrayList<>();
    private final Context context;
    private final DirectedActivitiyListener directedActivitiyListener;

    public DirectedActivitiesAdapter(Context context, DirectedActivitiyListener directedActivitiyListener) {
        this.context = context;
        this.directedActivitiyListener = directedActivitiyListener;
    }

    @NonNull
    @Override
    public HomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_directed_activity, parent, false);
        return new HomeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeViewHolder holder, int position) {
        BookedHome item = activities.get(position);
        holder.bind(item);
        // The tint comes from the app theme repository on every bind, using the context passed to
        // the constructor, so a recycled row always gets the current theme color.
        holder.btnCancel.setBackgroundTintList(AppThemeRepositoryImplKt.getAppColorListState(context));
        // Both lambdas capture the item bound at this position, and a recycled holder gets new
        // listeners on each bind that replace the old ones, so a tap never reports the previous
        // row's item.
        holder.btnCancel.setOnClickListener(view -> directedActivitiyListener.onCancelButtonClicked(item));
        holder.itemView.setOnClickListener(view -> {
            directedActivitiyListener.onCardClicked(item);
        });
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    /**
     * Clears the list first and then adds all elements, so the rows show exactly the given list.
     * An empty list leaves no rows, and a null list makes addAll throw after the old rows are
     * already cleared. notifyDataSetChanged redraws all rows rather than animating single changes.
     */
    public void refresh(List<BookedHome> activities) {
        this.activities.clear();
        this.activities.addAll(activities);
        notifyDataSetChanged();
    }

    public static class HomeViewHolder extends RecyclerView.ViewHolder {
        TextView tvPlaces;
        TextView tvDate;
        TextView tvStudy;
        TextView tvTitle;
        Button btnCancel;

        public HomeViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPlaces = itemView.findViewById(R.id.tvPlaces);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvStudy = itemView.findViewById(R.id.tvStudy);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            btnCancel = itemView.findViewById(R.id.btnCancel);
        }

        private void bind(BookedHome item){
            tvTitle.setText(item.getClassName());
            tvStudy.setText(item.getClubName());
            // The raw date passes through the shared Utils formatter before display.
            tvDate.setText(Utils.getDateHomeString(item.getDate()));
        }
    }

    public interface DirectedActivitiyListener {
        void onCancelButtonClicked(BookedHome item);
        void onCardClicked(BookedHome item);
    }
}
