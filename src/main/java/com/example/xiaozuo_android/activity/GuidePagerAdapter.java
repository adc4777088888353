/*
 * Serves the guide pager from the activity's prebuilt pageViews list. Each page is the list's view
 * at that position, added to the container on creation and removed on destruction, and the page
 * count is the list size.
 */
package com.example.xiaozuo_android.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class GuidePagerAdapter extends PagerAdapter {
	private GuideActivity activity;

	GuidePagerAdapter (GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View v = activity.pageViews.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView(activity.pageViews.get(position));
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity comparison matches
		// a page to its view.
		return view == object;
	}

	@Override
	public final int getCount() {
		return activity.pageViews.size();
	}

}
