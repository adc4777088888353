/*
 * Background loop that drives banner auto-scrolling: it polls the shared BannerView fields and,
 * when scrolling is allowed, posts a message to the banner's handler instead of touching views
 * from this thread. BannerHandler does the actual page change.
 */
package com.example.xiaozuo_android.view;

import android.os.Message;

/**
 * Loops until autoScrollStopped is true, asking the handler every 4 seconds to advance the banner.
 */
final class BannerAutoPlayTask implements Runnable {

  private BannerView banner;

  BannerAutoPlayTask(BannerView view) {
    banner = view;
  }

  @Override
  public final void run() {
    while (!banner.autoScrollStopped) {
      try {
        Thread.sleep(4000);
        // Sends nothing while autoPlay is off, before the pager or banner list exists, or with a
        // single banner, since the adapter then reports only one page.
        if (banner.autoPlay && banner.viewPager != null
            && banner.banners != null && banner.banners.size() > 1) {
          Message msg = banner.handler.obtainMessage();
          // What 2 asks BannerHandler to step one page forward; what 1 instead jumps to the index
          // in arg1.
          msg.what = 2;
          banner.handler.sendMessage(msg);
        }
      }
      catch (Exception e) {
        e.printStackTrace();
        // Any failure, including an InterruptedException raised during sleep, ends the loop rather
        // than retrying.
        banner.autoScrollStopped = true;
      }
    }
    banner.autoScrollThread = null;
  }
}
