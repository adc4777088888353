/*
 * Loads an order's details by the activity's order id and fills the submit screen: the item list,
 * the address block or an add-address prompt, and a free-shipping label. A successful result is
 * stored on the activity as order, which the pay callbacks read later. A null result, a failed
 * status and a missing status each finish the activity with a toast.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.OrderDetailAdapter;
import com.example.xiaozuo_android.bean.OrderDetailObject;
import com.example.xiaozuo_android.loader.OrderDetailTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.List;

/**
 *商品订单 获取
 *
 */
final class OrderSubmitLoaderCallbacks implements
        android.support.v4.app.LoaderManager.LoaderCallbacks {
    private OrderSubmitActivity activity;

    OrderSubmitLoaderCallbacks(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Loader<OrderDetailObject> onCreateLoader(int id, Bundle bundle) {
        return new OrderDetailTask(activity,activity.orderId);
    }

    @Override
    public final void onLoadFinished(Loader loader,
            Object data) {
        OrderDetailObject result = (OrderDetailObject) data;
        OrderDetailTask task = (OrderDetailTask) loader;
        if (task.getStatus() != null) {
			if (task.getStatus().isFlag()) {
				// A success flag with no data is treated as an error: the screen closes with the
				// generic toast.
				if (result == null) {
					activity.finish();
					ToastUtil.showToast(loader.getContext(),
							R.string.getdata_null_error);
					return;
				}
				activity.order = result;
				//使用数据加载订单信息
				//商品列表
				List<OrderDetailObject.ListItem> orderItems = result.getList();
				// Without an item list, no adapter is set and the list view keeps what it had.
				if(orderItems !=null){
					activity.goodsAdapter = new OrderDetailAdapter(activity, orderItems);
					activity.orderList.setAdapter(activity.goodsAdapter);
				}
				//取得地址信息
				OrderDetailObject.Useraddress address = result.getUseraddress();
				if(address != null){
					// The address id is kept so the pay step can send it with the order update.
					activity.addressId = address.getId();
					//收货人
					String receiverTextContent = address.getReceiver();
					//手机
					if(address.getMobile() !=null&&!"".equals(address.getMobile())){
						// The phone is appended in parentheses only when present; e.g. receiver
						// "A" with mobile "123" gives "A(123)".
						receiverTextContent += "("+address.getMobile()+")";
					}
					//所在地区 
					String regionTextContent = address.getProvince()+"  "+address.getCity()+"  "+address.getRegion();
					//详细地址 
					String detailTextContent = address.getAddress();
					
					// Province, city and region are joined with two spaces between each part.
					activity.showAddress(receiverTextContent, regionTextContent, detailTextContent);
				}else{
					//设置地址
					activity.addAddressText.setVisibility(View.VISIBLE);
					// With no address, the add-address prompt shows, the address layout hides, and
					// addressId keeps its earlier value.
					activity.addressLayout.setVisibility(View.GONE);
				}
				
				//邮费
				activity.feesText.setText("免运费");
				// Shipping is always shown as free, whatever the order holds.
				activity.feesText.setVisibility(View.VISIBLE);
			} else {
				activity.finish();
				ToastUtil.showToast(loader.getContext(), task.getStatus()
						.getMsg());
			}
        } else {
        	activity.finish();
            ToastUtil.showToast(loader.getContext(),
            		R.string.getdata_null_error);
        }
        LoadingDialogUtil.dismissLoading();
        activity.getSupportLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
