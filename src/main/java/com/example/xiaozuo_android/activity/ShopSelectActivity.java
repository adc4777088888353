/*
 * Pops up a one-column list of shops for the booking held in the passed ServiceOrderPassModel.
 * onCreate reads the model and a required "type" extra, sets up the list, and asks
 * DateServiceCache for data through a callback that receives this activity. Tapping a row copies
 * that shop's id and name into the model and opens CalendarActivity with it. onDestroy resets the
 * shop fields on the model.
 */
package com.example.xiaozuo_android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.bean.DateServiceTypeObject;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.util.DateServiceCache;
import com.example.xiaozuo_android.util.ToastUtil;
import com.example.xiaozuo_android.view.CustomSelectionView;
import com.example.xiaozuo_android.view.OnSelectionChangeListener;

import java.util.List;

public class ShopSelectActivity extends BaseActivity implements
		OnSelectionChangeListener {
	CustomSelectionView selectionView;
	List<DateServiceTypeObject> shopList;
	private ServiceOrderPassModel passModel;
	/**
	 * -1 marks a missing "type" extra.
	 */
	private int type = -1;

	public static void start(Activity activity, ServiceOrderPassModel model,
			int type) {
		Intent intent = new Intent();
		intent.setClass(activity, ShopSelectActivity.class);
		intent.putExtra("module", model);
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}

	@Override
	public final void onSelectionChanged(boolean selected, int position) {
		// Positions beyond the list, or taps before any list has arrived, are ignored.
		if ((this.shopList == null) || (this.shopList.size() <= position)) {
			return;
		}
		DateServiceTypeObject shop = this.shopList
				.get(position);
		if (shop == null) {
			return;
		}

		// The chosen shop is written into the model before it is passed on to the calendar step.
		passModel.setShopid(shop.getId());
		passModel.setShopname(shop.getName());
		CalendarActivity.start(this, passModel);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Called after super.onCreate but before setContentView, because the window feature must
		// be requested before the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shop_select);

		if (getIntent() != null) {
			passModel = (ServiceOrderPassModel) getIntent()
					.getSerializableExtra("module");
			this.type = getIntent().getIntExtra("type", -1);
			// A missing type shows an error toast and finishes the screen. The rest of onCreate
			// still runs, because finish does not return from it.
			if (this.type == -1) {
				ToastUtil.showToast(this, R.string.getdata_null_error);
				finish();
			}
		}
		this.selectionView = (CustomSelectionView) findViewById(R.id.select_shop_view);
		this.selectionView.setColumnCount(1);
		this.selectionView.setTextSize(15);
		this.selectionView.setListener(this);
		// Rows are not kept selected; a tap only reports the position to onSelectionChanged.
		this.selectionView.setSelectable(false);
		DateServiceCache.getInstance().requestDateServices(this, getSupportLoaderManager(),
				new ServiceTypeLoadCallback(this));
		// Lets a touch outside the window close the screen. Any exception is only printed.
		try {
			setFinishOnTouchOutside(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shop to id -1 and an empty name on the model held here.
		if (passModel != null) {
			passModel.setShopid(-1);
			passModel.setShopname("");
		}
	}
}
