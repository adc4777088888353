/*
 * Feeds banner images to a ViewPager that appears endless. Each pager position is mapped onto a
 * banner index, and an ImageView cached for that index is reused when it is free. The image then
 * loads asynchronously through the app's image loader. Every image gets the BannerView as touch
 * listener and a click listener reporting the banner index.
 */
package com.example.xiaozuo_android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.xiaozuo_android.MyApplication;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.BannerInfo;
import com.example.xiaozuo_android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

final class BannerPagerAdapter extends PagerAdapter {

  /**
   * Image views cached by banner index, reused whenever that index comes round again and the view
   * is no longer on a page.
   */
  private List<View> views;
  private Context context;
  private List<BannerInfo> banners;
  /**
   * Package-visible so BannerItemClickListener can reach the banner's item listener.
   */
  final BannerView banner;

  public BannerPagerAdapter(BannerView view, Context context,
      @SuppressWarnings("rawtypes") List banners) {
    super();
    this.banner = view;
    this.context = context;
    this.banners = banners;
    views = new ArrayList<View>();
  }

  private ImageView createImageView() {
    ImageView img = new ImageView(context);
    img.setImageResource(R.drawable.pic_default);
    img.setScaleType(ImageView.ScaleType.FIT_XY);
    return img;
  }

  @Override
  public final Object instantiateItem(ViewGroup container, final int position) {
    LogUtils.log("instantiateItem", "instantiateItem start");

    ImageView img = null;
    if (views == null) {
      return img;
    }
    LogUtils.log("instantiateItem", "instantiateItem mViews is not null");
    // Maps the position in the virtual page range onto an index into banners.
    int currIndex = BannerView.modulo(position, banners.size());
    // 对图片进行重用
    if (views.size() > currIndex) {
      img = (ImageView) views.get(currIndex);
      // An ImageView can have only one parent, and the pager keeps neighbouring pages attached. If
      // the same banner index is still on screen, a fresh view replaces the cache entry so addView
      // does not fail.
      if (img == null || img.getParent() != null) {
        img = createImageView();
        views.set(currIndex, img);
      }
    }
    else {
      // When the cache has no entry for this index yet, a new view is appended to the cache.
      img = createImageView();
      views.add(img);
    }

    // 填充图片
    if (banners.get(currIndex) != null) {
      // The tag is set even for a null or empty URL, so BannerImageLoadListener rejects any
      // earlier load still in flight for this view.
      String url = banners.get(currIndex).imageUrl;
      // 加载图片
      img.setTag(url);
      if (url != null && !"".equals(url)) {
        MyApplication.getImageLoader().displayImage(url, img,
            new BannerImageLoadListener(this));
      }
    }

    img.setOnTouchListener(banner);
    img.setOnClickListener(new BannerItemClickListener(this, img, currIndex));
    ((ViewPager) container).addView(img);
    return img;
  }

  private static final int INFINITE_LOOPS = Integer.MAX_VALUE;

  @Override
  public final int getCount() {
    // A single banner gives one page and no wrap-around; any other size reports Integer.MAX_VALUE
    // pages so swiping never reaches an end.
    if (banners.size() == 1) {
      return banners.size();
    }
    return INFINITE_LOOPS;
  }

  @Override
  public final boolean isViewFromObject(View arg0, Object arg1) {
    return arg0 == arg1;
  }

  @Override
  public final void destroyItem(View arg0, int position, Object object) {
    // Removes the page's own view; a cached view stays in the cache for reuse.
    ((ViewPager) arg0).removeView((View) object);
  }
}
