/*
 * Shows a one-time tip that dims the whole screen except a round hole over a target view, with an
 * arrow drawn to its left. show() checks a boolean under the tag in the "login" preferences,
 * measures the target's screen position and size into extras, and starts this activity. onCreate
 * marks the tag as used and then paints the overlay bitmap from those extras. A tap anywhere on
 * the layout goes to a listener built with this activity.
 */
package com.example.xiaozuo_android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.util.AppUtil;

/**
 * 选择提示
 */
public class SelectionTipsActivity extends Activity {

	/**
	 * 显示
	 * 
	 * @param activity
	 * @param view
	 */
	public static void show(final Activity activity, final View view) {
		final String tag = "tag_tips";
		if ("".equals(tag)) {
			return;
		}
		final SharedPreferences preferences = activity.getSharedPreferences(
				"login", Context.MODE_PRIVATE);
		// Once the tag is stored as true, show() returns at once and starts nothing.
		if (preferences.getBoolean(tag, false) == true) {
			return;
		}
		final Bundle extras = buildTargetBundle(view);
		if (extras != null) {
			extras.putString("tag", tag);
			final Intent intent = new Intent();
			intent.putExtras(extras);
			intent.setClass(activity, SelectionTipsActivity.class);
			activity.startActivity(intent);
		}
	}

	/**
	 * Returns null, so no tip starts, when the view is null or not visible, a coordinate or size
	 * is -1, or any step throws.
	 */
	private static Bundle buildTargetBundle(final View view) {
		Bundle extras = null;
		try {
			if (view != null && view.getVisibility() == View.VISIBLE) {
				final int[] location = new int[2];
				view.getLocationOnScreen(location);
				final int viewX = location[0];
				final int viewY = location[1];
				if (viewX != -1 && viewY != -1) {
					final int[] viewSize = AppUtil.measureView(view);
					final int viewWidth = viewSize[0];
					final int viewHeight = viewSize[1];
					if (viewWidth != -1 && viewHeight != -1) {
						extras = new Bundle();
						extras.putInt("viewWidth", viewWidth);
						extras.putInt("viewHeight", viewHeight);
						extras.putInt("screenX", viewX);
						extras.putInt("screenY", viewY);
					}
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return extras;
	}

	// 目标View的宽和高
	private int viewWidth = -1;
	private int viewHeight = -1;
	// 目标View的屏幕坐标
	private int screenX = -1;
	private int screenY = -1;
	private int margin = 10;

	// 整体布局
	private RelativeLayout tipsLayout;
	private ImageView arrowImage;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_selectiontips);

		// 标识
		String tag = null;
		// 参数
		Bundle extras = null;
		if (getIntent() != null && (extras = getIntent().getExtras()) != null) {
			viewWidth = extras.getInt("viewWidth");
			viewHeight = extras.getInt("viewHeight");
			screenX = extras.getInt("screenX");
			screenY = extras.getInt("screenY");

			tag = extras.getString("tag");
		}
		// Missing extras leave the -1 defaults, and zero or negative screen coordinates are
		// rejected too.
		if (viewWidth == -1 || viewHeight == -1 || screenX <= 0 || screenY <= 0) {
			finish();
		}
		// Widens the target by the margin and moves it up 50 px: a target at (300, 500) sized 80
		// by 40 becomes width 90, height 50 and y 450.
		viewWidth += margin;
		viewHeight += margin;
		screenY -= 50;

		// 标记为用过
		if (tag != null && !tag.equals("")) {
			final SharedPreferences preferences = getSharedPreferences("login",
					Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(tag, true);
			// commit writes at once, so the flag is stored before the overlay is drawn.
			editor.commit();
		}

		tipsLayout = (RelativeLayout) findViewById(R.id.tips_layout);
		arrowImage = (ImageView) findViewById(R.id.tips_iv);

		tipsLayout.setOnClickListener(new FinishClickListener(this));

		// 设置提示箭头
		final Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.arrowhint);
		// The arrow's size places it: its right edge sits margin/2 left of screenX, and its
		// vertical centre sits about margin/2 above the shifted screenY.
		final int bitmapWidth = bitmap.getWidth();
		final int bitmapHeight = bitmap.getHeight();

		// 屏幕信息
		final Display display = AppUtil.getDisplay(this);

		// 处理背景
		// 创建一个和屏幕一样大小的位图
		final Bitmap shadowBitmap = Bitmap.createBitmap(display.getWidth(),
				display.getHeight(), Bitmap.Config.ARGB_8888);
		// 创建画布
		final Canvas canvas = new Canvas(shadowBitmap);
		// 设置颜色
		canvas.drawColor(Color.parseColor("#5f000000"));

		// 创建画笔
		final Paint paint = new Paint();
		// The overlay bitmap is display-sized and filled with partly transparent black before the
		// arrow and hole are drawn.
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		// CLEAR makes shapes drawn with this paint erase to full transparency, which cuts the
		// hole; with the example above the circle is centred at (340, 470) with radius 45.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		// 绘制箭头
		canvas.drawBitmap(bitmap, screenX - bitmapWidth - margin / 2, screenY
				- bitmapHeight - margin / 2 + bitmapHeight / 2, null);
		// 在目标位置挖出圆形区域
		canvas.drawCircle(screenX + viewWidth / 2 - margin / 2, screenY
				+ viewHeight / 2 - margin / 2, viewWidth / 2, paint);
		// 设置图片
		arrowImage.setImageBitmap(shadowBitmap);
	}
}
