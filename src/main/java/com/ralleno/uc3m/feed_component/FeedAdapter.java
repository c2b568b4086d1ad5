/*
 * Feeds a looping pager with two kinds of pages: a welcome page and news pages. refresh copies the
 * adverts into this adapter's own list and hands that same list to the base class. getItemViewType
 * picks the page kind by checking whether the entry is a Welcome, and inflateView and bindView use
 * that kind to choose the layout and the bind overload. News pages open their link in a Custom Tab
 * when tapped, and the welcome page's QR text calls the optional WelcomeListener.
 */
package com.ralleno.uc3m.feed_component;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.obveria.share.Utils;
import com.squareup.picasso.Picasso;
import com.ralleno.feed.R;
import com.ralleno.uc3m.feed_component.model.Advert;
import com.ralleno.uc3m.feed_component.model.Feed;
import com.ralleno.uc3m.feed_component.model.Welcome;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends LoopingPagerAdapter<Advert> {

    /**
     * View type codes: WELCOME for Welcome entries and FEED for every other Advert.
     */
    private static final int WELCOME = 0;
    private static final int FEED = 1;
    private WelcomeListener welcomeListener;

    /**
     * The base class gets this same list through setItemList, so the base class and the type
     * lookups below read the same entries by the same index.
     */
    private List<Advert> feeds = new ArrayList<>();

    public FeedAdapter(Context context, boolean isInifinifteLoop){
        // The pager starts empty and shows pages only after refresh is called.
        super(new ArrayList<>(), isInifinifteLoop);
    }

    public void setWelcomeListener(WelcomeListener welcomeListener) {
        this.welcomeListener = welcomeListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is used as an index into feeds. For example, with [Welcome, Feed, Feed],
        // position 0 gives WELCOME and positions 1 and 2 give FEED.
        if (feeds.get(position) instanceof Welcome){
            return WELCOME;
        }else{
            return FEED;
        }

    }

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {
        switch (viewType){
            case WELCOME:
                return LayoutInflater.from(container.getContext())
                        .inflate(R.layout.view_welcome, container, false);
            case FEED:
            // Any unknown view type falls back to the news layout.
            default:
                return LayoutInflater.from(container.getContext())
                        .inflate(R.layout.view_news, container, false);
        }
    }

    @Override
    protected void bindView(View convertView, int listPosition, int viewType) {
        switch (viewType){
            case WELCOME:
                    bind(convertView, (Welcome) feeds.get(listPosition));
                break;
            case FEED:
                    // Any entry that is not a Welcome is cast to Feed, so the list may hold only
                    // Welcome and Feed entries, or this cast throws ClassCastException.
                    bind(convertView, (Feed) feeds.get(listPosition));
        }
    }

    private void bind(View mainView, Feed feed) {
        LinearLayout lnDate = mainView.findViewById(R.id.lnDate);
        // The date row appears only for feeds whose type is exactly "event". A null type hides it.
        lnDate.setVisibility(feed.getType() != null && feed.getType().equals("event")
                ? View.VISIBLE : View.GONE);

        TextView tvInitDate = mainView.findViewById(R.id.tvInitDate);
        // A null or empty start time gives blank text instead of being passed to the formatter.
        // The hour field below follows the same rule.
        tvInitDate.setText(feed.getStart() != null && !feed.getStart().equals("")
                ? Utils.getDateTimeString(feed.getStart()) : "");

        TextView tvInitHour = mainView.findViewById(R.id.tvInitHour);
        tvInitHour.setText(feed.getStart() != null && !feed.getStart().equals("")
                ? Utils.getDateTimeHourString(feed.getStart()) : "");

        CardView cardNews = mainView.findViewById(R.id.cardNews);
        TextView mTvKnowMore = mainView.findViewById(R.id.tvKnowMore);
        // "Know more" is shown only when there is a non-empty URL. The card's click handler checks
        // the same rule, so a card without a URL does nothing when tapped.
        mTvKnowMore.setVisibility(feed.getUrl() != null && !feed.getUrl().equals("")
                ? View.VISIBLE : View.GONE);

        ImageView mIvImageUrl = mainView.findViewById(R.id.ivNew);
        loadImage(mainView.getContext(), feed.getImage(), mIvImageUrl);

        TextView mTvTitle = mainView.findViewById(R.id.tvNew);
        mTvTitle.setText(feed.getTitle());

        // A tap opens the URL in a Custom Tab that shows the page title. If no activity can handle
        // the intent, the ActivityNotFoundException is caught and printed, and the tap does
        // nothing.
        cardNews.setOnClickListener(v -> {
            try {
                if(feed.getUrl() != null && !feed.getUrl().equals("")) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setShowTitle(true);
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setData(Uri.parse(feed.getUrl()));
                    mainView.getContext().startActivity(customTabsIntent.intent);

                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }

    private void bind(View mainView, Welcome welcome) {

        ImageView imgBackground = mainView.findViewById(R.id.img_background);
        // Uses the loader that falls back to the avatar drawable when the image fails.
        loadImage(welcome.getImage(),imgBackground);

        ((TextView) mainView.findViewById(R.id.tvTitle)).setText(welcome.getTitle());
        ((TextView) mainView.findViewById(R.id.tvPin)).setText(welcome.getPin());
        // The QR action shows only when the member has a QR module to open (qr is its name).
        TextView ctQr = mainView.findViewById(R.id.ctQr);
        ctQr.setText(welcome.getQr());
        // Only null hides the QR action: an empty string still leaves it visible, with no text.
        ctQr.setVisibility(welcome.getQr() != null ? View.VISIBLE : View.GONE);
        // The listener is optional, so the tap is ignored until setWelcomeListener has supplied
        // one.
        ctQr.setOnClickListener(v -> { if (welcomeListener != null) welcomeListener.onQrListener(); });
    }

    public void refresh(List<Advert> feeds) {
        this.feeds.clear();
        this.feeds.addAll(feeds);
        // The list passed here is this.feeds itself, which keeps the base class's items and the
        // lookups in this class in step.
        setItemList(this.feeds);
    }

    private void loadImage(Context context, String imageUrl, ImageView imageView){
        // A null, empty or whitespace-only URL is turned into null, so Picasso gets no path
        // instead of a blank one.
        Picasso.get().load(imageUrl == null || imageUrl.trim().isEmpty() ? null : imageUrl).into(imageView);
    }

    private void loadImage(String imageUrl, ImageView imageView) {
        try {
            // If loading fails, the avatar drawable is shown. Any exception thrown while the
            // request is being set up is caught and printed instead of reaching the bind call.
            Picasso.get().load(imageUrl).error(com.obveria.share.R.drawable.avatar).into(imageView);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public interface WelcomeListener{
        void onQrListener();
    }
}
