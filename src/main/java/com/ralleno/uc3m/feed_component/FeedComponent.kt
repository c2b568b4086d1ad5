/*
 * Shows a paging carousel of Advert items with dot indicators and advances it automatically on the
 * main-thread handler. setFeeds loads the adapter, jumps to page 0 without animation, and shows
 * the dots only when there are more items than one. It then schedules the first tick 5000 ms
 * later. Detaching from the window cancels any pending tick, and onAttachedToWindow resumes paging
 * only after setFeeds has run at least once.
 */
package com.ralleno.uc3m.feed_component

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ralleno.feed.databinding.FeedLayoutBinding
import com.ralleno.uc3m.feed_component.model.Advert

class FeedComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

  var listener: FeedComponentListener? = null
    set(value) {
      // Assigning any value, including null, re-registers the welcome callback. The callback reads
      // listener when it fires, so it always reaches the currently set listener.
      feedAdapter.setWelcomeListener {
        listener?.onQRClick()
      }
      field = value
    }

  private val binding: FeedLayoutBinding =
      FeedLayoutBinding.inflate(LayoutInflater.from(context), this, true)
  private val feedAdapter: FeedAdapter = FeedAdapter(context, true)
  private val mHandler = Handler(Looper.getMainLooper())
  /**
   * Set by setFeeds and never cleared, so it gates resuming on attach until content has been
   * supplied.
   */
  private var autoScrollStarted = false
  /**
   * Moves the carousel one page every 5000 ms. It stops rescheduling once the carousel is not
   * visible, and setFeeds or re-attaching to a window restarts it.
   */
  private val mRunnable: Runnable = object : Runnable {
    override fun run() {
      if (binding.carouselView.visibility == View.VISIBLE) {
        binding.carouselView.currentItem = binding.carouselView.currentItem + 1
        mHandler.postDelayed(this, 5000)
      }
    }
  }

  init {
    initContent()
  }

  private fun initContent() {
    binding.carouselView.adapter = feedAdapter
  }

  fun setFeeds(feeds: List<Advert>) {
    feedAdapter.refresh(feeds)
    binding.carouselView.setCurrentItem(0, false)
    binding.dotsView.setViewPager(binding.carouselView, true)
    binding.dotsView.visibility = when (feeds.size > 1) {
      true -> View.VISIBLE
      false -> View.GONE
    }
    restartAutoScroll()
    autoScrollStarted = true
  }

  /** Removing first leaves one pending tick, so repeated restarts don't speed up paging. */
  private fun restartAutoScroll() {
    mHandler.removeCallbacks(mRunnable)
    mHandler.postDelayed(mRunnable, 5000)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (autoScrollStarted) restartAutoScroll()
  }

  override fun onDetachedFromWindow() {
    mHandler.removeCallbacks(mRunnable)
    super.onDetachedFromWindow()
  }

}
