/*
 * Shows a full-screen dialog with a feed's splash image that the user cannot cancel with back or
 * an outside tap. Tapping the image opens the feed's URL in a Custom Tab. Tapping the info area or
 * the close button dismisses the dialog and records through SplashStore that this feed's banner
 * was shown. If the feed is missing, not flagged for the splash or has no image, the constructor
 * marks the dialog hidden, so later show() calls do nothing.
 */
package com.ralleno.skeleton.presentation;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.squareup.picasso.Picasso;
import com.ralleno.skeleton.R;
import com.ralleno.skeleton.data.repository.SplashStore;
import com.ralleno.uc3m.feed_component.model.Feed;

public class BannerDialog extends Dialog {

	ImageView ivBanner;

	private final Context context;
	private final Feed feed;
	/**
	 * Set by configureUI when there is nothing to display; show() checks it, so callers can call
	 * show() without checking the feed themselves.
	 */
	private boolean hidden;

	public BannerDialog(Context context, Feed feed) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		this.context = context;
		this.feed = feed;

		SplashStore splashStore = new SplashStore(context);

		setContentView(R.layout.dialog_banner);

		setCancelable(false);
		setCanceledOnTouchOutside(false);

		// configureUI loads the image into this view, so the lookup has to come after
		// setContentView and before configureUI.
		ivBanner = findViewById(R.id.ivBanner);
		configureUI();

		findViewById(R.id.dialog_info).setOnClickListener(v -> {
			dismiss();
			splashStore.saveBannerShow(feed);
		});
		findViewById(R.id.btnClose).setOnClickListener(v -> {
			dismiss();
			splashStore.saveBannerShow(feed);
		});
		findViewById(R.id.ivBanner).setOnClickListener(v -> onBannerClicked());
	}

	private void configureUI() {
		if(feed != null && feed.isShowInSplash() && feed.getSplashImg() != null) {
			try {
				Picasso.get().load(feed.getSplashImg()).into(ivBanner);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			hidden = true;
			dismiss();
		}
	}

	@Override
	public void show() {
		if (!hidden) {
			super.show();
		}
	}

	public void onBannerClicked() {
		if (feed != null && feed.getUrl() != null) {
			CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
			builder.setShowTitle(true);
			CustomTabsIntent customTabsIntent = builder.build();
			customTabsIntent.intent.setData(Uri.parse(feed.getUrl()));
			context.startActivity(customTabsIntent.intent);
		}
	}
}
