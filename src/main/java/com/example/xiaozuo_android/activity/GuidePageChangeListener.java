/*
 * Keeps the guide page dots in step with the pager: when a page is selected, the dot at that index
 * gets the selected image and every other dot the unselected one.
 */
package com.example.xiaozuo_android.activity;

import android.widget.ImageView;

import com.example.xiaozuo_android.R;

final class GuidePageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
	private GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		int count = activity.dotLayout.getChildCount();
		// Dots are redrawn only when the position has a matching child; e.g. position 3 with three
		// dots leaves them unchanged.
		if (count > position) {
			for (int i = 0; i < count; i++) {
				ImageView dot = (ImageView) activity.dotLayout.getChildAt(i);
				if (position == i) {
					dot.setImageResource(R.drawable.guide_select);
				} else {
					dot.setImageResource(R.drawable.guide_unselect);
				}
			}
		}
	}

}
