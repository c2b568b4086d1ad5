package com.obveria.mycoach.presentation.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.PersonalTrainerRrrss;
import com.obveria.mycoach.R;
import com.obveria.share.Utils;
import com.obveria.share.presentation.ui.custom.CustomTextView;

import java.util.List;

/**
 * Shows one icon per social network entry, and a click hands that entry's URL to the listener.
 */
public class RrssAdapter extends RecyclerView.Adapter<RrssAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<PersonalTrainerRrrss> rrss;

    // data is passed into the constructor
    public RrssAdapter(Context context, List<PersonalTrainerRrrss> data) {
        this.mInflater = LayoutInflater.from(context);
        this.rrss = data;
    }

    /**
     * This may stay null, in which case clicks do nothing.
     */
    private RrssListener listener;

    public void setRrssListener(RrssListener listener) {
        this.listener = listener;
    }

    // Inflates the cell layout from item_rrss.xml
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_rrss, parent, false);
        return new ViewHolder(view);
    }

    // Binds each social network in each row.
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PersonalTrainerRrrss rrssItem = rrss.get(position);

        // Names are matched exactly and are case-sensitive. A null name throws
        // NullPointerException, and any other name leaves the row blank with no click handler.
        switch (rrssItem.getName()) {
            case "facebook":
                // The icon text is an HTML character reference passed through Utils.fromHtml into
                // the CustomTextView.
                holder.ctvRrss.setText(Utils.fromHtml("&#xe981;"));
                holder.ctvRrss.setOnClickListener(view -> {
                    // The listener is read when the click happens, not when the row is bound, so
                    // one set later still receives clicks.
                    if (listener != null) listener.onRrssButtonClicked(rrssItem.getUrl());
                });

                holder.ctvRrss.setTag(rrssItem.getUrl());
                break;
            case "instagram":
                holder.ctvRrss.setText(Utils.fromHtml("&#xe982;"));
                holder.ctvRrss.setOnClickListener(v -> {
                    if (listener != null) listener.onRrssButtonClicked(rrssItem.getUrl());
                });

                break;
            default:
                holder.ctvRrss.setText("");
                holder.ctvRrss.setOnClickListener(null);

                break;
        }

    }

    // Gets the number of rows.
    @Override
    public int getItemCount() {
        return rrss.size();
    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void refresh(List<PersonalTrainerRrrss> data) {
        this.rrss = data;
        notifyDataSetChanged();
    }

    // Stores the components of a cell in the RecyclerView.
    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomTextView ctvRrss;

        public ViewHolder(View itemView) {
            super(itemView);

            ctvRrss = itemView.findViewById(R.id.ctvRrss);
        }
    }


    // Returns the social network at the given index.
    public PersonalTrainerRrrss getItem(int index) {
        return rrss.get(index);
    }

    public interface RrssListener {
        void onRrssButtonClicked(String url);
    }
}
