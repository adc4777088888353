/*
 * Draws a small bold white-text badge on a rounded coloured background and places it over another
 * view. With no target, the badge shows itself at once, using gravity and margins taken from its
 * position code. With a target, applyTo wraps the target in a new FrameLayout (or adds one inside
 * a TabWidget's tab) and adds the badge there hidden. The shown flag, not the real visibility,
 * backs isShown. The fade animations are static, so all instances share them and each construction
 * replaces them.
 */
package com.example.xiaozuo_android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

public class BadgeView extends TextView {
	/**
	 * Position codes read by the switch in show(); any other value keeps FrameLayout's default
	 * gravity and no margins.
	 */
	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	private static final int DEFAULT_MARGIN_DIP = 5;
	private static final int DEFAULT_LR_PADDING_DIP = 5;
	private static final int DEFAULT_CORNER_RADIUS_DIP = 8;
	private static final int DEFAULT_POSITION = POSITION_TOP_RIGHT;
	private static final int defaultColor = Color.parseColor("#CCFF0000");
	private static final int DEFAULT_ANIMATION_TIME = 200;

	private Context context;
	private View target;
	private int targetIndex;
	private ShapeDrawable background;

	private static Animation showAnimation;
	private static Animation hideAnimation;

	private int position;
	private int badgeColor;
	private int horizontalMargin;
	private int verticalMargin;
	/**
	 * Backs isShown(); only show(boolean) sets it true, so a badge attached to a target reports
	 * false until it is shown.
	 */
	private boolean shown;

	public BadgeView(Context context) {
		this(context, (AttributeSet) null, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, null, 0);
	}

	/**
	 * Main constructor; the others pass a null target and tab index 0 unless given. The dp
	 * defaults become pixels here, e.g. 5 dp at density 2.0 gives 10 px of margin and side
	 * padding.
	 */
	public BadgeView(Context context, AttributeSet attrs, int defStyle,
			View target, int tabIndex) {
		super(context, attrs, defStyle);
		this.context = context;
		this.target = target;
		this.targetIndex = tabIndex;

		position = DEFAULT_POSITION;

		horizontalMargin = verticalMargin = dpToPx(DEFAULT_MARGIN_DIP);
		badgeColor = defaultColor;

		setTypeface(Typeface.DEFAULT_BOLD);
		int paddingPixels = dpToPx(DEFAULT_LR_PADDING_DIP);
		setPadding(paddingPixels, 0, paddingPixels, 0);
		setTextColor(Color.WHITE);

		showAnimation = new AlphaAnimation(0.0f, 1.0f);
		showAnimation.setInterpolator(new DecelerateInterpolator());
		showAnimation.setDuration(DEFAULT_ANIMATION_TIME);

		hideAnimation = new AlphaAnimation(1.0f, 0.0f);
		hideAnimation.setInterpolator(new AccelerateInterpolator());
		hideAnimation.setDuration(DEFAULT_ANIMATION_TIME);

		shown = false;
		// A target means the badge must be rehosted beside it and starts hidden; without one it is
		// shown straight away in whatever parent holds it.
		if (this.target != null) {
			applyTo(this.target);
		} else {
			show();
		}
	}

	public BadgeView(Context context, View target) {
		this(context, null, android.R.attr.textViewStyle, target, 0);
	}

	public BadgeView(Context context, TabWidget target, int tabIndex) {
		this(context, null, android.R.attr.textViewStyle, target, tabIndex);
	}

	/**
	 * For a TabWidget, the badge goes into a fill-parent FrameLayout added to the tab view at
	 * targetIndex, and that tab view becomes the target. Otherwise the target's parent must be a
	 * ViewGroup: the target is removed, a FrameLayout takes its old index and layout params, and
	 * then the target and the badge are added in that order, so the badge draws on top.
	 */
	private void applyTo(View target) {
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		ViewParent parent = target.getParent();
		FrameLayout container = new FrameLayout(context);

		if (target instanceof TabWidget) {
			// targetIndex must name an existing tab whose view is a ViewGroup, or the cast below
			// fails.
			target = ((TabWidget) target).getChildTabViewAt(targetIndex);
			this.target = target;

			((ViewGroup) target).addView(container, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));

			this.setVisibility(View.GONE);
			container.addView(this);
		} else {
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);

			group.removeView(target);
			group.addView(container, index, lp);

			container.addView(target);
			this.setVisibility(View.GONE);
			container.addView(this);

			group.invalidate();
		}
	}

	@Override
	public boolean isShown() {
		return shown;
	}

	/**
	 * Truncates to an int, e.g. 5 dp at density 1.5 is 7.5 and gives 7 px.
	 */
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	private void show() {
		// A background that is already set, e.g. from XML, is kept; otherwise the default rounded
		// shape is built once and reused.
		if (getBackground() == null) {
			if (background == null) {
				background = getDefaultBackground();
			}
			setBackgroundDrawable(background);
		}

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		switch (position) {
		case POSITION_TOP_LEFT:
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			layoutParams.setMargins(horizontalMargin, verticalMargin, 0, 0);
			break;

		case POSITION_TOP_RIGHT:
			layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
			layoutParams.setMargins(0, verticalMargin, horizontalMargin, 0);
			break;

		case POSITION_BOTTOM_LEFT:
			layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
			layoutParams.setMargins(horizontalMargin, 0, 0, verticalMargin);
			break;

		case POSITION_BOTTOM_RIGHT:
			layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			layoutParams.setMargins(0, 0, horizontalMargin, verticalMargin);
			break;

		case POSITION_CENTER:
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.setMargins(0, 0, 0, 0);
			break;
		}

		setLayoutParams(layoutParams);
		show(false);
	}

	private void show(boolean animate) {
		if (animate) {
			startAnimation(showAnimation);
		}

		setVisibility(View.VISIBLE);
		shown = true;
	}

	/**
	 * Eight radii, an x and y pair for each of the four corners, all 8 dp; the null inset
	 * arguments give a solid rounded rectangle filled with badgeColor.
	 */
	private ShapeDrawable getDefaultBackground() {
		float r = dpToPx(DEFAULT_CORNER_RADIUS_DIP);
		float[] outerR = new float[] { r, r, r, r, r, r, r, r };

		RoundRectShape rr = new RoundRectShape(outerR, null, null);
		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setColor(badgeColor);
		return drawable;
	}

}
