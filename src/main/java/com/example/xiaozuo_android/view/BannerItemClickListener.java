/*
 * Forwards a tap on a banner image to the BannerView's item listener.
 */
package com.example.xiaozuo_android.view;

import android.view.View;

import com.example.xiaozuo_android.util.LogUtils;

final class BannerItemClickListener implements View.OnClickListener {

  private BannerPagerAdapter adapter;
  private View view;
  private int position;

  BannerItemClickListener(BannerPagerAdapter adapter, View view, int position) {
    this.adapter = adapter;
    this.view = view;
    // Holds the banner index computed in instantiateItem, not the pager position, so listeners
    // receive a value within the banner list.
    this.position = position;
  }

  @Override
  public final void onClick(View v) {
    LogUtils.log("instantiateItem", "instantiateItem onClick");
    // A click before any listener is set is only logged.
    if (adapter.banner.listener != null) {
      adapter.banner.listener.onItemSelected(position);
    }
  }
}
