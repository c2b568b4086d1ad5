/*
 * A RecyclerView adapter for Vimeo video rows. Each row shows a thumbnail, a display name, the
 * first tag, and badges for premium, live and upcoming. Whether a video counts as premium is
 * decided from its name each time the row is bound. That flag is stored back on the video and
 * decides which listener callback a tap calls. refresh replaces the whole list and rebinds every
 * row.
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

public class TrainingVimeoVideosAdapter extends RecyclerView.Adapter<TrainingVimeoVideosAdapter.TrainingVimeoVideoViewHolder> {

    private static final String TAG = TrainingVimeoVideosAdapter.class.getSimpleName();
    private static final String URL = "https://i.vimeocdn.com/video/";
    private static final int CENTER_CLOSE = 5;
    private Context context;
    private ArrayList<VimeoVideo> videos = new ArrayList<>();
    private OnVimeoListener listener;
    private Center center;
    private int currentFee;
    private ProfileRepository profileRepository;
    private ThemeRepository themeRepository;
    private boolean nutritionVideos;

    public TrainingVimeoVideosAdapter(Context context, OnVimeoListener listener,
                                      boolean nutritionVideos) {
        this.listener = listener;
        this.context = context;
        this.nutritionVideos = nutritionVideos;
        this.profileRepository = new ProfileRepositoryImp(context);
        this.themeRepository = new ThemeRepositoryImp(context);
        this.currentFee = -1;
    }

    @Override
    public TrainingVimeoVideosAdapter.TrainingVimeoVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vimeo, parent, false);

        return new TrainingVimeoVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrainingVimeoVideoViewHolder holder, int position) {
        VimeoVideo video = videos.get(position);
        // A name containing "Free" marks the video as non-premium; any other name marks it
        // premium. The check is case-sensitive: "Free Yoga" is free, but "free yoga" counts as
        // premium. The flag is written to the model object itself, so the click handler below
        // reads the same value.
        video.setPremium(!video.getName().contains("Free"));

        holder.ctvPremium.setText(Html.fromHtml("&#xe9c7;"));
        holder.ctvPremium.setVisibility(video.isPremium() ? View.VISIBLE : View.GONE);
        // The upcoming and live badges never show together. With duration "0" and no live stream
        // the row shows upcoming. When the video is streaming it shows live, whatever the
        // duration. This assumes the embed, badges and live objects are never null.
        holder.tvUpcoming.setVisibility(video.getDuration().equals("0") &&
                !video.getVimeoEmbed().getVimeoBadges().getVimeoLive().isStreaming() ?
                View.VISIBLE : View.GONE);
        holder.ivLive.setVisibility(video.getVimeoEmbed().getVimeoBadges().getVimeoLive().isStreaming() ?
                View.VISIBLE : View.GONE);

        // Only "Free " with its trailing space is removed. "Free Yoga" becomes "Yoga", while "Yoga
        // Free" is shown unchanged even though it is non-premium.
        holder.video_name.setText(video.getName().replace("Free ", ""));
        // Only the first tag is shown. With no tags the label is emptied and hidden, so a reused
        // row does not keep a previous video's tag.
        holder.video_monitor.setText(video.getTags().size() > 0 ? video.getTags().get(0).getName() : "");
        holder.video_monitor.setVisibility(video.getTags().size() > 0 ? View.VISIBLE : View.GONE);

        // The last entry in the picture sizes list is used. A missing or empty list gives a null
        // path.
        String image = video.getPicture() !=null && video.getPicture().getSizes() != null && !video.getPicture().getSizes().isEmpty() ?
                video.getPicture().getSizes().get(video.getPicture().getSizes().size() - 1).getLink() : null;
        Picasso.get().load(image).fit().centerCrop().into(holder.videoThumbnailImageView);


        // Premium videos go to the lock callback and all others to the unlock callback, based on
        // the flag set earlier in this bind.
        holder.itemView.setOnClickListener(v -> {
            if (video.isPremium()) listener.onVimeoLockVideoClicked(video);
            else listener.onVimeoUnlockVideoClicked(video);
        });
    }

    @Override
    public int getItemCount() {
        return videos != null ? videos.size() : 0;
    }

    /**
     * The entries are copied into the adapter's own list and every row is rebound. A null argument
     * would throw from addAll.
     */
    public void refresh(List<VimeoVideo> videoList){
        this.videos.clear();
        this.videos.addAll(videoList);
        notifyDataSetChanged();
    }


    /**
     * Holds the views of one video row, looked up once when the row is inflated. btn_play and
     * fmLayout are stored but not changed in onBindViewHolder.
     */
    public static class TrainingVimeoVideoViewHolder extends RecyclerView.ViewHolder {
        ImageView videoThumbnailImageView, ivLive;
        FrameLayout fmLayout;
        TextView video_name, video_monitor, tvUpcoming;
        CustomTextView btn_play, ctvPremium;


        public TrainingVimeoVideoViewHolder(View view) {
            super(view);
            videoThumbnailImageView = view.findViewById(R.id.video_thumbnail_image_view);
            fmLayout = view.findViewById(R.id.fmLayout);
            video_name = view.findViewById(R.id.video_name);
            video_monitor = view.findViewById(R.id.video_monitor);
            btn_play = view.findViewById(R.id.btn_play);
            tvUpcoming = view.findViewById(R.id.tvUpcoming);
            ivLive = view.findViewById(R.id.ivLive);
            ctvPremium = view.findViewById(R.id.ctvPremium);
        }
    }

    /**
     * Implemented by the owning screen. Exactly one of the two methods is called per tap,
     * depending on the video's premium flag.
     */
    public interface OnVimeoListener {
        void onVimeoUnlockVideoClicked(VimeoVideo video);

        void onVimeoLockVideoClicked(VimeoVideo video);
    }

    public void setCenter(Center center) {
        this.center = center;
    }
}
