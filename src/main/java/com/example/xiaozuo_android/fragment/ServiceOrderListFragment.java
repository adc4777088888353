/*
 * Shows one tab's paged, pull-to-refresh list of service orders and handles cancelling and paying
 * from the list. newInstance stores the status in the arguments, and onActivityCreated copies it
 * into the status field. onFirstVisible and refresh call loadData, which starts the list loader
 * with ServiceOrderListLoaderCallbacks. showOrders builds the adapter on the first data and
 * appends later pages. The adapter reports cancel taps to onCancelOrder, which asks for
 * confirmation, and payment results to payResultCallback, which refreshes the host activity's
 * fragments.
 */
package com.example.xiaozuo_android.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.OnServiceOrderCancelListener;
import com.example.xiaozuo_android.adapter.ServiceOrderAdapter;
import com.example.xiaozuo_android.activity.ServiceOrdetListActivity;
import com.example.xiaozuo_android.alipay.AliPay.PayResultListener;
import com.example.xiaozuo_android.bean.ServiceOrderListObject;
import com.example.xiaozuo_android.bean.ServiceOrderListObject.ServiceOrder;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

public final class ServiceOrderListFragment extends PagedListFragment implements OnServiceOrderCancelListener, PayResultListener{
	
	ServiceOrderListObject orderListObject;
	/**
	 * Stays -1 when no status argument was given.
	 */
	int status = -1;
	private PullToRefreshListView listView;
	private Bundle arguments;
	private List<ServiceOrder> orders;
	private ServiceOrderAdapter orderAdapter;

	public static ServiceOrderListFragment newInstance(int status) {
		ServiceOrderListFragment instance = new ServiceOrderListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("status", status);
		instance.setArguments(bundle);
		return instance;
	}

	/**
	 * 用于各个方式启动加载订单时统一调用的loader方法
	 */
	@Override
	public void loadData() {
		super.loadData();
		getLoaderManager().initLoader(R.id.loader_id_my_service_order_list, null, new ServiceOrderListLoaderCallbacks(this));
	}
	
	/**
	 * 刷新订单列表
	 */
	synchronized void showOrders(final List<ServiceOrder> list) {
		// Page 1 empties the list but keeps the same list object and adapter. If that page's list
		// is null, the list stays empty and the empty view is shown.
		if (getPage() == 1 && orders != null) {
			orders.clear();
		}
		if (list != null) {
			// The first non-null page is kept as the backing list itself. Later pages are
			// appended; for example, 10 + 10 gives 20 rows.
			if (orders == null) {
				orders = list;
				orderAdapter = new ServiceOrderAdapter(getSafeContext(), orders, getActivity());
				orderAdapter.setPayResultListener(this);
				orderAdapter.setOrderActionListener(this);
				listView.setAdapter(orderAdapter);
			} else {
				for (ServiceOrder order : list) {
					orders.add(order);
				}
				orderAdapter.notifyDataSetChanged();
			}
		}
		//no data
		if ((orders == null || orders.size() == 0)) {
			View emptyView = HeaderBarUtil.createEmptyView(getActivity());
			listView.setEmptyView(emptyView);
		}
	}
	
	@Override
	public void onFirstVisible() {
		super.onFirstVisible();
		LoadingDialogUtil.showLoading(getSafeContext());
		loadData();
	}
	
	/**重置页码并重新加载*/
	public void refresh(){
		// Going back to the first page makes showOrders clear the old rows. The mode ends as BOTH,
		// and setRefreshing shows the refresh header while loading.
		resetPage();
		listView.setMode(Mode.PULL_FROM_START);
		listView.setMode(Mode.BOTH);
		listView.setRefreshing();
		loadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// content view initialization.
		View view = inflater.inflate(R.layout.fragment_service_order, null);
		listView = (PullToRefreshListView) view.findViewById(R.id.service_order_pulltorefreshlistview);
		// set pulltorefresh listener.
		setPullView(listView);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		arguments = getArguments();
		if (arguments != null) {
			status = arguments.getInt("status", -1);
		}
	}

	@Override
	public void onCancelOrder(ServiceOrder order) {
		String orderNumber = order.getOrdernumber();
		String msg = "确认要取消订单："+ orderNumber + "吗?";
		AlertDialog.Builder builder = new AlertDialog.Builder(getSafeContext());
		builder.setMessage(msg);
		// Confirm starts the cancel loader through CancelConfirmListener; the other button only
		// closes the dialog.
		builder.setPositiveButton(R.string.dialog_confirm, new CancelConfirmListener(this, order));
		builder.setNegativeButton(R.string.dialog_cancel, new DismissListener(this));
		builder.show();
	}
	
	@Override
	public void payResultCallback(String result) {
		// Only the exact result string "9000" triggers a refresh. The host must be a
		// ServiceOrdetListActivity, or the cast throws.
		if ( result != null && result.equals("9000") ){
			//支付成功则刷新订单列表
			((ServiceOrdetListActivity) getActivity()).refreshFragments();
		}
	}
}
