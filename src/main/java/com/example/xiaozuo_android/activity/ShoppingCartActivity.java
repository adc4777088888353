/*
 * Hosts ShoppingCartFragment, created with a "type" argument of 2, in the shoppingcart_view
 * container.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.fragment.ShoppingCartFragment;

/**
 * 购物车页面
 * 
 * 
 */
public class ShoppingCartActivity extends BaseActivity {

	/**
	 * 初始化界面组件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingcart);
		Fragment fragment = null;
		Bundle args = new Bundle();
		args.putInt("type", 2);
		fragment = ShoppingCartFragment.newInstance(args);

		// replace swaps in a new fragment each time onCreate runs.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.shoppingcart_view, fragment).commit();
	}

}
