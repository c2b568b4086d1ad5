// Stand-in for the CometChat UI Kit (com.cometchat:pro-android-uikit, not served by the registry):
// the sticker picker: every sticker of every set, by name; a tap reports the sticker.
package com.cometchat.pro.uikit.ui_components.shared.cometchatStickers;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cometchat.pro.uikit.ui_components.shared.TextRowAdapter;
import com.cometchat.pro.uikit.ui_components.shared.cometchatStickers.model.Sticker;
import com.cometchat.pro.uikit.ui_resources.utils.item_clickListener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StickerView extends RecyclerView {

    public interface StickerClickListener {
        void onClickListener(Sticker sticker);
    }

    private final TextRowAdapter<Sticker> adapter = new TextRowAdapter<>(Sticker::getName);
    private String receiverId, receiverType;

    public StickerView(Context context) { this(context, null); }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    public void setStickerClickListener(StickerClickListener listener) {
        adapter.setListener(new OnItemClickListener<Sticker>() {
            @Override
            public void OnItemClick(Sticker sticker, int position) { listener.onClickListener(sticker); }
        });
    }

    public void setData(String receiverId, String receiverType, HashMap<String, List<Sticker>> stickers) {
        this.receiverId = receiverId;
        this.receiverType = receiverType;
        List<Sticker> all = new ArrayList<>();
        for (List<Sticker> set : stickers.values()) all.addAll(set);
        adapter.setItems(all);
    }
}
