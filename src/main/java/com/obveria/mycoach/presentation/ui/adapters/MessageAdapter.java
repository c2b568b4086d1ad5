/*
 * Keeps its own copy of the messages and a separate selection list. It picks each row's layout by
 * comparing the sender's uid with the logged-in user's. Binding shows a text for the message, its
 * sent time, and a date header only where the day differs from the row above. New messages are
 * appended at the end and older pages are inserted at the front. Edits and sent confirmations
 * replace a row found by id or muid. Receipts are recorded by message id in two sets, which isRead
 * consults.
 */
package com.obveria.mycoach.presentation.ui.adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cometchat.pro.core.CometChat;
import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.models.CustomMessage;
import com.cometchat.pro.models.MediaMessage;
import com.cometchat.pro.models.MessageReceipt;
import com.cometchat.pro.models.TextMessage;
import com.cometchat.pro.models.User;
import com.obveria.mycoach.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The messages of one chat, oldest first: the logged-in user's own on the right (item_chat_send),
 * everyone else's on the left (item_chat_received). A long press selects a message and reports the
 * selection; receipts mark messages delivered or read.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    public interface OnMessageLongClick {
        void setLongMessageClick(List<BaseMessage> messages);
    }

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder uses to choose the
     * layout.
     */
    private static final int SENT = 0, RECEIVED = 1;

    private final Context context;
    private final List<BaseMessage> messages = new ArrayList<>();
    /** The receiver type of the chat ("user" or "group"). */
    private final String type;
    private final OnMessageLongClick longClick;
    /**
     * A long press leaves exactly one message here. setSelectedMessage can add several if ids
     * repeat.
     */
    private final List<BaseMessage> selected = new ArrayList<>();
    /**
     * Ids of messages that got a delivery or read receipt. A read receipt also counts as
     * delivered.
     */
    private final Set<Integer> delivered = new HashSet<>(), read = new HashSet<>();

    public MessageAdapter(Context context, List<BaseMessage> messages, String type, OnMessageLongClick longClick) {
        this.context = context;
        this.type = type;
        this.longClick = longClick;
        // The caller's list is copied into this adapter's own list, so later adds or removes on it
        // do not change the rows here.
        if (messages != null) this.messages.addAll(messages);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == SENT ? R.layout.item_chat_send : R.layout.item_chat_received;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseMessage message = messages.get(position);
        holder.tvMessage.setText(textOf(message));
        // getSentAt is in seconds while Date takes milliseconds. For example, 90 seconds becomes
        // 90000 ms.
        holder.tvTimeText.setText(DateFormat.format("HH:mm", new Date(message.getSentAt() * 1000)));
        // The header shows on the first row and wherever the calendar day differs from the row
        // above. Messages at 23:59 and 00:01 differ in yyyyMMdd, so the second one starts a new
        // header.
        boolean newDay = position == 0 || !sameDay(messages.get(position - 1), message);
        holder.lnTimeStamp.setVisibility(newDay ? View.VISIBLE : View.GONE);
        holder.tvDate.setText(DateFormat.format("dd/MM/yyyy", new Date(message.getSentAt() * 1000)));
        // The activated state highlights the selected row. contains compares message objects with
        // equals.
        holder.itemView.setActivated(selected.contains(message));
        holder.itemView.setOnLongClickListener(v -> {
            // A long press replaces any earlier selection with this message and redraws every row
            // so the old highlight clears. The listener gets a copy of the selection, so it cannot
            // change the adapter's list.
            selected.clear();
            selected.add(message);
            notifyDataSetChanged();
            if (longClick != null) longClick.setLongMessageClick(new ArrayList<>(selected));
            return true;
        });
    }

    private static boolean sameDay(BaseMessage a, BaseMessage b) {
        // Compares calendar days in the device's time zone by formatting both times as yyyyMMdd
        // strings.
        return DateFormat.format("yyyyMMdd", new Date(a.getSentAt() * 1000)).toString()
                .equals(DateFormat.format("yyyyMMdd", new Date(b.getSentAt() * 1000)).toString());
    }

    private String textOf(BaseMessage message) {
        // A deleted message shows the fixed deleted text whatever its kind. A media message
        // without an attachment, and any unknown kind, show an empty string.
        if (message.getDeletedAt() > 0) return context.getString(R.string.mycoach_message_deleted);
        if (message instanceof TextMessage) return ((TextMessage) message).getText();
        if (message instanceof MediaMessage && ((MediaMessage) message).getAttachment() != null)
            return ((MediaMessage) message).getAttachment().getFileName();
        // Custom messages show their type string.
        if (message instanceof CustomMessage) return message.getType();
        return "";
    }

    @Override
    public int getItemViewType(int position) {
        BaseMessage message = messages.get(position);
        User me = CometChat.getLoggedInUser();
        // A message with no sender, or one shown while no user is logged in, is drawn as received.
        return message.getSender() != null && me != null && me.getUid().equals(message.getSender().getUid()) ? SENT : RECEIVED;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /** An older page goes before the messages shown. */
    public void updateList(List<BaseMessage> list) {
        // Inserting at index 0 keeps the oldest message first when the page itself arrives oldest
        // first. Every row is redrawn because all positions shift.
        messages.addAll(0, list);
        notifyDataSetChanged();
    }

    public void addMessage(BaseMessage message) {
        messages.add(message);
        // Only the new last row is notified, so the rows above are not rebound.
        notifyItemInserted(messages.size() - 1);
    }

    /** Replaces the message with the same id, or the pending one with the same muid. */
    public void setUpdatedMessage(BaseMessage message) {
        int index = indexOf(message);
        if (index == -1) return;
        messages.set(index, message);
        notifyItemChanged(index);
    }

    public void updateChangedMessage(BaseMessage message) {
        setUpdatedMessage(message);
    }

    private int indexOf(BaseMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            BaseMessage m = messages.get(i);
            // Messages with id 0 are never matched by id, since several can share it. They can
            // still match by muid on the next line.
            if (m.getId() == message.getId() && m.getId() != 0) return i;
            // The first match wins. A message not in the list gives -1, and setUpdatedMessage then
            // ignores it.
            if (m.getMuid() != null && m.getMuid().equals(message.getMuid())) return i;
        }
        return -1;
    }

    public void setDeliveryReceipts(MessageReceipt receipt) {
        delivered.add(receipt.getMessageId());
    }

    public void setReadReceipts(MessageReceipt receipt) {
        delivered.add(receipt.getMessageId());
        // Read ids are recorded on top of delivered ones, so isRead answers only for read
        // receipts.
        read.add(receipt.getMessageId());
    }

    public boolean isRead(int messageId) {
        return read.contains(messageId);
    }

    public BaseMessage getLastMessage() {
        // Null when there are no messages.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public void setSelectedMessage(int id) {
        selected.clear();
        // Selects every message with that id. No rows are redrawn here, so the highlight appears
        // on the next bind.
        for (BaseMessage message : messages) if (message.getId() == id) selected.add(message);
    }

    public void clearLongClickSelectedItem() {
        // Like setSelectedMessage, this redraws nothing. Rows lose their highlight when they are
        // bound again.
        selected.clear();
    }

    /** No audio is played by this adapter, so there is nothing to stop. */
    public void stopPlayingAudio() {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout lnTimeStamp;
        /**
         * Each holder looks up its views once at creation, so binding does not search the view
         * tree again.
         */
        final TextView tvTimeText, tvDate, tvMessage;

        ViewHolder(View itemView) {
            super(itemView);
            lnTimeStamp = itemView.findViewById(R.id.lnTimeStamp);
            tvTimeText = itemView.findViewById(R.id.tvTimeText);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvMessage = itemView.findViewById(R.id.tvMessage);
        }
    }
}
