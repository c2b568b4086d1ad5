/*
 * Shows a list of Vimeo videos as cards in a RecyclerView and routes each tap to one of two
 * listener callbacks, depending on whether the video counts as premium. The caller fills the
 * adapter through refresh, which replaces the whole backing list and redraws every row.
 * onBindViewHolder works out each card's state from the video: its premium flag, live or upcoming
 * badge, title, first tag and thumbnail URL. It writes the premium flag back onto the model, so
 * the click handler bound for that row reads the value computed during binding.
 */
package com.obveria.homeclass.presentation.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralleno.coredata.data.models.Center;
import com.ralleno.coredata.data.models.VimeoVideo;
import com.obveria.api.domain.repository.ProfileRepository;
import com.obveria.api.domain.repository.impl.ProfileRepositoryImp;
import com.obveria.homeclass.R;
import com.obveria.share.domain.repository.ThemeRepository;
import com.obveria.share.domain.repository.impl.ThemeRepositoryImp;
import com.obveria.share.presentation.ui.custom.CustomTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VimeoAdapter extends RecyclerView.Adapter<VimeoAdapter.VimeoViewHolder> {

    private static final String TAG = "VimeoAdapter";
    /**
     * Prefix for thumbnails built from a picture URI when the picture has no base link.
     */
    private static final String URL = "https://i.vimeocdn.com/video/";
    private static final int CENTER_CLOSE = 5;
    private Context context;

    public interface OnVimeoListener {
        void onVimeoLockVideoClicked(VimeoVideo vimeoVideo);
        void onVimeoUnlockVideoClicked(VimeoVideo vimeoVideo);
    }

    private ArrayList<VimeoVideo> videos;
    private OnVimeoListener listener;
    private ProfileRepository profileRepository;
    private ThemeRepository themeRepository;
    private boolean nutritionVideos;
    private int currentFee;
    private Center center;

    /**
     * The adapter starts with an empty list, so getItemCount returns 0 until refresh is called.
     */
    public VimeoAdapter(Context context, OnVimeoListener listener, boolean nutritionVideos) {
        this.videos = new ArrayList<>();
        this.listener = listener;
        this.context = context;
        this.nutritionVideos = nutritionVideos;
        this.profileRepository = new ProfileRepositoryImp(context);
        this.themeRepository = new ThemeRepositoryImp(context);
        this.currentFee = -1;
    }

    @NonNull
    @Override
    public VimeoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing the
        // parent still lets the layout's own params apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vimeo, viewGroup, false);
        return new VimeoViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull VimeoViewHolder viewHolder, int position) {

        VimeoVideo video = videos.get(position);
        // A name without "Free" marks the video as premium, and the flag is stored on the model.
        // For example, "Free Yoga" is not premium, while "Yoga Flow" is.
        video.setPremium(!video.getName().contains("Free"));

        viewHolder.ctvPremium.setText(Html.fromHtml("&#xe9c7;"));
        viewHolder.ctvPremium.setVisibility(video.isPremium() ? View.VISIBLE : View.GONE);

        // A duration of "0" marks an upcoming live event; a streaming badge marks a live event taking place right now.
        viewHolder.tvUpcoming.setVisibility(video.getDuration().equals("0") && !video.getVimeoEmbed().getVimeoBadges().getVimeoLive().isStreaming() ? View.VISIBLE : View.GONE);
        viewHolder.ivLive.setVisibility(video.getVimeoEmbed().getVimeoBadges().getVimeoLive().isStreaming() ? View.VISIBLE : View.GONE);

        // Drops the "Free " marker from the shown title, so "Free Yoga" displays as "Yoga".
        viewHolder.video_name.setText(video.getName().replace("Free ", ""));
        // Only the first tag is shown; with no tags the view is hidden and its text is cleared.
        viewHolder.video_monitor.setText(video.getTags().size() > 0 ? video.getTags().get(0).getName() : "");
        viewHolder.video_monitor.setVisibility(video.getTags().size() > 0 ? View.VISIBLE : View.GONE);

        // Loading picture video
        String url = "";
        // A base link is used as-is; otherwise the URL is rebuilt from the picture URI.
        if (video.getPicture() != null && video.getPicture().getBaseLink() != null) {
            url = video.getPicture().getBaseLink();
        } else {
            // Keeps the text after the first "pictures/" and appends it to the thumbnail prefix,
            // so a URI ending in "pictures/123" gives the prefix followed by "123". With no
            // picture or URI, only the prefix is loaded.
            url = String.format("%s%s", URL, video.getPicture() != null && video.getPicture().getUri() != null ? video.getPicture().getUri().split("pictures/")[1] : "");
        }

        Picasso.get()
                .load(url)
                .into(viewHolder.videoThumbnailImageView);

        // The lambda captures this row's video, so the callback receives the model bound here,
        // including the premium flag set above.
        viewHolder.itemView.setOnClickListener(view -> {
            if (video.isPremium()) listener.onVimeoLockVideoClicked(video);
            else listener.onVimeoUnlockVideoClicked(video);
        });

    }

    @Override
    public int getItemCount() {
        return videos != null ? videos.size() : 0;
    }

    //--------------------------------------------------------------------
    // PUBLIC METHODS
    //--------------------------------------------------------------------

    public void refresh(List<VimeoVideo> vimeoVideos) {
        videos.clear();
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // do not show until the next refresh; passing null throws from addAll.
        videos.addAll(vimeoVideos);
        notifyDataSetChanged();
    }


    //--------------------------------------------------------------------
    // AUXILIAR METHODS
    //--------------------------------------------------------------------
    private String convertInMinutesAndHours(String seconds) {
        int hours = Integer.parseInt(seconds) / 3600;
        int minutes = (Integer.parseInt(seconds) - (hours * 3600)) / 60;
        long remains = Integer.parseInt(seconds) - ((hours * 3600) + (minutes * 60));

        String sHours = hours + "";
        String sMinutes = minutes + "";
        String sSeconds = remains + "";

        sHours = hours < 10 ? "0" + hours : sHours;
        sMinutes = minutes < 10 ? "0" + minutes : sMinutes;
        sSeconds = remains < 10 ? "0" + remains : sSeconds;

        return hours > 0 ? String.format("%s:%s:%s", sHours, sMinutes, sSeconds) :
                String.format("%s:%s", sMinutes, sSeconds);
    }

    //--------------------------------------------------------------------
    // PUBLIC METHODS
    //--------------------------------------------------------------------

    public void setCenter(Center center) {
        this.center = center;
    }

    //--------------------------------------------------------------------
    // VIEW HOLDER
    //--------------------------------------------------------------------

    public static class VimeoViewHolder extends RecyclerView.ViewHolder {

        ImageView videoThumbnailImageView;
        TextView video_name;
        TextView video_monitor;
        CustomTextView btn_play;

        FrameLayout fmLayout;
        CustomTextView ctvPremium;
        TextView tvUpcoming;
        ImageView ivLive;

        public VimeoViewHolder(View itemView) {
            super(itemView);
            videoThumbnailImageView = itemView.findViewById(R.id.video_thumbnail_image_view);
            fmLayout = itemView.findViewById(R.id.fmLayout);

            video_name = itemView.findViewById(R.id.video_name);
            video_monitor = itemView.findViewById(R.id.video_monitor);
            btn_play = itemView.findViewById(R.id.btn_play);
            tvUpcoming = itemView.findViewById(R.id.tvUpcoming);
            ivLive = itemView.findViewById(R.id.ivLive);
            ctvPremium = itemView.findViewById(R.id.ctvPremium);
        }
    }
}
