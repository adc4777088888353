package com.example.xiaozuo_android.view;

/**
 * Receives the banner index of a tapped banner, not the pager position.
 */
public interface OnBannerItemClickListener {
  public void onItemSelected(int position);
}
