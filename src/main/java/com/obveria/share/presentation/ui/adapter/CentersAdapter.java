/*
 * Shows a list of centers in a RecyclerView and tracks one selected center by its club number.
 * Each bound row view takes its center's club number as its view id, so the adapter, registered as
 * the click listener of every row, reads the id back, reports it to the listener and rebinds all
 * rows to move the highlight.
 */
package com.obveria.share.presentation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralleno.coredata.data.models.Center;
import com.obveria.share.R;

import java.util.List;

public class CentersAdapter extends RecyclerView.Adapter<CentersAdapter.CenterViewHolder> implements View.OnClickListener {

    private static final String TAG = "CentersAdapter";
    private final Context context;
    private List<Center> centers;
    private OnItemClickListener itemClickListener;
    /**
     * Club number of the highlighted row, starting at the constructor's default_value; a value
     * matching no center highlights nothing.
     */
    private int selectedCenter;

    @Override
    public void onClick(View view) {
        // The listener must be set through setOnItemClickListener before the first click.
        itemClickListener.onItemClickListener(view.getId());
        view.setBackground(context.getResources().getDrawable(R.drawable.selected_activities_tab));
        selectedCenter = view.getId();
        // A full rebind lets onBindViewHolder give the selected background to the clicked row and
        // the normal one to the row highlighted before.
        notifyDataSetChanged();
    }

    static class CenterViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        CenterViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        itemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClickListener(int clubNo);
    }

    public CentersAdapter(Context context, List<Center> centers, int default_value) {
        this.context = context;
        this.centers = centers;
        selectedCenter = default_value;
    }

    @Override
    public CenterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.center_list_item, parent, false);
        view.setOnClickListener(this);
        return new CenterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CenterViewHolder holder, final int position) {
        Center center = centers.get(position);
        holder.itemView.setId(center.getClubNo());
        holder.name.setText(center.getClubName());
        // Recycled views keep their last background, so both branches are needed to reset rows
        // scrolled back into view.
        if(centers.get(position).getClubNo() == selectedCenter) {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.selected_activities_tab));
        } else {
            holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.item_normal_background));
        }
    }

    @Override
    public int getItemCount() {
        return centers.size();
    }
}
