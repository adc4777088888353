/*
 * Loader callbacks for CouponListFragment: create a CouponListTask from the fragment's context,
 * flag and page, then merge the result into the fragment's list. Page 1, or no list yet, replaces
 * items and builds a new adapter; later pages append to items and notify the existing adapter. A
 * false or missing task status shows a toast instead.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.CouponListAdapter;
import com.example.xiaozuo_android.bean.CouponListObject;
import com.example.xiaozuo_android.bean.CouponListObject.ListItem;
import com.example.xiaozuo_android.loader.CouponListTask;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.ToastUtil;

final class CouponListLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    private CouponListFragment fragment;

    CouponListLoaderCallbacks(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader<CouponListObject> onCreateLoader(int id, Bundle args) {
        // The page is read when the loader is created, so it must already be set when loadData
        // calls initLoader.
        return new CouponListTask(fragment.getSafeContext(), fragment.flag, fragment.getPage());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        CouponListObject result = (CouponListObject) data;
        CouponListTask contentTask = (CouponListTask) loader;
        if (contentTask.getStatus() != null) {
            if (contentTask.getStatus().isFlag()) {
                if (result != null) {
                    if (result.getList() != null) {
                        // Example: with 10 items held and page 2 returning 10 more, they are added
                        // to the same list, giving 20 without a new adapter; page 1 replaces the
                        // list, as on refresh.
                        if (fragment.items != null && fragment.getPage() != 1) {
                            for (ListItem item : result.getList()) {
                                fragment.items.add(item);
                            }
                            fragment.adapter.notifyDataSetChanged();
                        }
                        else {
                            // Replaces the list and rebinds listView to a new adapter marked with
                            // the fragment's tab.
                            fragment.items = result.getList();
                            fragment.adapter = new CouponListAdapter(fragment.getSafeContext(), fragment.items);
                            fragment.adapter.setSelectedTab(fragment.flag);
                            fragment.listView.setAdapter(fragment.adapter);
                        }
                    }
                }
                // Also reached when status is true but the result or its list is null, so the
                // empty view appears when nothing has been loaded.
                if (fragment.items == null || fragment.items.size() == 0) {
                    View emptyView = HeaderBarUtil.createEmptyView(fragment.getSafeContext());
                    fragment.listView.setEmptyView(emptyView);
                }
                // The maximum page is updated only on success; failures keep the previous limit.
                fragment.setMaxPage(contentTask.getTotalPage());
            }
            else {
                // Status false: the message from the status is toasted and the list is left as it
                // is.
                ToastUtil.showToast(fragment.getSafeContext(), contentTask.getStatus().getMsg());
            }
        }
        else {
            // A null status gets a generic error string.
            ToastUtil.showToast(fragment.getSafeContext(), R.string.getdata_null_error);
        }
        // Runs on every path, including failures, so loading always ends and this loader id is
        // handed to destroyLoader with loader.getId().
        fragment.finishLoading();
        fragment.getLoaderManager().destroyLoader(loader.getId());
    }

    /**
     * Nothing to release here; the loader is destroyed in onLoadFinished.
     */
    @Override
    public void onLoaderReset(Loader loader) {
    }
}
