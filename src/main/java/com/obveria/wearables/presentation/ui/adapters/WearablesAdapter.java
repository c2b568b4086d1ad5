/*
 * Binds a list of wearables to rows, each showing a brand image, a display name and a connection
 * switch, and reports switch toggles through a listener. refresh replaces the held list and
 * redraws all rows. onBindViewHolder loads the image with Picasso and attaches a fresh switch
 * listener each time a row is bound, and that listener captures the row's wearable.
 */
package com.obveria.wearables.presentation.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.Wearable;
import com.obveria.wearables.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class WearablesAdapter extends RecyclerView.Adapter<WearablesAdapter.WearableViewHolder> {

    private final static String TAG = "WearablesAdapter";

    private final Context context;

    /**
     * Owned by the adapter: refresh copies the caller's items into it, so later additions or
     * removals in the caller's list do not reach the adapter.
     */
    private List<Wearable> wearables = new ArrayList<>();

    private CheckedChangedListener checkedChangedListener;

    private Picasso picasso = null;

    public WearablesAdapter(Context context) {
        this.context = context;
        // The field starts null, so this branch always runs; Picasso.get() returns Picasso's
        // shared singleton instance.
        if (picasso == null)
            picasso = Picasso.get();
    }

    public void setOnCheckedChangedListener(CheckedChangedListener listener){
        this.checkedChangedListener = listener;
    }

    @Override
    public WearableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wearables, parent, false);
        return new WearableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WearableViewHolder holder, int position) {
        final Wearable wearable = wearables.get(position);
        // The image loads only for a non-null, non-empty URL. Otherwise any pending load is
        // cancelled and imBrand is cleared.
        if (wearable.getImage() != null && (!wearable.getImage().equals(""))) {
            picasso.load(wearable.getImage()).fit()
                    .centerCrop().into(holder.imBrand);
        } else {
            picasso.cancelRequest(holder.imBrand);
            holder.imBrand.setImageDrawable(null);
        }
        holder.tvBrand.setText(wearable.getDisplayName());
        // setChecked runs before the new listener is attached, so during a rebind it reports to
        // whatever listener the recycled switch still holds from its earlier bind.
        holder.swBrand.setChecked(wearable.isConnected());
        holder.swBrand.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A toggle is forwarded only while the switch is shown on screen and a listener has
            // been set; otherwise it is dropped.
            if(buttonView.isShown() && checkedChangedListener != null)
                checkedChangedListener.onCheckedChanged(wearable, isChecked);
        });
    }

    @Override
    public int getItemCount() {
        return wearables.size();
    }

    public void refresh(List<Wearable> wearables) {
        // Clearing, adding and calling notifyDataSetChanged redraws every row. A null list throws
        // at addAll after the old items are already cleared.
        this.wearables.clear();
        this.wearables.addAll(wearables);
        notifyDataSetChanged();
    }

    static class WearableViewHolder extends RecyclerView.ViewHolder {
        ImageView imBrand;
        TextView tvBrand;
        Switch swBrand;

        private WearableViewHolder(View itemView) {
            super(itemView);
            imBrand = itemView.findViewById(R.id.imBrand);
            tvBrand = itemView.findViewById(R.id.tvBrand);
            swBrand = itemView.findViewById(R.id.swBrand);
        }
    }

    /**
     * Receives the bound row's wearable together with the switch's new state.
     */
    public interface CheckedChangedListener{
        void onCheckedChanged(Wearable w, boolean isChecked);
    }
}
