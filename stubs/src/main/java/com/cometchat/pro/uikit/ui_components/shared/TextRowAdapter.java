// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// the one-line rows (a TextView each) the stand-in lists show; a tap reports the item.
package com.cometchat.pro.uikit.ui_components.shared;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cometchat.pro.uikit.ui_resources.utils.item_clickListener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class TextRowAdapter<T> extends RecyclerView.Adapter<TextRowAdapter.Row> {

    private final List<T> items = new ArrayList<>();
    private final Function<T, String> text;
    private OnItemClickListener<T> listener;

    public TextRowAdapter(Function<T, String> text) { this.text = text; }

    public void setItems(List<T> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getItems() { return items; }

    public void setListener(OnItemClickListener<T> listener) { this.listener = listener; }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(32, 24, 32, 24);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Row(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Row holder, int position) {
        T item = items.get(position);
        ((TextView) holder.itemView).setText(text.apply(item));
        holder.itemView.setOnClickListener(v -> { if (listener != null) listener.OnItemClick(item, holder.getBindingAdapterPosition()); });
    }

    @Override
    public int getItemCount() { return items.size(); }

    public static class Row extends RecyclerView.ViewHolder {
        Row(TextView view) { super(view); }
    }
}
