/*
 * Lists filter tags as a mix of section headers and checkable rows: a tag with a null category is
 * drawn as a header, and any other tag as a row. Tapping a row flips the tag's checked flag and
 * rebinds just that position, and getFilters later collects the checked tags. refresh copies the
 * tags into the adapter's own list but shares the Tag objects, so the checked state also lives on
 * the caller's instances.
 */
package com.obveria.workouts.presentation.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.api.domain.model.Tag;
import com.obveria.api.domain.model.Workout;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.obveria.workouts.R;
import com.ralleno.shared.data.repository.AppThemeRepositoryImplKt;

import java.util.ArrayList;
import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public interface ItemClickListener {
        void onSaveFilters(Workout workout);
    }

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int LAYOUT_HEADER = 0;
    private static final int LAYOUT_ITEM = 1;

    private List<Tag> tags = new ArrayList<>();

    private ItemClickListener itemClickListener;

    private Context context;

    public FilterListAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_HEADER){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_filter, parent, false);
            return new HeaderHolder(v);
        }else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
            return new FilterHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        final Tag tag = tags.get(pos);

        // Headers show only the name and get no click listener.
        if(holder.getItemViewType() == LAYOUT_HEADER) {

            ((HeaderHolder)holder).tvName.setText(tag.getName());

        }else {
            FilterHolder filterHolder = (FilterHolder)holder;
            filterHolder.tvName.setText(tag.getName());
            // The check glyph is tinted with the theme color and shown only while the tag is
            // checked.
            filterHolder.ctvCheck.setTextColor(AppThemeRepositoryImplKt.getAppColorInt(holder.itemView.getContext()));
            filterHolder.ctvCheck.setVisibility(tag.isChecked()? View.VISIBLE: View.GONE);
            // pos is the position at bind time; notifyItemChanged on it rebinds only this row so
            // the check appears or disappears.
            holder.itemView.setOnClickListener(v -> {
                tag.setChecked(!tag.isChecked());
                notifyItemChanged(pos);
            });
        }
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (tags.get(position).getCategory() == null)? LAYOUT_HEADER: LAYOUT_ITEM;
    }

    public void setItemClickListener(ItemClickListener clickListener){
        this.itemClickListener = clickListener;
    }

    public void refresh(List<Tag> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    /**
     * Scans every tag, headers included, and returns a new list of the checked ones in list order;
     * the list is empty if none is checked.
     */
    public List<Tag> getFilters() {
        List<Tag> list = new ArrayList<>();
        for (Tag tag : tags){
            if(tag.isChecked()){
                list.add(tag);
            }
        }
        return list;
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder{
        TextView tvName;

        public HeaderHolder(View v){
            super(v);
            tvName = v.findViewById(R.id.tvName);
        }
    }

    public static class FilterHolder extends RecyclerView.ViewHolder{
        CustomTextView ctvCheck;
        TextView tvName;

        public FilterHolder(View v){
            super(v);
            ctvCheck = v.findViewById(R.id.ctvCheck);
            tvName = v.findViewById(R.id.tvName);
        }
    }
}
