/*
 * Shows a loaded bitmap only if the target view still wants that URL.
 */
package com.example.xiaozuo_android.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class BannerImageLoadListener extends SimpleImageLoadingListener {

  /**
   * The adapter argument is not kept.
   */
  BannerImageLoadListener(BannerPagerAdapter adapter) {}

  @Override
  public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
    String tag = (String) view.getTag();
    // The tag holds the URL set last in instantiateItem, so a bitmap from an older request is
    // dropped once the view has been reused for a different banner.
    if (tag != null && tag.equals(url) && view instanceof ImageView) {
      ((ImageView) view).setImageBitmap(bitmap);
    }
  }

}
