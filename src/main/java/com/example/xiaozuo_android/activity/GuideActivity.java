package com.example.xiaozuo_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.xiaozuo_android.MainActivity;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseActivity;

import java.util.ArrayList;

/**
 * 首次引导界面
 * 
 */
public class GuideActivity extends BaseActivity implements View.OnTouchListener {

	/** 引导图片序列 */
	private static final Integer[] guideImages = { R.drawable.guide2,
			R.drawable.guide3, R.drawable.guide4 };

	/** 引导图片容器 */
	private ViewPager viewPager;

	/** 引导页面序列 */
	ArrayList<View> pageViews = new ArrayList<View>();

	/** 小点容器 */
	LinearLayout dotLayout;

	/** 进入主页面 */
	private void goMain() {
		// finish() keeps the guide off the back stack once the main page opens.
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		dotLayout = (LinearLayout) findViewById(R.id.guide_dot);
		// One page and one dot are made per image, so the dot count always equals the page count.
		// Only the first dot starts selected.
		for (int i = 0; i < guideImages.length; i++) {
			int guideResId = guideImages[i];
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(guideResId);
			pageViews.add(imageView);
			ImageView dotView = new ImageView(this);
			if (i == 0) { // 第一个设置为选中图片
				dotView.setImageResource(R.drawable.guide_select);
			} else {
				dotView.setImageResource(R.drawable.guide_unselect);
			}
			// The size (17) and margins (5) are raw pixels, not dp, so dots look smaller on denser
			// screens.
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(17, 17);
			dotParams.leftMargin = 5;
			dotParams.rightMargin = 5;
			dotView.setLayoutParams(dotParams);
			dotLayout.addView(dotView); // 添加到父级
		}
		// 获取容器
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		viewPager.setOnTouchListener(this);
		viewPager.setAdapter(new GuidePagerAdapter(this));
		viewPager.setOffscreenPageLimit(1);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	/** 返回键跳过引导 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back skips straight to the main page. The event is still passed on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goMain();
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 按下时的横坐标 */
	private int touchDownX = 0;

	/** 最后一页向左滑动时进入主页面 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// This records the x position on touch down. A move more than 100 px to the left while on
		// the last page (index size - 1) opens the main page once; later moves of the same swipe
		// find the guide finishing. Returning false lets the pager still handle the swipe.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = (int) event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			float move = touchDownX - event.getX();
			if (move > 100.0F && viewPager.getCurrentItem() == pageViews.size() - 1 && !isFinishing()) {
				goMain();
			}
			break;
		default:
			break;
		}
		return false;
	}
}
