/*
 * Bottom tab bar of four tabs, each a clickable layout wrapping a MainTabToolItem, indexed 0 date,
 * 1 shopping, 2 cart and 3 my. A click calls the listener with that index, then repaints every
 * item through selectTab and, for every tab except cart, hides that tab's badge. performTabClick
 * runs the same path from code. Shopping (1) is selected at construction.
 */
package com.example.xiaozuo_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.xiaozuo_android.R;

public class MainTabTool extends RelativeLayout implements View.OnClickListener {

	private Context context;
	private RelativeLayout cartLayout;
	private RelativeLayout dateLayout;
	private RelativeLayout shoppingLayout;
	private RelativeLayout myLayout;

	private MainTabToolItem cartItem;
	private MainTabToolItem dateItem;
	private MainTabToolItem shoppingItem;
	private MainTabToolItem myItem;

	private OnPageChangeListener listener;
	
	public MainTabTool(Context context) {
		super(context);
		initView(context);
	}

	public MainTabTool(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.view_miantab_tool, null);
		addView(root);

		cartLayout = (RelativeLayout) root.findViewById(R.id.maintabtool_cart);
		dateLayout = (RelativeLayout) root.findViewById(R.id.maintabtool_date);
		shoppingLayout = (RelativeLayout) root.findViewById(R.id.maintabtool_shopping);
		myLayout = (RelativeLayout) root.findViewById(R.id.maintabtool_my);
		
		cartItem = (MainTabToolItem) root
				.findViewById(R.id.maintabtool_cart_item);
		dateItem = (MainTabToolItem) root
				.findViewById(R.id.maintabtool_date_item);
		shoppingItem = (MainTabToolItem) root
				.findViewById(R.id.maintabtool_shopping_item);
		myItem = (MainTabToolItem) root.findViewById(R.id.maintabtool_my_item);

		cartLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		shoppingLayout.setOnClickListener(this);
		myLayout.setOnClickListener(this);
		
		// Each item gets its selected icon before its normal one, because setNormalIcon repaints
		// the normal state at once while setSelectedIcon only stores the id.
		cartItem.setText(this.context.getResources().getString(
				R.string.view_maintabtool_service));
		cartItem.setSelectedIcon(R.drawable.tab_icon_cart_select);
		cartItem.setNormalIcon(R.drawable.tab_icon_cart_normal);
		

		dateItem.setText(this.context.getResources().getString(
				R.string.view_maintabtool_date));
		dateItem.setSelectedIcon(R.drawable.tab_icon_date_select);
		dateItem.setNormalIcon(R.drawable.tab_icon_date_normal);

		shoppingItem.setText(this.context.getResources().getString(
				R.string.view_maintabtool_shopping));
		shoppingItem.setSelectedIcon(R.drawable.tab_icon_shopping_select);
		shoppingItem.setNormalIcon(R.drawable.tab_icon_shopping_normal);

		myItem.setText(this.context.getResources().getString(
				R.string.view_maintabtool_my));
		myItem.setSelectedIcon(R.drawable.tab_icon_my_select);
		myItem.setNormalIcon(R.drawable.tab_icon_my_normal);

		// Marks shopping as current without calling the listener, which cannot be set yet.
		selectTab(1);
	}

	// 页签被点击切换后 隐藏对应页签的提醒角标
	private void hideBadge(int selectedTab){
		// Uses the same index-to-tab mapping as selectTab; an index outside 0 to 3 hides nothing.
		if ( 2 == selectedTab) {
			cartItem.setBadgeVisible(false);
		}
		if ( 0 == selectedTab) {
			dateItem.setBadgeVisible(false);
		}

		if ( 1 == selectedTab) {
			shoppingItem.setBadgeVisible(false);
		}

		if ( 3 == selectedTab) {
			myItem.setBadgeVisible(false);
		}
	}
	
	public final View getCartItem(){
		return cartItem;
	}
	
	
	/**
	 * Puts the item at selectedTab in its selected state and every other item in its normal state;
	 * an index outside 0 to 3 leaves all four normal.
	 */
	public final void selectTab(int selectedTab) {
		if (2 == selectedTab) {
			cartItem.applySelectedState();
		}
		if (0 == selectedTab) {
			dateItem.applySelectedState();
		}
		if (1 == selectedTab) {
			shoppingItem.applySelectedState();
		}
		if (3 == selectedTab) {
			myItem.applySelectedState();
		}
		
		if (2 != selectedTab) {
			cartItem.applyNormalState();
		}
		if (0 != selectedTab) {
			dateItem.applyNormalState();
		}
		if (1 != selectedTab) {
			shoppingItem.applyNormalState();
		}
		if (3 != selectedTab) {
			myItem.applyNormalState();
		}
	}
	
	public final void setOnTabClickListener(OnPageChangeListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Maps the index to its tab layout and passes it to onClick. An unknown index does nothing,
	 * and with no listener set the selection does not change either.
	 */
	public final void performTabClick(int index) {
		RelativeLayout layout = null;

		switch (index) {
		default:
			break;
		case 0:
			layout = dateLayout;
			break;
		case 1:
			layout = shoppingLayout;
			break;
		case 2:
			layout = cartLayout;
			break;
		case 3:
			layout = myLayout;
			break;
		}
		if (layout != null) {
			onClick(layout);
		}
	}


	@Override
	public void onClick(View v) {
		// Without a listener a click changes nothing, not even the highlighted tab.
		if (listener == null) {
			return;
		}
		
		// Tabs are told apart by layout id. The listener hears of the change before the bar
		// repaints, and the cart case leaves its badge as it was.
		switch (v.getId()) {
		case R.id.maintabtool_date:
			listener.onPageChanged(0);
			selectTab(0);
			hideBadge(0);
			break;
		case R.id.maintabtool_shopping:
			listener.onPageChanged(1);
			selectTab(1);
			hideBadge(1);
			break;
		case R.id.maintabtool_cart:
			listener.onPageChanged(2);
			selectTab(2);
			break;
		case R.id.maintabtool_my:
			listener.onPageChanged(3);
			selectTab(3);
			hideBadge(3);
			break;
		default:
			break;
		}
		
	}

}
