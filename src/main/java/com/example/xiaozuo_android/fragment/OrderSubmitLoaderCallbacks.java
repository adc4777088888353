/*
 * Creates an order from the selected cart lines for ShoppingCartFragment. onCreateLoader shows the
 * loading dialog, reads the "products" list of ruleid/number tables from the args, serializes it
 * into a JSON array string and starts an OrderAddTask. onLoadFinished treats a successful status
 * with a non-empty "object" value as the order number. It removes the ordered lines from the
 * fragment's cart, refreshes the badge, adapter, list view and total, and opens
 * OrderSubmitActivity with that number. Failures show the server message or a generic error, and
 * the dialog and loader are released in every branch.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.activity.OrderSubmitActivity;
import com.example.xiaozuo_android.bean.CartListObject;
import com.example.xiaozuo_android.request.HttpClientRequest;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.loader.OrderAddTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * <p>
 * 订单创建的回调
 * </p>
 */
final class OrderSubmitLoaderCallbacks implements LoaderManager.LoaderCallbacks<Hashtable<Object, Object>>
{
    private ShoppingCartFragment fragment;
    private ArrayList<Hashtable<String, Object>> products;

    OrderSubmitLoaderCallbacks(ShoppingCartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public Loader<Hashtable<Object, Object>> onCreateLoader(int id, Bundle args)
    {
        LoadingDialogUtil.showLoading(fragment.getSafeContext());
        // The list is kept in a field so onLoadFinished can remove the same rule ids from the
        // cart. The bundle must be non-null, and each entry must hold Integer values under
        // "number" and "ruleid" for the casts below.
        products = (ArrayList<Hashtable<String, Object>>) args.get("products");
        // Builds a JSON array by joining one rule/count element per item with commas. A missing
        // or empty list gives "[]".
        String addJsonStr = "[";
        if (products != null)
        {
            for (int i = 0; i < products.size(); i++)
            {
                Hashtable<String, Object> product = products.get(i);
                int number = (Integer) product.get("number");
                int ruleid = (Integer) product.get("ruleid");
                // Each product becomes one JSON object built from its rule id and count. For
                // example, two products give "[{...},{...}]", with a comma only between elements.
                addJsonStr = addJsonStr + HttpClientRequest.toJsonString(PostDataGenerator.buildRuleCountParams(ruleid, number));
                if (i != products.size() - 1)
                {
                    addJsonStr = addJsonStr + ",";
                }
            }
        }
        addJsonStr = addJsonStr + "]";
        return new OrderAddTask(fragment.getSafeContext(), addJsonStr, 1);
    }

    @Override
    public void onLoadFinished(Loader<Hashtable<Object, Object>> loader, Hashtable<Object, Object> data)
    {
        Hashtable<Object, Object> result = data;
        OrderAddTask task = (OrderAddTask) loader;
        if (task.getStatus() != null)
        {
            if (task.getStatus().isFlag() && result != null)
            {
                // 订单创建成功跳转支付页面
                String orderNumber = result.get("object") + "";
                // A success without an order number only dismisses the dialog: no toast and no
                // navigation.
                if (!TextUtils.isEmpty(orderNumber))
                {
                    // 创建完成后通知变化,仅限购物车列表
                    if (fragment.cartItems != null && products != null)
                    {
                        // Cart cleanup runs only when the fragment already holds a list; the
                        // payment screen opens either way.
                        for (Hashtable<String, Object> product : products)
                        {
                            int ruleid = (Integer) product.get("ruleid");
                            for (int i = 0; i < fragment.cartItems.size(); i++)
                            {
                                CartListObject object = fragment.cartItems.get(i);
                                if (object != null)
                                {
                                    if (object.getRuleid() == ruleid)
                                    {
                                        fragment.cartItems.remove(object);
                                    }
                                }
                            }
                        }
                        fragment.updateCartBadge();
                        if (fragment.adapter != null)
                        {
                            fragment.adapter.notifyDataSetChanged();
                        }
                        fragment.showCartList(null);
                        fragment.updateTotal();
                    }

                    OrderSubmitActivity.start(fragment.getActivity(), orderNumber);
                }
            }
            else
            {
                ToastUtil.showToast(fragment.getSafeContext(), task.getStatus().getMsg());
            }
        }
        else
        {
            ToastUtil.showToast(fragment.getSafeContext(), R.string.getdata_null_error);
        }
        LoadingDialogUtil.dismissLoading();
        // Destroying the loader lets a later checkout with the same loader id send a new request.
        fragment.getLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public void onLoaderReset(Loader<Hashtable<Object, Object>> loader) {
    }
}
