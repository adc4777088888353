/*
 * Loads one page of the cart for ShoppingCartFragment. onCreateLoader builds a SearchCartTask for
 * the fragment's current page. onLoadFinished picks the list to hand to showCartList, then
 * refreshes the settle button and header text, ends the loading state and destroys the loader so
 * the next load builds a fresh task.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.bean.CartListObject;
import com.example.xiaozuo_android.loader.SearchCartTask;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 购物车列表的回调
 * </p>
 */
final class CartListLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<CartListObject>>
{
    private ShoppingCartFragment fragment;

    CartListLoaderCallbacks(ShoppingCartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public Loader<List<CartListObject>> onCreateLoader(int id, Bundle args)
    {
        return new SearchCartTask(fragment.getSafeContext(), fragment.getPage());
    }

    @Override
    public void onLoadFinished(Loader<List<CartListObject>> loader, List<CartListObject> data)
    {
        List<CartListObject> cartItems = data;
        SearchCartTask task = (SearchCartTask) loader;
        if (task.getStatus() == null || !task.getStatus().isFlag())
        {
            // A failed first page drops the cached items, so showCartList sees null and shows the
            // load-failure text. A failed later page keeps the lines already shown.
            if (fragment.getPage() == 1)
            {
                fragment.cartItems = null;
            }
            // The failure toast appears only when AppUtil.checkNetwork passes.
            if (AppUtil.checkNetwork(fragment.getSafeContext()))
            {
                ToastUtil.showToast(fragment.getSafeContext(), "数据加载失败");
            }
        }
        // 如果没有数据就设置为空的链表
        if (task.getStatus() != null && task.getStatus().isFlag() && cartItems == null)
        {
            // A successful reply with no list becomes an empty list, so showCartList shows the
            // empty-cart view rather than the failure text.
            cartItems = new ArrayList<CartListObject>();
        }
        fragment.showCartList(cartItems);
        fragment.updateSettleButton();
        fragment.updateConfirmText();
        fragment.finishLoading();
        fragment.getLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public void onLoaderReset(Loader<List<CartListObject>> loader)
    {
    }
}
