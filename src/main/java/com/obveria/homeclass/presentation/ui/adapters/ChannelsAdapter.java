/*
 * A RecyclerView adapter that shows channels as cards, each with a drawable and a title, and
 * reports taps on a channel to a listener. The drawable is looked up by name from the channel's
 * image string each time a row is bound. refresh replaces the whole list and rebinds every visible
 * row.
 */
package com.obveria.homeclass.presentation.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obveria.homeclass.R;
import com.obveria.homeclass.domain.models.Channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelsAdapter extends RecyclerView.Adapter<ChannelsAdapter.ChannelsViewHolder> {

    private static final String TAG = ChannelsAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<Channel> channels = new ArrayList<>();
    private OnChannelsActivitiesListener listener;

    public ChannelsAdapter(Context context, OnChannelsActivitiesListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ChannelsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_channel_vimeo, parent, false);

        return new ChannelsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChannelsViewHolder holder, int position) {
        Channel channel = channels.get(position);
        // getIdentifier looks up a drawable whose resource name equals the channel's image string
        // in this app's package. When no resource matches it returns 0, and
        // setBackgroundResource(0) removes the background instead of failing.
        int id = context.getResources().getIdentifier(channel.getImage(), "drawable", context.getPackageName());
        holder.ivPhoto.setBackgroundResource(id);

        holder.tvName.setText(channel.getTitle());

        // Both the row view and the card get a click handler. Each one reports the same channel,
        // so a tap on either area reaches onChannelClicked with this row's item.
        holder.itemView.setOnClickListener(view -> {
                listener.onChannelClicked(channel);
        });

        holder.cvChannel.setOnClickListener(view -> listener.onChannelClicked(channel));
    }


    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list do
     * not show until the next refresh. A null argument would throw from addAll.
     */
    public void refresh(List<Channel> channelList){
        this.channels.clear();
        this.channels.addAll(channelList);
        notifyDataSetChanged();
    }

    /**
     * Holds the card, title and image views of one row, looked up once when the row is inflated
     * and reused on every bind.
     */
    public static class ChannelsViewHolder extends RecyclerView.ViewHolder {
        CardView cvChannel;
        TextView tvName;
        ImageView ivPhoto;

        public ChannelsViewHolder(View itemView) {
            super(itemView);
            cvChannel = (CardView)itemView.findViewById(R.id.cvChannel);
            ivPhoto = (ImageView)itemView.findViewById(R.id.ivPhoto);
            tvName = (TextView)itemView.findViewById(R.id.tvName);
        }
    }

    /**
     * Implemented by the screen that owns the list. It is called with the tapped channel.
     */
    public interface OnChannelsActivitiesListener {
        void onChannelClicked(Channel channel);
    }
}
