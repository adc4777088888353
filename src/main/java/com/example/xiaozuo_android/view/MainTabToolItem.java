/*
 * One tab: an icon, a label and a BadgeView taken from an inflated layout. applySelectedState and
 * applyNormalState swap the icon and text colour, skipping any value still at the -1 unset marker;
 * the owning tab bar calls them to show which tab is current. A touch listener on the icon and the
 * label can show the selected look while pressed.
 */
package com.example.xiaozuo_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;

public class MainTabToolItem extends RelativeLayout implements View.OnTouchListener {

	private Context context;
	private ImageView icon;
	private TextView descView;
	private BadgeView badge;

	private boolean touchEnabled = false;
	private boolean badgeVisible = false;
	private int normalIconRes = -1;
	private int selectedIconRes = -1;

	private int normalTextColor = -1;
	private int selectedTextColor = -1;

	public MainTabToolItem(Context context) {
		super(context);
		initView(context);
	}

	public MainTabToolItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		
		// The colours come from resources at construction, so both are set before any state is
		// applied.
		normalTextColor = this.context.getResources().getColor(
				R.color.maintab_tool_item_txt_normal);
		selectedTextColor = this.context.getResources().getColor(
				R.color.maintab_tool_item_txt_select);
		
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.view_maintab_tool_item, null);
		addView(root);
		icon = (ImageView) root.findViewById(R.id.maintabtool_item_iv_icon);
		descView = (TextView) root.findViewById(R.id.maintabtool_item_tv_desc);
		badge = (BadgeView) root.findViewById(R.id.maintabtool_item_btn_tips);

		icon.setOnTouchListener(this);
		descView.setOnTouchListener(this);

		descView.setText("");
		// An inflated BadgeView shows itself when built without a target, so here it is hidden to
		// match badgeVisible, which starts false.
		setBadgeVisible(badgeVisible);
	}

	public final void applyNormalState() {
		if (normalIconRes != -1) {
			icon.setImageResource(normalIconRes);
		}

		if (normalTextColor != -1) {
			descView.setTextColor(normalTextColor);
		}

	}

	public final void setText(String text) {
		if (text != null) {
			descView.setText(text);
		}
	}

	public final void disableTouch(boolean disable) {
		touchEnabled = false;
	}

	/**
	 * Stores the id and repaints the normal look at once, even if this tab is currently selected;
	 * setSelectedIcon only stores.
	 */
	public final void setNormalIcon(int iconRes) {
		normalIconRes = iconRes;
		applyNormalState();
	}

	public final void applySelectedState() {
		if (selectedIconRes != -1) {
			icon.setImageResource(selectedIconRes);
		}

		if (selectedTextColor != -1) {
			descView.setTextColor(selectedTextColor);
		}
	}

	public final void setBadgeVisible(boolean visible) {
		badgeVisible = visible;

		if (badgeVisible) {
			badge.setVisibility(View.VISIBLE);
		} else {
			badge.setVisibility(View.GONE);
		}
	}

	public final void setSelectedIcon(int iconRes) {
		selectedIconRes = iconRes;
	}

	public final void setNormalTextColor(int color) {
		normalTextColor = color;
		applyNormalState();
	}

	/**
	 * If the id cannot be resolved, the label falls back to empty text instead of throwing.
	 */
	public final void setTextRes(int resId) {
		try {
			descView.setText(resId);
		} catch (Exception e) {
			e.printStackTrace();
			descView.setText("");
		}
	}

	/**
	 * A count above 9 shows N, 1 to 9 shows the digit, and 0 or less shows 0, e.g. 12 gives N.
	 * Visibility is only re-applied from badgeVisible, so setting a count never reveals a hidden
	 * badge.
	 */
	public final void setBadgeCount(int count) {
		String text = "0";
		if (count > 9) {
			text = "N";
		} else if (count > 0) {
			text = String.valueOf(count);
		}
		badge.setText(text);

		setBadgeVisible(badgeVisible);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acts only when touch is enabled and a selected icon exists: a press shows the selected
		// look and a release shows the normal one. The return value comes from this item's own
		// onTouchEvent, not from v's.
		if (!touchEnabled || selectedIconRes == -1) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			applySelectedState();
			break;
		case MotionEvent.ACTION_UP:
			applyNormalState();
			break;
		default:
			break;
		}

		return super.onTouchEvent(event);
	}

}
