/*
 * Lists the user's saved addresses in a pull-to-refresh list, loaded through a support
 * LoaderManager whose results go to AddressLoaderCallbacks. The header's right button opens
 * AddressDetailActivity to add an address, and a matching result reloads the list. refresh() lets
 * other code trigger the same reload. When started with type 1, tapping an entry returns that
 * AddressObject to the caller instead of staying open.
 */
package com.example.xiaozuo_android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.AddressAdapter;
import com.example.xiaozuo_android.adapter.AddressChangeListener;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.bean.AddressObject;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class AddressActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener ,AddressChangeListener
{
	List<AddressObject> addresses = null;
	private RelativeLayout headerLayout;
	PullToRefreshListView addressList;
	private RelativeLayout rightButton;
	AddressAdapter adapter;
	/**
	 * Mode taken from the launching intent. Only 1 turns item taps into picking an address for the
	 * caller; any other value, including the default 2, leaves taps without effect.
	 */
	private int type = 2;

	
	/**
	 * Launches this screen for a result, so a picked address comes back to the caller's
	 * onActivityResult under requestCode.
	 */
	public static void start(Activity activity, int type, int requestCode)
	{
		Intent intent = new Intent();
		intent.setClass(activity, AddressActivity.class);
		intent.putExtra("type",type);
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * initLoader reuses a loader already registered under this id instead of creating a new one.
	 */
	final void loadAddresses() {
        LoadingDialogUtil.showLoading(this);
		android.support.v4.app.LoaderManager loaderManager = getSupportLoaderManager();
		loaderManager.initLoader(
				R.id.loader_id_getuseraddress,
				null,
				new AddressLoaderCallbacks(this));
	}

	@Override
	public final void refresh() {
		loadAddresses();
	}
	
    public final android.support.v4.app.LoaderManager getLoaders() {
        return getSupportLoaderManager();
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 is the add-address launch from onClick. The list is reloaded only when
		// the child reports result code 98 on request 2 or 3.
		if((requestCode == 2 || 
				requestCode == 3) &&
				resultCode == 98)
		{
			loadAddresses();
		}
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = null;
		switch (v.getId()) {
		case R.id.head_right:
			intent = new Intent();
			intent.setClass(this, AddressDetailActivity.class);
			startActivityForResult(intent,2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle saveInstanceState)
	{
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_address);

		if(getIntent() != null)
		{
			// A missing extra falls back to 2, the browse mode.
			type = getIntent().getIntExtra("type",2);
		}
		
		headerLayout = (RelativeLayout) findViewById(R.id.include_header);
		rightButton = (RelativeLayout) findViewById(R.id.head_right);
		addressList = (PullToRefreshListView) findViewById(R.id.address_list);
		
		rightButton.setOnClickListener(this);

		HeaderBarUtil.setHeaderBack(this, headerLayout, true);
		HeaderBarUtil.setHeaderTitleRes(this, headerLayout, R.string.address_title);
		HeaderBarUtil.createHeaderText(this, headerLayout, R.string.head_add_address);

		addressList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Pulling down from the top runs AddressRefreshListener; PULL_FROM_START disables pulling
		// from the bottom.
		addressList.setOnRefreshListener(new AddressRefreshListener(this));
		
		loadAddresses();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		try
		{
			if(type == 1)
			{
				// The item comes from the list view's own adapter at the tapped position. Any
				// failure, such as a cast or index error, is caught below and leaves the screen
				// open.
				AddressObject address = (AddressObject) addressList.getRefreshableView().getAdapter().getItem(position);

				Intent data = new Intent();
				data.putExtra("addressObj", address);
				setResult(RESULT_OK, data);
				finish();
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
