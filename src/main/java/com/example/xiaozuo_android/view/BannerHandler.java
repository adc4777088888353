package com.example.xiaozuo_android.view;

import android.os.Handler;
import android.os.Message;

/**
 * Applies page changes for the banner on its looper thread. Message 2 advances one pager position
 * and message 1 jumps to arg1. Both then sync the dots and description to the wrapped banner
 * index.
 */
final class BannerHandler extends Handler {

  private BannerView banner;

  BannerHandler(BannerView view) {
    super();
    banner = view;
  }

  @Override
  public final void handleMessage(Message message) {
    super.handleMessage(message);
    if (banner.viewPager == null && banner.banners == null) {
      return;
    }
    if (message.what == 2) {
      // Uses the raw pager position, which runs over the adapter's huge virtual range, so the
      // pager keeps scrolling forward rather than jumping back.
      banner.currentIndex = banner.viewPager.getCurrentItem() + 1;
    }
    else if (message.what == 1) {
      banner.currentIndex = message.arg1;
    }

    banner.viewPager.setCurrentItem(banner.currentIndex);
    // The pager is moved using the raw position first; only afterwards is currentIndex reduced to
    // a banner index for refreshDots and setDescription.
    banner.currentIndex =
        BannerView.modulo(banner.currentIndex, banner.banners.size());
    banner.refreshDots();
    banner.setDescription(banner.currentIndex);
  }
}
