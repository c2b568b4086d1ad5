/*
 * Shows a chat as a RecyclerView list, with a sent or a received row layout for each message
 * depending on its type string. getItemViewType picks the type, onCreateViewHolder inflates the
 * matching layout into a ViewHolder that caches its views, and onBindViewHolder fills in the time,
 * the text and a day divider. The message list is held by reference and replaced as a whole by
 * refresh. Every lookup indexes into that list by adapter position, so its size must not change
 * without a notify.
 */
package com.obveria.mycoach.presentation.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralleno.coredata.data.models.ChatMsg;
import com.obveria.mycoach.R;
import com.obveria.share.Utils;

import java.util.Calendar;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<com.obveria.mycoach.presentation.ui.adapters.ChatAdapter.ViewHolder> {
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;

    private LayoutInflater mInflater;
    private List<ChatMsg> messages;


    // data is passed into the constructor
    public ChatAdapter(Context context, List<ChatMsg> data) {
        this.mInflater = LayoutInflater.from(context);
        this.messages = data;
    }


    // Inflates the cell layout for a sent or a received message.
    @NonNull
    @Override
    public com.obveria.mycoach.presentation.ui.adapters.ChatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_send, parent, false);
            return new com.obveria.mycoach.presentation.ui.adapters.ChatAdapter.ViewHolder(view);
        }else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_received, parent, false);
            return new com.obveria.mycoach.presentation.ui.adapters.ChatAdapter.ViewHolder(view);
        }
        return null;
    }

    // Binds each message in each row.
    @Override
    public void onBindViewHolder(@NonNull final com.obveria.mycoach.presentation.ui.adapters.ChatAdapter.ViewHolder holder, int position) {
        final ChatMsg msg = messages.get(position);

        // The time label of each row is formatted from the message's own send date, while the
        // divider below depends on both this message and the previous one.
        holder.tvDate.setText(Utils.onlyDateHourString(msg.getDataSent()));
        // The title is parsed as HTML once, and its plain text plus eight non-breaking space
        // entities is parsed again. This shows the text with eight trailing spaces.
        holder.tvMessage.setText(Html.fromHtml(Html.fromHtml(msg.getTitle()) + " &#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"));
        holder.tvMessage.setLinkTextColor(ContextCompat.getColor(holder.itemView.getContext(), com.obveria.share.R.color.colorText));
        // Must run after setText, because Linkify scans the text already in the view; only web
        // URLs become links, coloured by the line above.
        Linkify.addLinks(holder.tvMessage, Linkify.WEB_URLS);

        // Row 0 has no previous message, so it keeps 0, which maps to the epoch day. Row 0
        // therefore shows the divider unless its own date falls on that day.
        long previousTimestamp = 0;
        if (position >= 1) {
            previousTimestamp = Utils.convertDateToLong(messages.get(position - 1).getDataSent());
        }

        Calendar calendarMessage = Calendar.getInstance();
        Calendar calendarMessagePrevious = Calendar.getInstance();
        // Dates are converted as seconds and scaled to milliseconds, e.g. 1700000000 becomes
        // 1700000000000. Both calendars use the default time zone, so "same day" is judged in
        // local time.
        calendarMessage.setTimeInMillis(Utils.convertDateToLong(messages.get(position).getDataSent()) * 1000L);
        calendarMessagePrevious.setTimeInMillis(previousTimestamp * 1000L);

        //show date divider if this is first message in a different day from previous message
        if (calendarMessage.get(Calendar.YEAR) == calendarMessagePrevious.get(Calendar.YEAR)
                && calendarMessage.get(Calendar.DAY_OF_YEAR) == calendarMessagePrevious.get(Calendar.DAY_OF_YEAR)) {
            // Hiding the divider and clearing its text both matter, because a recycled row may
            // still hold the divider from an earlier message.
            holder.lnTimeStamp.setVisibility(View.GONE);
            holder.tvTimeText.setText("");
        } else {
            holder.lnTimeStamp.setVisibility(View.VISIBLE);
            holder.tvTimeText.setText(Utils.dateOfWeekString(holder.itemView.getContext(), messages.get(position).getDataSent()));
        }
    }

    /**
     * Only the exact, case-sensitive value "sent" gives the sent layout; any other type gives the
     * received one, and a null type throws NullPointerException.
     */
    @Override
    public int getItemViewType(int position) {
        if (messages.get(position).getType().equals("sent")) {
            return VIEW_TYPE_MESSAGE_SENT;
        } else {
            return VIEW_TYPE_MESSAGE_RECEIVED;
        }
    }

    // Gets the number of rows.
    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Keeps the caller's list rather than a copy and rebinds every row, because there is no diff
     * of what changed.
     */
    public void refresh(List<ChatMsg> data) {
        this.messages = data;
        notifyDataSetChanged();
    }

    // Stores the components of a cell in the RecyclerView.
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These views are looked up once per holder, so both chat layouts need all four ids for
         * binding to work.
         */
        LinearLayout lnTimeStamp;
        TextView tvTimeText, tvDate, tvMessage;

        public ViewHolder(View itemView) {
            super(itemView);

            lnTimeStamp = itemView.findViewById(R.id.lnTimeStamp);
            tvTimeText = itemView.findViewById(R.id.tvTimeText);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvMessage = itemView.findViewById(R.id.tvMessage);
        }
    }

    // Returns the message at the given index.
    public ChatMsg getItem(int index) {
        return messages.get(index);
    }
}
