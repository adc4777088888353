/*
 * Deletes cart lines for ShoppingCartFragment through the support LoaderManager. onCreateLoader
 * shows the loading dialog, joins the "ruleids" list from the args into a comma-separated string
 * and starts a DeleteCartItemTask. onLoadFinished reads the task status. On success it removes the
 * matching lines from the fragment's cartItems and refreshes the badge, adapter, list view and
 * total; otherwise it shows the server message or a generic error. In every branch it then
 * dismisses the dialog and destroys the loader.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.CartListObject;
import com.example.xiaozuo_android.loader.DeleteCartItemTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * <p>
 * 删除购物车商品的回调
 * </p>
 */
final class CartDeleteLoaderCallbacks implements LoaderManager.LoaderCallbacks<Hashtable<Object, Object>>
{
    private ShoppingCartFragment fragment;

    private Bundle args;

    private ArrayList<Integer> ruleids;

    CartDeleteLoaderCallbacks(ShoppingCartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public Loader<Hashtable<Object, Object>> onCreateLoader(int id, Bundle args)
    {
        LoadingDialogUtil.showLoading(fragment.getSafeContext());
        this.args = args;
        // The ids are kept in a field because onLoadFinished needs the same ids to drop lines
        // locally. The args bundle is dereferenced directly, so it must be non-null.
        ruleids = this.args.getIntegerArrayList("ruleids");
        String ruleidStr = "";
        if (ruleids != null)
        {
            for (int i = 0; i < ruleids.size(); i++)
            {
                // Example: ids [12, 7, 30] give "12,7,30". A missing list leaves an empty string,
                // which is still passed to the task.
                ruleidStr = ruleidStr + ruleids.get(i) + "";
                if (i + 1 != ruleids.size())
                {
                    ruleidStr = ruleidStr + ",";
                }
            }
        }
        return new DeleteCartItemTask(fragment.getSafeContext(), ruleidStr);

    }

    @Override
    public void onLoadFinished(Loader<Hashtable<Object, Object>> loader, Hashtable<Object, Object> data)
    {
        DeleteCartItemTask task = (DeleteCartItemTask) loader;
        if (task.getStatus() != null)
        {
            if (task.getStatus().isFlag())
            {
                // 删除成功 通知数据改变了
                if (fragment.cartItems != null && ruleids != null)
                {
                    // Each deleted id is matched against the current items by index, skipping null
                    // entries.
                    for (Integer id : ruleids)
                    {
                        for (int i = 0; i < fragment.cartItems.size(); i++)
                        {
                            CartListObject object = fragment.cartItems.get(i);
                            if (object != null)
                            {
                                if (object.getRuleid() == id)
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
                    // Passing null keeps cartItems as it is and only re-decides between the empty
                    // view and the settle bar.
                    fragment.showCartList(null);
                    fragment.updateTotal();
                }
                ToastUtil.showToast(fragment.getSafeContext(), R.string.cart_delete_success);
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
        // Destroying the loader makes the next delete with the same loader id run onCreateLoader
        // again instead of redelivering this result.
        fragment.getLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public void onLoaderReset(Loader<Hashtable<Object, Object>> loader)
    {
    }
}
