/*
 * Image carousel made of a ViewPager inflated from a layout, a description text and a row of dot
 * indicators. setBanners installs a pager adapter over the list and rebuilds the dots. Page
 * changes go to a Handler as messages instead of being handled inline. A background thread started
 * at construction runs BannerAutoPlayTask on this view, and touches toggle the package-visible
 * autoPlay flag.
 */
package com.example.xiaozuo_android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.BannerInfo;
import com.example.xiaozuo_android.util.AppUtil;

import java.util.List;

public class BannerView extends RelativeLayout implements
		ViewPager.OnPageChangeListener, View.OnTouchListener {
	/**
	 * Reduces num by repeated subtraction, e.g. modulo(7, 3) goes 7, 4, 1 and returns 1. Values
	 * below mod, negatives included, come back unchanged, and mod must be positive for the loop to
	 * end.
	 */
	public static int modulo(int num, int mod) {
		int result = num;
		while (result >= mod) {
			result -= mod;
		}
		return result;
	}

	OnBannerItemClickListener listener;
	List<BannerInfo> banners;
	Thread autoScrollThread;
	boolean autoPlay = true;
	boolean autoScrollStopped = false;
	ViewPager viewPager;
	private LinearLayout dotsLayout;
	private TextView descView;

	private BannerPagerAdapter pagerAdapter;
	private boolean touching = false;

	private int normalDotRes = R.drawable.public_normal_dot;
	private int selectDotRes = R.drawable.public_select_dot;

	int currentIndex = 0;// 当前位置

	Handler handler = new BannerHandler(this);

	public BannerView(Context context) {
		super(context);
		initView();
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.view_banner, null);
		addView(root);
		viewPager = (ViewPager) root.findViewById(R.id.banner_viewpager_pic);
		dotsLayout = (LinearLayout) root
				.findViewById(R.id.banner_desc_and_dots_llayout);
		descView = (TextView) root.findViewById(R.id.banner_tv_desc);
		viewPager.setOnPageChangeListener(this);
		this.setOnTouchListener(this);

		if (autoScrollThread == null) {
			autoScrollThread = new Thread(new BannerAutoPlayTask(this));
			autoScrollThread.start();
		}
	}

	/**
	 * Dot i, for i from 1 to the banner count, reuses the existing child if there is one, or else
	 * is created as an 8 dp square with 3 dp side margins. The dot at currentIndex + 1 gets the
	 * selected image, e.g. with 3 banners and currentIndex 1 that is child 2. A child in a dot
	 * slot that is not an ImageView is left alone.
	 */
	final void refreshDots() {
		if (banners == null) {
			return;
		}

		if (dotsLayout == null) {
			return;
		}

		// 第0个子视图是描述文字，圆点从第1个开始
		for (int i = 1; i <= banners.size(); i++) {
			ImageView iv = null;
			if (dotsLayout.getChildCount() > i) {
				if (dotsLayout.getChildAt(i) instanceof ImageView) {
					iv = (ImageView) dotsLayout.getChildAt(i);
				}
			} else {
				iv = new ImageView(getContext());

				int dotsize = AppUtil.dpToPx(getContext(), 8);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						dotsize, dotsize);
				lp.leftMargin = AppUtil.dpToPx(getContext(), 3);
				lp.rightMargin = AppUtil.dpToPx(getContext(), 3);
				iv.setLayoutParams(lp);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);

				dotsLayout.addView(iv);
			}
			if (iv != null) {
				if (i == currentIndex + 1) {
					iv.setImageResource(selectDotRes);
				} else {
					iv.setImageResource(normalDotRes);
				}
			}
		}

	}

	/**
	 * Only sets autoScrollStopped; nothing in this class reads it.
	 */
	public final void stopAutoScroll() {
		autoScrollStopped = true;
	}

	@Override
	public final void onPageSelected(int position) {
		// Sends the position as message what=1 to the handler instead of acting here.
		Message msg = handler.obtainMessage();
		msg.arg1 = position;
		msg.what = 1;
		handler.sendMessage(msg);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	public final void setBannerListener(OnBannerItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * A null or empty list is ignored and the previous banners stay. Otherwise every dots child
	 * except index 0 is removed, counting down so the indexes stay valid, and then the dots are
	 * rebuilt for the new size.
	 */
	public final void setBanners(List<BannerInfo> banners) {
		if (banners == null || banners.size() == 0) {
			return;
		}
		this.banners = banners;
		pagerAdapter = new BannerPagerAdapter(this, getContext(),
				this.banners);
		viewPager.setAdapter(pagerAdapter);
		for (int i = this.dotsLayout.getChildCount() - 1; i >= 0; i--) {
			if (i > 0) {
				dotsLayout.removeViewAt(i);
			}
		}
		refreshDots();
		setDescription(currentIndex);
	}

	public final void hideDesc(boolean hide) {
		descView.setVisibility(hide ? GONE : VISIBLE);
	}

	public final void hideDotsBackground(int j) {
		dotsLayout.setBackgroundColor(0);
	}

	public final void setDescription(int position) {
		// A position past the end, a null banner or a null imageDesc each blank the text.
		if (descView == null || banners == null) {
			return;
		}

		if (banners.size() <= position) {
			descView.setText("");
			return;
		}

		String desc = "";
		if (banners.get(position) == null) {
			desc = "";
		} else {
			desc = banners.get(position).imageDesc;
		}

		if (desc == null) {
			desc = "";
		}
		descView.setText(desc);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_DOWN pauses autoPlay and ACTION_UP restores it. The guard skips events when
		// autoPlay is already off and no touch is in progress. Returning false leaves the event
		// unconsumed.
		if (autoPlay||touching) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				autoPlay = false;
				touching = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				autoPlay = true;
				touching = false;
			}
		}
		return false;
	}

}
