package com.example.xiaozuo_android.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.c.a.b.f.a_2;

/**
 * Sets the bitmap only if the view's tag still equals the URL, so a view since given another URL
 * is left alone.
 */
final class BannerImageLoadListener implements a_2 {

  BannerImageLoadListener(BannerPagerAdapter adapter) {}

  @Override
  public final void a(String url, View view, Bitmap bitmap) {
    String tag = (String) view.getTag();
    if (tag != null && tag.equals(url) && view instanceof ImageView) {
      ((ImageView) view).setImageBitmap(bitmap);
    }
  }

}
